/*
 * Shows a full-screen, non-cancelable progress dialog through one static instance, counting nested
 * show and dismiss calls. getInstance records the latest activity and creates the dialog only when
 * none exists, so the dialog stays bound to the activity it was built with. show raises the
 * counter and displays the dialog only on the first call; dismiss lowers it and hides the dialog
 * at zero or below. Reaching zero resets the instance and the counter, so the next getInstance
 * builds a new dialog. Every show needs a matching dismiss.
 */
package com.garberia.lateststatus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.garberia.lateststatus.R;

public class DialogAsync extends Dialog {
    public static DialogAsync dialogAsync;
    static Activity activity;
    /**
     * Counts outstanding show calls; for example show, show, dismiss leaves 1, so the dialog stays
     * up until a second dismiss.
     */
    static int showCounter = 0;

    public DialogAsync(Activity activity) {
        super(activity);
    }

    public static DialogAsync getInstance(Activity currentActivity) {
        activity = currentActivity;
        if (dialogAsync == null)
            dialogAsync = new DialogAsync(activity);
        return dialogAsync;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progr_dialog_custom);
        // The theme-aware getColor overload exists from API 23; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 23)
            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.blur_background, activity.getTheme())));
        else
            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.blur_background)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Dimming is cleared so that only the blur_background colour shades the screen behind.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public void show() {
        Log.e("ProgressDialog", "Counter Show:" + showCounter + " act:" + activity.getClass().getSimpleName());
        showCounter++;
        // With a destroyed activity nothing is shown, and the reset makes the next getInstance
        // create a fresh dialog.
        if (activity.isDestroyed()) {
            dialogAsync = null;
            showCounter = 0;
        } else
            if (showCounter == 1) {
            try {
                super.show();
            } catch (Exception e) {
                Log.e("DIALOG EXCEP ON SHOW", "" + e);
            }
        }
    }

    @Override
    public void dismiss() {
        Log.e("ProgressDialog", "Counter Dismiss:" + showCounter + " act:" + activity.getClass().getSimpleName());
        showCounter--;
        // The real close happens when the count reaches zero or below, unless the activity is
        // gone. Either way the instance and counter are then reset.
        if (showCounter <= 0) {
            if (!activity.isDestroyed())
            try {
                super.dismiss();
            } catch (Exception e) {
                Log.e("DIALOG EXCEP ON DISMISS", "" + e);
            }
            dialogAsync = null;
            showCounter = 0;
        }
    }
}
