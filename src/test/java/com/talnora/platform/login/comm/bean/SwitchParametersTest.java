package com.talnora.platform.login.comm.bean;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchParametersTest {

    @Test
    public void switchValuesComeFromDataAsText() throws Exception {
        SwitchParameters p = new SwitchParameters("{\"code\":\"e1000\",\"message\":\"ok\",\"data\":{"
                + "\"login\":{\"userSwitchEnable\":\"Y\"},"
                + "\"notice\":\"{\\\"gameUrl\\\":\\\"http://127.0.0.1/g\\\"}\"}}");
        assertEquals("e1000", p.getCode());
        assertEquals("Y", new JSONObject(p.getSwitchByKey("login")).getString("userSwitchEnable"));
        assertEquals("http://127.0.0.1/g", new SwitchNoticeBean(p.getSwitchByKey("notice")).getGameUrl());
        assertEquals("", p.getSwitchByKey("absent"));
    }

    @Test
    public void unreadableReplyHasNoCode() {
        SwitchParameters p = new SwitchParameters("<html>");
        assertEquals(null, p.getCode());
        assertEquals("", p.getSwitchByKey("login"));
    }
}
