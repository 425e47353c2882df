/*
 * Static helpers for alert dialogs, external-storage photo files, hiding the keyboard and scaling
 * bitmaps while keeping their aspect ratio. createPhotoFile and getPhotoFile build the same path,
 * formphotos/photo_<name>.png under the external storage root, so a bitmap saved under a name is
 * loaded back with that same name. The helpers share no state.
 */
package com.garberia.lateststatus.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    public static void createAlert(Context context, String title, String message, String buttonName, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(buttonName, listener);
        alert.create();
        alert.show();
    }

    /**
     * Returns the photos directory itself, creating it if it is missing, rather than a file inside
     * it.
     */
    public static File createImageFile() {
        String external_directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/photos/";
        File dir = new File(external_directory);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static boolean createPhotoFile(String photoName, Bitmap bmp) {
        boolean pictureCreated = false;
        String external_directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/formphotos/";
        File dir = new File(external_directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        // For example, the name "42" gives .../formphotos/photo_42.png.
        String filename = external_directory + "photo_" + photoName + ".png";

        Log.d("Photo creation", filename);
        try {
            out = new FileOutputStream(filename);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Set only once compress returns without throwing, so any exception leaves the result
            // false.
            pictureCreated = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when compress throws.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pictureCreated;
    }

    public static Bitmap getPhotoFile(String photoName) {
        Bitmap myBitmap = null;
        String external_directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/formphotos/";
        File dir = new File(external_directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filename = external_directory + "photo_" + photoName + ".png";

        Log.d("Photo loading", filename);
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // decodeFile returns null when the file is missing or cannot be decoded.
        myBitmap = BitmapFactory.decodeFile(filename, bmpFactoryOptions);
        return myBitmap;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A window token from the view is required, so nothing happens when view is null.
        if (view != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets the longer side to MAX_DIMENSION and scales the shorter side by the aspect ratio,
     * truncating the result. For example, 4000x3000 with 1000 gives 1000x750, 3000x4000 gives
     * 750x1000, and a 500x500 square becomes 1000x1000, so small images are enlarged.
     */
    public static Bitmap resizeImageWithMax(Bitmap bitmap, Integer MAX_DIMENSION) {
        int original_width, original_height;
        original_width = bitmap.getWidth();
        original_height = bitmap.getHeight();
        int bounding_width = -1, bounding_height = -1;
        float mult_factor;
        if (original_height > original_width) {
            bounding_height = MAX_DIMENSION;
            mult_factor = (float) original_width / (float) original_height;
            bounding_width = (int) ((float) bounding_height * mult_factor);
        } else if (original_width > original_height) {
            bounding_width = MAX_DIMENSION;
            mult_factor = (float) original_height / (float) original_width;
            bounding_height = (int) ((float) bounding_width * mult_factor);
        } else if (original_height == original_width) {
            bounding_height = MAX_DIMENSION;
            bounding_width = MAX_DIMENSION;
        }
        // Passing false for the filter turns off bilinear filtering when scaling.
        bitmap = Bitmap.createScaledBitmap(bitmap, bounding_width, bounding_height, false);
        return bitmap;
    }

}
