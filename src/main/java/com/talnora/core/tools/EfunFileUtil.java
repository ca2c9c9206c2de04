package com.talnora.core.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class EfunFileUtil {

    /**
     * Deletes the file, or the directory with everything in it. A missing file is left alone.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error. The directory then keeps its contents, and
            // delete() below fails.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child that cannot be deleted only makes the parent's delete fail. The
                    // return value covers the top file only.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Reads a properties file; null when the path is empty or there is no such file.
     */
    public static Properties readProterties(String path) throws IOException {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }
}
