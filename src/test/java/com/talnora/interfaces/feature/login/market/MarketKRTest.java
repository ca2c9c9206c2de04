package com.talnora.interfaces.feature.login.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.os.ui.PageContainer;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.support.SettingsActivity;
import com.talnora.support.VkApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import epd.module.FragmentContainerActivity;

/**
 * Market KR (efunMarketCode=KR), from EfunSDK: the KR UI module hands the login to the login pages,
 * opens the platform's person page as the user center and the bind-phone page in WebClient, and maps
 * each page's closing onto the game's callbacks. (The game holds the VK SDK, which the logout signs
 * out of.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VkApplication.class)
public class MarketKRTest {

    private Activity game;
    private final int[] result = {-1};

    /** The market is read from the game's settings once per factory: a test starts with fresh ones. */
    static Activity gameOfMarket(String market) {
        SettingsActivity.STRINGS.put("efunMarketCode", market);
        ReflectionHelpers.setStaticField(EfunLoginFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(EfunSDK.class, "efunSDK", null);
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The platform page is destroyed (what the system tells the application when the player closes it). */
    static void closed(Activity game, Activity page) {
        ReflectionHelpers.callInstanceMethod(android.app.Application.class, game.getApplication(),
                "dispatchActivityDestroyed", ReflectionHelpers.ClassParameter.from(Activity.class, page));
    }

    @Before
    public void setUp() {
        SettingsActivity.STRINGS.put("EFUN_VIOLATION", "NO");
        game = gameOfMarket("KR");
    }

    @After
    public void tearDown() {
        SettingsActivity.STRINGS.clear();
    }

    @Test
    public void loginOpensTheLoginPagesAndLogoutReachesTheGame() {
        EfunSDK.getInstance().efunLogin(game, new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity r) {
            }

            @Override
            public void onBackPressed() {
            }
        }));
        assertEquals(PageContainer.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                result[0] = 7;
            }
        }));
        assertEquals(7, result[0]);
    }

    @Test
    public void userCenterIsThePersonPageAndItsClosingIsResult4() {
        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(null));
        EfunSDK.getInstance().efunMemberCenter(game, new EfunMemberCenterEntity("10001", "s1", "S1", "r7", "Hero",
                "30", "2", null, new EfunMemberCenterCallback() {
            @Override
            public void onProcessFinished(int code, Bundle data) {
                result[0] = code;
            }
        }));
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Module_Person", page.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));

        ActivityController<FragmentContainerActivity> closed = Robolectric.buildActivity(FragmentContainerActivity.class, page);
        closed(game, closed.get());
        assertEquals(4, result[0]);
    }

    @Test
    public void bindPhoneOpensTheBindPageWithTheLoginAndItsClosingIsResult3() {
        EfunSDK.getInstance().efunSecurityPassBackSDK(game,
                new EfunLoginAuthEntity("10001", "1700000000000", "0", "sign-10001", "token-1", "login"));
        EfunSDK.getInstance().efunBind(game, new EfunBindEntity.Builder().userId("10001").roleInfo("r7", "s1")
                .bindType(EfunBindEntity.EfunBindingType.BIND_PHONE).callback(new EfunBindCallback() {
                    @Override
                    public void onBindResult(int code, String message) {
                        result[0] = code;
                    }
                }).build());
        Intent page = shadowOf(game).getNextStartedActivity();
        String url = page.getStringExtra(WebClient.EXTRA_KEY_URL);
        assertNotNull(url);
        assertTrue(url, url.contains("bindPhone.html?uid=10001&sign=sign-10001&timestamp=1700000000000&serverCode=s1&roleId=r7"));

        Robolectric.buildActivity(WebClient.class, page).setup().get().viewClose();
        assertEquals(3, result[0]);
    }
}
