package com.talnora.core.tools;

import android.os.Environment;

import java.io.File;
import java.util.Properties;

/**
 * The SDK's test settings file on the shared storage, efunlog/efunlog.properties (keys error,
 * warn, info, debug, toast for the log; efunTest=true for the test environment).
 */
public class EfunTestConfig {

    private static final String TEST_DIR = "efunlog";
    private static final String TEST_FILE = "efunlog.properties";

    /**
     * Path of the test settings file, or null when the shared storage is not mounted.
     */
    public static String getEfunTestSettingFilePath() {
        // The external storage path means nothing unless the storage is mounted, so callers must
        // accept null.
        if (!EfunStorageUtil.isAccess()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + TEST_DIR
                + File.separator + TEST_FILE;
    }

    /**
     * Whether the device is set up for the test environment: the test settings file holds
     * efunTest=true.
     */
    public static boolean isEfunTest() {
        try {
            // Any exception while reading counts as not test. Only the exact lower-case value
            // "true" turns the test environment on.
            Properties properties = EfunFileUtil.readProterties(getEfunTestSettingFilePath());
            return properties != null && "true".equals(properties.getProperty("efunTest", ""));
        } catch (Exception e) {
            return false;
        }
    }
}
