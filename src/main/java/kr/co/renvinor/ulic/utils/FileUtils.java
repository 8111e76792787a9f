/*
 * Keeps one text file per day and device under external storage, in a folder picked by the type
 * constant and named after the saved device number without its "SP2100-" prefix. FileExeute must
 * run first: it sets the mode field, the folder and the dated path, and creates the file if it is
 * missing. getFile, readFile and isFileCheck work from that state. One shared instance from
 * getInstance holds it between calls.
 */
package kr.co.renvinor.ulic.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

	public static String NAME_EIMS = "/eims/";
	public static String NAME_EIMS_CAMERA = "/eims/camera/";

	private File tmpFile;
	private File tmpFile_Camera;
	private String thepath;
	private String theFileName;
	
	public static FileUtils instance;
	private static Context mContext;

	private String FileandCamera;

	private String STRSAVEPATH;
	private String BlueToothName;

	/**
	 * Creates the instance only once; later calls return it and leave the stored Context
	 * unchanged.
	 */
	public static FileUtils getInstance(Context mcontext){
		if(instance == null){
			instance = new FileUtils(mcontext);
		}
		return instance;
	}

	public FileUtils(Context mcontext) {
		mContext = mcontext;
	}

	/**
	 * _type must not be null; a value other than the two constants leaves the mode unchanged but
	 * is still used to build the path.
	 */
	public void FileExeute(String _type) {

		if(_type.equals(NAME_EIMS)){
			FileandCamera = NAME_EIMS;
		}else if(_type.equals(NAME_EIMS_CAMERA)){
			FileandCamera = NAME_EIMS_CAMERA;
		}

		BlueToothName = SharepreferenceUtils.getInstance(mContext).getPreferences().replace("SP2100-", "");
		// The preference lookup returns "" when no number is saved, so a Toast is shown and the
		// earlier path and files stay as they were.
		if(!"".equals(BlueToothName) && BlueToothName != null){
			BlueToothName = BlueToothName + "/";
			// Example: the saved value "SP2100-123" with NAME_EIMS gives the folder <external
			// storage>/eims/123/ and a path ending in 123/<yyyy-MM-dd>.txt.
			STRSAVEPATH = Environment.getExternalStorageDirectory() + _type;  
			STRSAVEPATH += BlueToothName;
			
			theFileName = FileName();
			
			thepath = STRSAVEPATH + theFileName + ".txt";

			if(!isDirectory(STRSAVEPATH)){
				makeDirectory(STRSAVEPATH); 
			}

			if(NAME_EIMS.equals(FileandCamera)){
				if(!isFile(thepath)){
					tmpFile = makeFile(thepath) ;
				}else{
					// The existing file replaces any File held before, so a new day or device number
					// moves to its own file.
					tmpFile = new File(thepath);
				}
			}else if(NAME_EIMS_CAMERA.equals(FileandCamera)){
				if(!isFile(thepath)){
					tmpFile_Camera = makeFile(thepath);
				}else{
					tmpFile_Camera = new File(thepath);
				}
			}
		}else{
			Toast.makeText(mContext, "기기번호가 없습니다. \n 기기를 등록해주세요.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns null until FileExeute has set one of the two known modes.
	 */
	public File getFile(){
		File mFile = null;
		if(NAME_EIMS.equals(FileandCamera)){
			mFile = tmpFile;
		}else if(NAME_EIMS_CAMERA.equals(FileandCamera)){
			mFile = tmpFile_Camera;
		}
		return mFile;
	}

	private File makeDirectory(String dir_path){  
		File dir = new File(dir_path);
		if (!dir.exists())    {
			dir.mkdirs(); 
		}  
		return dir;
	} 

	private String FileName(){
		// The pattern uses the default time zone, so a new file starts at local midnight.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 주어진 경로에 파일이 없으면 새로 생성해 준다.
	 * 
	 * @param filePath 경로를 포함한 파일명
	 */
	private File makeFile(final String filePath) {
		File file = null;

		if (filePath != null) {
			file = new File(filePath);
			if (file != null && !file.exists()) {
				try {
					// A failure here is only printed, and the File is still returned even though
					// nothing exists on disk.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	private String getAbsolutePath(File file) {
		return file.getAbsolutePath();
	}

	private boolean isFile(final String filePath) {
		File file = null;

		if (filePath != null) {
			file = new File(filePath);
		}

		return (file != null && file.exists() && file.isFile());
	}

	public boolean isFileCheck(){
		return isFile(thepath);
	}

	private boolean isDirectory(final String folderPath) {
		File file = new File(folderPath);
		return (folderPath != null && file.isDirectory());
	}
	/**
	 * 주어진 파일에 내용을 쓴다. 이 메소드는 인자로 주어진 파일을 Check해지 않기 때문에 
	 * makeFile()을 호출하거나 다른 방식으로 검증한 파일만 사용해야 한다.
	 * 
	 * @param file 내용을 쓸 파일
	 * @param content 파일에 쓸 내용
	 * @return 파일이 존재하고 내용이 null이 아니면 true, 아니면 false
	 * @throws UnsupportedEncodingException
	 */
	public boolean writeFile(final File file, final String content) throws UnsupportedEncodingException {

		boolean res = false;

		// A FileOutputStream opened without append empties the file, so content replaces the old
		// text.
		if (file != null && file.exists() && content != null) {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				Writer out = new OutputStreamWriter(fos, "UTF-8");
				try{
					out.write(content);
				}catch (IOException e) {
					e.printStackTrace();
				}finally{
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			res = true;

		}
		return res;

	}
	
	public boolean writeFileAdd(final File file, final String content) throws UnsupportedEncodingException {

		boolean res = false;

		// The old text is read before the stream is opened, because opening the stream empties the
		// file. It comes from getFile(), the file of the current mode, not from the file argument.
		String original = readFile();

		if (file != null && file.exists() && content != null) {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				Writer out = new OutputStreamWriter(fos, "UTF-8");
				try{
					out.write(original+content);
				}catch (IOException e) {
					e.printStackTrace();
				}finally{
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			res = true;

		}
		return res;

	}

	public String readFile() {

		File file = getFile();
		String res = null;

		if (file != null && file.exists()) {
			try {
				FileInputStream fin = new FileInputStream(file);
				try {
					// Reads the whole file into one buffer sized by its length and decodes it with
					// the platform default charset.
					byte[] buf = new byte[(int)file.length()];
					fin.read(buf);
					res = new String(buf);
				} finally {
					fin.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return res;

	}

}
