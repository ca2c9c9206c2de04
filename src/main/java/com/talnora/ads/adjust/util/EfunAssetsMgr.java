package com.talnora.ads.adjust.util;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the event tables the game ships in its assets, e.g. efunad_android_<gameCode>.json:
 * {"adjust": {"registration": "<event token>", ...}}.
 */
public class EfunAssetsMgr {

    /**
     * @return the entries of the object under {@code key}; empty when the file or the key is
     * missing or the file is not JSON
     */
    public static Map<String, String> parseJsonToMap(Context context, String key, String fileName) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(fileName)) {
            // The whole file is buffered because JSONObject needs the complete text, which is
            // decoded as UTF-8.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONObject table = new JSONObject(out.toString("UTF-8")).optJSONObject(key);
            if (table == null) {
                EfunLogUtil.logE("EfunAssetsMgr", fileName + " has no \"" + key + "\"");
                return map;
            }
            Iterator<String> names = table.keys();
            while (names.hasNext()) {
                String name = names.next();
                // optString turns numbers and booleans into text, so every value arrives as a
                // String.
                map.put(name, table.optString(name));
            }
        } catch (Exception e) {
            EfunLogUtil.logE("EfunAssetsMgr", "cannot read assets/" + fileName, e);
        }
        return map;
    }
}
