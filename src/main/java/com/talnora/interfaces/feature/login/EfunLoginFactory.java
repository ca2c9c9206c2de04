/*
 * Chooses and builds the login implementation for the configured market. Each create overload
 * follows the same steps. It resolves mLoginType from the market code config, looks up a class
 * name through LoginConfig and instantiates it with the inherited invoke. It returns the result if
 * it implements IEfunLogin and throws RuntimeException otherwise. The login type is cached in the
 * shared instance, so all later calls reuse it.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;

/**
 * EfunLoginFactory，登录类的工厂创建类。
 */
public class EfunLoginFactory extends BaseFactory {

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static EfunLoginFactory getInstance() {
        if (instance == null) {
            instance = new EfunLoginFactory();
        }
        return instance;
    }

    private static EfunLoginFactory instance;

    /**
     * Stays null until initLoginType matches a market code. Once it is set it is never recomputed,
     * so a later change to the config does not affect this instance.
     */
    private LoginType mLoginType;

    public enum LoginType {
        AE, KR,HT,JP,GB,
    }


    public IEfunLogin create(Activity activity, EfunLoginEntity entity) {
        initLoginType(activity);
        String loginClassName = LoginConfig.getLoginClassName(mLoginType);
        Object obj = invoke(loginClassName);
        // If invoke yields null, instanceof is false and the exception below is thrown.
        if (obj instanceof IEfunLogin) {

            return (IEfunLogin) obj;
        }
        else {

            throw new RuntimeException("Class not found!!ClassName:" + loginClassName);
        }
    }

    private void initLoginType(Context context) {
        // An unmatched market code leaves the field null, so the lookup runs again on the next
        // create call.
        if (mLoginType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            // Switching on a String throws NullPointerException when the config returns null.
            // Matching is case-sensitive, so "ae" falls through to default.
            switch (marketCode) {
                case "AE":
                    mLoginType = LoginType.AE;
                    break;
                case "KR":
                mLoginType = LoginType.KR;
                break;
                case "GB":
                    mLoginType = LoginType.GB;
                    break;
                case "JP":
                    mLoginType = LoginType.JP;
                    break;
                case "HT":
                    mLoginType = LoginType.HT;
                    break;
            default:
                break;

            }
        }
    }

    /**
     * The second argument is ignored here. It differs from the other overloads only in its type,
     * and the same steps run.
     */
    public IEfunLogin create(Activity activity, EfunLogoutEntity entity) {
        initLoginType(activity);
        String loginClassName = LoginConfig.getLoginClassName(mLoginType);
        Object obj = invoke(loginClassName);
        if (obj instanceof IEfunLogin) {
            return (IEfunLogin) obj;
        }
        else {

            throw new RuntimeException("Class not found!!ClassName:" + loginClassName);
        }
    }

    public IEfunLogin create(Activity activity) {
        initLoginType(activity);
        String loginClassName = LoginConfig.getLoginClassName(mLoginType);
        Object obj = invoke(loginClassName);
        if (obj instanceof IEfunLogin) {
            return (IEfunLogin) obj;
        }
        else {

            throw new RuntimeException("Class not found!!ClassName:" + loginClassName);
        }
    }
}
