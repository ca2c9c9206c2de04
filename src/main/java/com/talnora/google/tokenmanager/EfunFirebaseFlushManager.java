package com.talnora.google.tokenmanager;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunFirebaseMessagingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the Firebase push token to the modules that need it (ads, Adjust, ...), each registered
 * under a tag: once when it registers (fetching the token if none is known yet) and again on
 * every refresh.
 */
public class EfunFirebaseFlushManager {

    private static final String TAG = "EfunFirebaseFlushManager";
    private static EfunFirebaseFlushManager instance;

    /** One callback per tag; registering a tag again replaces its callback. */
    private final Map<String, EfunFireTokenCallback> callbacks = new LinkedHashMap<>();

    private EfunFirebaseFlushManager() {
    }

    public static synchronized EfunFirebaseFlushManager getInstance() {
        if (instance == null) {
            instance = new EfunFirebaseFlushManager();
        }
        return instance;
    }

    /**
     * Registers the callback before the token is asked for, so a failing request (Firebase not set
     * up, which throws) still leaves it registered for later refreshes.
     */
    public void addFirebaseTokenCallback(Context context, String tag, final EfunFireTokenCallback callback) {
        synchronized (this) {
            // LinkedHashMap keeps first-insertion order, and flushToken tells callbacks in that
            // order. Replacing a tag's callback keeps the tag's place.
            callbacks.put(tag, callback);
        }
        // The listener below keeps only the application context, not the caller's.
        final Context appContext = context.getApplicationContext();
        String token = EfunFirebaseMessagingService.getToken_2(appContext);
        // A stored token is handed over at once without asking Firebase. Only an empty one
        // triggers the request.
        if (!TextUtils.isEmpty(token)) {
            callback.tokenResult(appContext, token);
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failure or an empty token is only logged. The callback then hears nothing
                // until flushToken.
                if (!task.isSuccessful() || TextUtils.isEmpty(task.getResult())) {
                    EfunLogUtil.logE(TAG, "firebase token request failed: " + task.getException());
                    return;
                }
                // The token is saved first, so later registrations take the stored path above.
                EfunFirebaseMessagingService.saveToken(appContext, task.getResult());
                callback.tokenResult(appContext, task.getResult());
            }
        });
    }

    /**
     * A new token from Firebase: every registered callback is told.
     */
    public void flushToken(Context context, String token) {
        List<EfunFireTokenCallback> list;
        synchronized (this) {
            // Callbacks run on a copy outside the lock. A callback that adds or replaces a tag
            // therefore doesn't change the map while it is iterated.
            list = new ArrayList<>(callbacks.values());
        }
        for (EfunFireTokenCallback callback : list) {
            // A callback that throws is logged, and the remaining callbacks are still told.
            try {
                callback.flushToken(context, token);
            } catch (Exception e) {
                EfunLogUtil.logE(TAG, "token callback failed", e);
            }
        }
    }
}
