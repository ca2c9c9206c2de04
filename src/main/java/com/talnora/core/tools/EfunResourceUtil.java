package com.talnora.core.tools;

import android.content.Context;

/**
 * Finds the host app's resources by name, so the SDK needs no compiled R fields. Every id lookup
 * gives 0 when the resource does not exist.
 */
public class EfunResourceUtil {

    /**
     * Shared by every typed lookup below. The type is the resource folder name ("string",
     * "layout", "id" ...). A null context or name gives 0 without touching the resources.
     */
    private static int findIdByName(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        // Searches the host app's own package only. Gives 0 when no resource of that name and type
        // is there.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The text of the string resource, or "" when there is none of that name.
     */
    public static String findStringByName(Context context, String name) {
        // 0 is never a valid resource id, so it marks a missing string. getString is skipped then,
        // since it would throw on 0.
        int id = findStringIdByName(context, name);
        if (id == 0) {
            return "";
        }
        return context.getResources().getString(id);
    }

    public static int findStringIdByName(Context context, String name) {
        return findIdByName(context, name, "string");
    }

    public static int findLayoutIdByName(Context context, String name) {
        return findIdByName(context, name, "layout");
    }

    public static int findViewIdByName(Context context, String name) {
        return findIdByName(context, name, "id");
    }

    public static int findDrawableIdByName(Context context, String name) {
        return findIdByName(context, name, "drawable");
    }

    public static int findColorIdByName(Context context, String name) {
        return findIdByName(context, name, "color");
    }

    public static int findAnimIdByName(Context context, String name) {
        return findIdByName(context, name, "anim");
    }

    public static int findArrayIdByName(Context context, String name) {
        return findIdByName(context, name, "array");
    }

    public static int findStyleIdByName(Context context, String name) {
        return findIdByName(context, name, "style");
    }
}
