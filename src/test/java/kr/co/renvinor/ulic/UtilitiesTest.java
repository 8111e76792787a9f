/*
 * Checks the shared loading spinner dialog and the dp/pixel helpers in a plain Robolectric
 * activity. The spinner test shows that each showSpinner call opens a new dialog whose image runs
 * a two-frame animation, and that hideSpinner closes the newest one.
 */
package kr.co.renvinor.ulic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void spinnerRunsItsAnimationUntilCancelledOrHidden() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        Utilities.showSpinner(activity);
        Dialog spinner = ShadowDialog.getLatestDialog();
        // The animation is only confirmed running after the looper has idled briefly, so it may be
        // started by posted work rather than inside showSpinner.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(spinner.isShowing());
        ViewGroup content = (ViewGroup) spinner.findViewById(android.R.id.content);
        // The dialog's content view holds a LinearLayout whose first child is the animated
        // ImageView; the frames are its background, not its source.
        ImageView image = (ImageView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
        AnimationDrawable animation = (AnimationDrawable) image.getBackground();
        assertEquals(2, animation.getNumberOfFrames());
        assertTrue(animation.isRunning());

        spinner.cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(spinner.isShowing());

        Utilities.showSpinner(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        // A cancelled spinner is not reused; the next call builds a fresh dialog.
        assertNotSame(spinner, second);
        Utilities.hideSpinner();
        assertFalse(second.isShowing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAndPixelsConvertWithDisplayDensity() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // xhdpi gives a density of 2, so 62 dp converts to 124 pixels and 62 pixels back to 31 dp.
        assertEquals(124, Utilities.getDpToPixel(activity, 62));
        assertEquals(31, Utilities.getPixelToDp(activity, 62));
    }
}
