/*
 * Small storage helpers: a check for mounted external storage and an MD5 hex key for strings.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Environment;

import java.security.MessageDigest;

public class StorageUtils {

    public static int checkExternalStorage(Context context) {
        // Returns 0 when external storage is mounted and -1 otherwise; context is not read.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 0 : -1;
    }

    /**
     * Each digest byte becomes two lowercase hex digits, so keys are always 32 characters; a null
     * value throws inside the try and comes out as IllegalStateException.
     */
    public static String hashKey(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
