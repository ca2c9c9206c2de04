/*
 * Checks EfunDataCenter's login and role fields and BaseFactory.invoke, which makes an instance
 * from a class name.
 */
package com.talnora.interfaces.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunDataCenterTest {

    @Test
    public void roleLogoutClearsRoleButKeepsLogin() {
        EfunDataCenter center = EfunDataCenter.getInstance();
        // The user id, timestamp and sign set here, with an empty second argument, must survive
        // the role logout below.
        center.setLoginInfo("1001", "", "1700000000", "sig");
        center.setAccessToken("tok");
        center.cacheRoleInfo("s1", "Server 1", "r9", "Hero", "30");
        assertEquals("r9", center.getUserInfo().getRoleId());

        center.clearRoleInfo();

        UserInfo info = center.getUserInfo();
        // EfunEventMgr skips role events while the role id is null, so clearing must give null.
        assertNull(info.getRoleId());
        assertNull(info.getServerCode());
        assertNull(info.getRoleLevel());
        // clearRoleInfo leaves the login fields in place: the user id, the sign and the access
        // token set separately are unchanged.
        assertEquals("1001", info.getUserId());
        assertEquals("sig", info.getSign());
        assertEquals("tok", info.getAccessToken());
    }

    @Test
    public void factoryInvokeGivesNullForUnknownClassAndAnInstanceOtherwise() {
        // An empty anonymous subclass is enough to call invoke.
        BaseFactory factory = new BaseFactory() { };
        assertNull(factory.invoke("com.talnora.interfaces.feature.login.impl.EfunLoginXX"));
        // A name that doesn't resolve to a class, including an empty string, gives null instead of
        // an exception.
        assertNull(factory.invoke(""));
        assertTrue(factory.invoke(UserInfo.class.getName()) instanceof UserInfo);
    }
}
