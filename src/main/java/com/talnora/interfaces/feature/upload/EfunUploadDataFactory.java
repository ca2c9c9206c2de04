/*
 * Lazy singleton factory that creates the single data-upload implementation by reflection through
 * BaseFactory.invoke.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

/**
 * Creates the data-upload implementation; every market uploads the same way.
 */
class EfunUploadDataFactory extends BaseFactory {

    /**
     * The only class any market gets.
     */
    private static final String CLASS_NAME = "com.talnora.interfaces.feature.upload.impl.EfunUploadDataDefault";
    private static EfunUploadDataFactory instance;

    static EfunUploadDataFactory getInstance() {
        if (instance == null) {
            instance = new EfunUploadDataFactory();
        }
        return instance;
    }

    IEfunUploadData create(Activity activity, EfunFBUploadDataEntity entity) {
        // The activity and entity are not used; invoke is called again on every call.
        Object object = invoke(CLASS_NAME);
        // Also rejects a null result, since null is never an instance of the interface.
        if (!(object instanceof IEfunUploadData)) {
            throw new RuntimeException("Class not found!!ClassName:" + CLASS_NAME);
        }
        return (IEfunUploadData) object;
    }
}
