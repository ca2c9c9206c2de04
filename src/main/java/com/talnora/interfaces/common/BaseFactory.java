package com.talnora.interfaces.common;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 工厂基类：按完整类名反射创建功能实现。
 */
public abstract class BaseFactory {

    private static final String TAG = "BaseFactory";

    /**
     * Creates an instance of the named class through its no-argument constructor.
     *
     * @param className fully qualified class name
     * @return the new instance, or null when the name is empty, the class is not in the package
     * or cannot be instantiated; the subclass then decides (they throw "Class not found!!")
     */
    protected Object invoke(String className) {
        if (TextUtils.isEmpty(className)) {
            EfunLogUtil.logE(TAG, "class name is empty");
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            // newInstance fails for an abstract class or an inaccessible no-argument constructor.
            // Those exceptions land in the second catch.
            return clazz.newInstance();
        } catch (ClassNotFoundException e) {
            EfunLogUtil.logE(TAG, "class not found: " + className);
        } catch (Exception | LinkageError e) {
            EfunLogUtil.logE(TAG, "cannot create " + className, e);
        }
        return null;
    }
}
