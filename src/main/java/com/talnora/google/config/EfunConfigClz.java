/*
 * Lazily created singleton that reads Firebase Remote Config values. getInstance stores the latest
 * Context and builds the instance on first use, and getValue fetches, activates and passes one
 * typed value to a listener. The Remote Config client is created only if a push token exists when
 * the singleton is first built. That check runs once, so if there is no token at that moment,
 * every later getValue reports null.
 */
package com.talnora.google.config;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.EfunFirebaseMessagingService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class EfunConfigClz {
    /**
     * Replaced on every getInstance call, but read only by configInit during the first
     * construction.
     */
    private static Context context;
    /**
     * Built on the first getInstance call, once the static context is set.
     */
    private static EfunConfigClz clz;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private void configInit(){
        if(EfunFirebaseMessagingService.getToken_2(context) == null){
            return;
        }
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }
    private EfunConfigClz(){
        configInit();
    }


    public synchronized static EfunConfigClz getInstance(Context c){
        EfunConfigClz.context=c;
        if(EfunConfigClz.clz == null){
            EfunConfigClz.clz = new EfunConfigClz();
        }
        return EfunConfigClz.clz;
    }

    public void getValue(final String key, long cacheExpiration, final EfunConfigTypeEnum resutType, final EfunConfigListener listener){
        if(mFirebaseRemoteConfig == null){
            listener.result(null);
            return;
        }
        // Non-positive values become 43200 seconds (12 hours) of cache; in test mode the cache is
        // bypassed with 0, so each call fetches.
        if (cacheExpiration <= 0) {
            cacheExpiration = 43200L;
        }
        if(EfunTestConfig.isEfunTest()){
            cacheExpiration = 0;
        }
        // The listener is called later, when the task completes, not before getValue returns; a
        // failed fetch passes null.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activate();
                            // A type not matched below leaves result null, which the listener
                            // receives just as it would after a failed fetch.
                            Object result = null;
                            if(resutType == EfunConfigTypeEnum.TYPE_BOOLEAN){
                                result = mFirebaseRemoteConfig.getBoolean(key);
                            } else if(resutType == EfunConfigTypeEnum.TYPE_BYTEARRAY){
                                result = mFirebaseRemoteConfig.getValue(key).asByteArray();
                            } else if(resutType == EfunConfigTypeEnum.TYPE_DOUBLE){
                                result = mFirebaseRemoteConfig.getDouble(key);
                            } else if(resutType == EfunConfigTypeEnum.TYPE_LONG){
                                result = mFirebaseRemoteConfig.getLong(key);
                            } else if(resutType == EfunConfigTypeEnum.TYPE_STRING){
                                result = mFirebaseRemoteConfig.getString(key);
                            }
                            listener.result(result);
                        } else {
                            Log.i("devlog", "isError");
                            listener.result(null);
                        }
                    }
                });
    }
}
