package com.talnora.core.tools;

import android.os.Environment;

public class EfunStorageUtil {

    /**
     * Whether the shared external storage (SD card) is mounted for reading and writing.
     */
    public static boolean isAccess() {
        // Only MEDIA_MOUNTED counts. A read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
