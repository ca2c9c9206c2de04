/*
 * Checks that EfunResConfiguration reads the game code and server URLs from the app's settings. It
 * also checks that language and session values are derived from entries in the Efun.db store
 * written through EfunDatabase. Each test writes its entries before the reads that depend on them.
 */
package com.talnora.core.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.talnora.core.db.EfunDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunResConfigurationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheGameSettings() {
        assertEquals("security", EfunResConfiguration.getGameCode(context));
        assertEquals("http://127.0.0.1:18081/", EfunResConfiguration.getLoginPreferredUrl(context));
        assertEquals("http://127.0.0.1:18082/", EfunResConfiguration.getEfunPaySpareUrl(context));
        assertEquals("http://127.0.0.1:18080/", EfunResConfiguration.getDynamicPreferredUrl(context));
    }

    @Test
    public void languageFollowsTheStoredChoiceElseTheDefault() {
        // With nothing stored yet, the language falls back to en_US.
        assertEquals("en_US", EfunResConfiguration.getSDKLanguage(context));
        // the entry EfunSDK.efunSetLanguage writes
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "EFUN_SDK_LANGUAGE", "zh_CH");
        assertEquals("zh_CH", EfunResConfiguration.getSDKLanguage(context));
        assertEquals("zh_ch", EfunResConfiguration.getSDKLanguageLower(context));
        // All three getters read the same stored value in different forms: as stored (zh_CH),
        // lowercased (zh_ch) and with a hyphen (zh-CH).
        assertEquals("zh-CH", EfunResConfiguration.getNewSDKLanguage(context));
    }

    @Test
    public void sessionIsReadFromTheStoredLoginInfo() {
        assertEquals("", EfunResConfiguration.getAccessToken(context));
        // EfunLoginPlatform.setLoginInfo stores "uid_loginType_token"
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_login_info", "10086_fb_tok_en");
        // The stored string splits on underscores: the first part is the user id and the token
        // keeps its own underscore, so 10086_fb_tok_en gives 10086 and tok_en.
        assertEquals("10086", EfunResConfiguration.getCurrentEfunUserId(context));
        assertEquals("tok_en", EfunResConfiguration.getAccessToken(context));

        EfunResConfiguration.storeLoginType(context, "mac");
        assertEquals("mac", EfunResConfiguration.getLoginType(context));
    }
}
