/*
 * Converts sizes between pixels and density-independent pixels and manages one loading dialog kept
 * in static fields. showSpinner dismisses any current dialog before it builds a new one, so at
 * most one is held at a time. hideSpinner dismisses the dialog and clears the reference. The
 * dialog's own cancel path also goes through hideSpinner, so the static field does not keep a
 * dismissed dialog.
 */
package kr.co.renvinor.ulic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Utilities {

    private static final String TAG = "Utilities";

    private static SpinnerDialog mSpinnerDialog;
    private static AnimationDrawable mSpinnerDialogAnimation;

    /**
     * Divides by the density scale, densityDpi / 160. For example, 300 px at 480 dpi gives 300 / 3
     * = 100 dp. Any exception, such as a null context, yields 0.
     */
    public static int getPixelToDp(Context context, int pixel) {
        int nDp = 0;
        try {
            nDp = (int) ((pixel) / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        } catch (Exception e) {
        }
        return nDp;
    }

    /**
     * Multiplies by the display density and truncates to int. For example, 62 dp at density 3.0
     * gives 186 px. Any exception yields 0.
     */
    public static int getDpToPixel(Context context, int dp) {
        int nPx = 0;
        try {
            nPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        return nPx;
    }

    public static void showSpinner(Context context) {
        if (mSpinnerDialog != null)
            hideSpinner();

        mSpinnerDialog = new SpinnerDialog(context, R.style.LoadingDialog);

        mSpinnerDialog.setCancelable(true);
        // Cancelling by the back key routes through hideSpinner, so the static reference is
        // cleared as well.
        mSpinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mSpinnerDialog != null && mSpinnerDialog.isShowing())
                    hideSpinner();
            }
        });

        mSpinnerDialog.show();
    }

    public static void hideSpinner() {
        if (mSpinnerDialog != null) {
            mSpinnerDialog.dismiss();
            mSpinnerDialog = null;
        }
    }

    /**
     * Builds a centered dialog with a vertical layout that holds one 62 dp square image whose
     * background is the loading animation.
     */
    private static class SpinnerDialog extends Dialog {
        public SpinnerDialog(Context context, int theme) {
            super(context, theme);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);

            LinearLayout linearlayout = new LinearLayout(context);
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            linearlayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView spinnerImageView = new ImageView(context);
            ViewGroup.LayoutParams spinnerImgParam = new ViewGroup.LayoutParams(getDpToPixel(context, 62),
                    getDpToPixel(context, 62));
            spinnerImageView.setLayoutParams(spinnerImgParam);
            spinnerImageView.setBackgroundResource(R.drawable.loading_animation);
            linearlayout.addView(spinnerImageView);

            setContentView(linearlayout);

            // The animation drawable is kept in a static field so the show listener can start it.
            // Each new dialog replaces it.
            mSpinnerDialogAnimation = (AnimationDrawable) spinnerImageView.getBackground();
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Starts the frame animation 100 ms after the dialog is shown rather than when
                    // it is built.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSpinnerDialogAnimation.start();
                        }
                    }, 100);
                }
            });
        }
    }

}
