/*
 * Tests the daily log file helper together with the stored device number it depends on. The device
 * number saved through SharepreferenceUtils picks the directory under external storage, and
 * FileExeute picks the file for today in either the plain or the camera subtree. Writing,
 * appending and reading then go through the chosen file. Both helpers are shared instances, so
 * setup clears them before each test.
 */
package kr.co.renvinor.ulic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private Context context;
    private String today;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The shared instances keep the first context; each test starts on its own application.
        SharepreferenceUtils.instance = null;
        FileUtils.instance = null;
        // The expected file name is today's date in year-month-day form plus a text extension, for
        // example 2026-06-01.txt.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt";
    }

    @Test
    public void dailyFileIsMadeUnderDeviceNumberThenWrittenAppendedAndRead() throws Exception {
        SharepreferenceUtils.getInstance(context).savePreferences("SP2100-7");
        assertEquals("SP2100-7", SharepreferenceUtils.getInstance(context).getPreferences());

        FileUtils files = FileUtils.getInstance(context);
        files.FileExeute(FileUtils.NAME_EIMS);
        File file = files.getFile();
        // From the device number SP2100-7 only the part after the hyphen, 7, names the directory:
        // eims/7/<today>.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "eims/7/" + today), file);
        assertTrue(files.isFileCheck());

        // writeFile replaces the content and writeFileAdd appends, so the two lines read back
        // together; the later writeFile leaves only its own text.
        assertTrue(files.writeFile(file, "첫 줄\n"));
        assertTrue(files.writeFileAdd(file, "둘째 줄\n"));
        assertEquals("첫 줄\n둘째 줄\n", files.readFile());
        assertTrue(files.writeFile(file, "새 내용"));
        assertEquals("새 내용", files.readFile());
        // A null file makes writeFile report false rather than throw.
        assertFalse(files.writeFile(null, "x"));

        files.FileExeute(FileUtils.NAME_EIMS_CAMERA);
        File camera = files.getFile();
        // The camera type nests one level deeper, eims/camera/7/<today>, and creates an empty
        // file, so reading it gives an empty string.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "eims/camera/7/" + today), camera);
        assertTrue(camera.isFile());
        assertEquals("", files.readFile());
    }

    @Test
    public void withoutDeviceNumberOnlyTheRegistrationToastShows() {
        FileUtils files = new FileUtils(context);
        files.FileExeute(FileUtils.NAME_EIMS);

        // Without a saved device number, FileExeute only shows the registration toast: no file is
        // chosen and the eims directory is never created.
        assertEquals("기기번호가 없습니다. \n 기기를 등록해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(files.isFileCheck());
        assertEquals(null, files.getFile());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "eims").exists());
    }

    @Test
    public void changedDeviceNumberMovesToThatDevicesExistingFile() {
        SharepreferenceUtils preferences = SharepreferenceUtils.getInstance(context);
        preferences.savePreferences("SP2100-8");
        // Files for device 8 are made first, so switching to 8 later lands on files that already
        // exist.
        new FileUtils(context).FileExeute(FileUtils.NAME_EIMS);
        new FileUtils(context).FileExeute(FileUtils.NAME_EIMS_CAMERA);

        preferences.savePreferences("SP2100-7");
        FileUtils files = new FileUtils(context);
        for (String type : new String[]{FileUtils.NAME_EIMS, FileUtils.NAME_EIMS_CAMERA}) {
            files.FileExeute(type);
            File earlier = files.getFile();
            preferences.savePreferences("SP2100-8");
            // Rerunning FileExeute on the same instance after the number changes moves it to the
            // other device's file, whose parent directory ends in 8, for both file types.
            files.FileExeute(type);
            assertFalse(earlier.equals(files.getFile()));
            assertTrue(files.getFile().getParent().endsWith("8"));
            preferences.savePreferences("SP2100-7");
        }
    }
}
