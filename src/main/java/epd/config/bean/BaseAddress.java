/*
 * Turns an address object into a request string. buildAddress(Class) reads the given subclass's
 * declared fields by reflection and appends name=value pairs, joined by "&", directly after host.
 * buildAddress() returns host alone. setHost must be called first, because the reflective build
 * throws when host is null or empty.
 */
package epd.config.bean;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseAddress implements Serializable{
    private static final long serialVersionUID = 1L;
    private String host;

    public void setHost(String host){
        this.host = host;
    }

    public String buildAddress(Class<? extends BaseAddress> clazz){
        if (TextUtils.isEmpty(host)){
            throw new NullPointerException("Host is null");
        }
        StringBuilder builder = new StringBuilder(host);
        // Only fields declared on clazz itself are read, so host never becomes a parameter. If
        // clazz is not this object's class, get(this) throws IllegalArgumentException, which the
        // catch prints, and that pair is dropped.
        Field[] fields = clazz.getDeclaredFields();
        Field.setAccessible(fields,true);
        for (int i = 0;i < fields.length;i++){
            if (fields[i].getName().equals("serialVersionUID")) continue;
            try {
                // A null field still appears as its name with an empty value, for example
                // "remark=".
                String value = "";
                if (fields[i].get(this) != null){
                    value = fields[i].get(this).toString();
                }
                builder.append(fields[i].getName());
                builder.append("=");
                builder.append(value);
                if (i != fields.length - 1){
                    builder.append("&");
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        EfunLogUtil.logE(builder.toString());
        return builder.toString();
    }

    public String buildAddress(){
        return host;
    }
}
