package com.garberia.lateststatus.utils;

import android.content.Context;
import android.widget.Toast;

public class Utility {

    /**
     * True for null and for text that is empty or only blanks.
     */
    public static boolean isNull(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Gives "" in place of a value that isNull, so a view never shows "null".
     */
    public static String filterNullEmptyValue(String value) {
        return isNull(value) ? "" : value;
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
