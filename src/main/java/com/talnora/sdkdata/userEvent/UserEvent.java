/*
 * Records a named SDK event. The payload object becomes JSON text, or "nul" when null, and is
 * written to the info log. It is then wrapped through UserLogEvent.Builder and passed to
 * EfunEvent.logEvent. A null context still sends the event, using the application context with an
 * error note. Any exception is printed, not thrown.
 */
package com.talnora.sdkdata.userEvent;

import android.content.Context;

import com.talnora.ads.event.EfunEvent;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.google.gson.Gson;

public class UserEvent {
    private static Gson gson;
    public static void log(Context context, String name, Object obj) {
        try {
            String log = "";
            if (obj == null) {
                log = "nul";
            } else {
                log = gsonToStr(obj);
            }
            EfunLogUtil.logI("samplelog",name+"--->>"+log);
            UserLogEvent.Builder builder = new UserLogEvent.Builder(name, log);

            if (context == null) {
                builder.setError("context is null");
                EfunEvent.logEvent(EfunResConfiguration.getApplicationContext(), builder.build());
            } else {
                EfunEvent.logEvent(context, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String gsonToStr(Object object) {
        String gson_str = "";
        try {

            if (gson == null) {
                gson = new Gson();
            }
            gson_str = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            // A serialization failure gives this marker text instead of an exception, so log()
            // always has a string to send.
            gson_str = "Gson Fail";
        }
        return gson_str;
    }
}
