/*
 * Checks with Robolectric that LogUtil.isTestMode follows ConnectionUtil's binding to the test
 * tool service. It is false when the bind yields no service, true once a TestToolService.Tool is
 * bound, and false again after unbinding. While bound, one request sent through HttpCheck to a
 * local server must leave exactly one report on the tool: an HttpRequest record whose raw request
 * body contains "tester".
 */
package com.lannedex.testapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.lannedex.testapp.tool.TestToolService;
import com.talnora.standin.StandInServer;
import com.talnora.standin.StandInServer.Reply;
import com.talnora.standin.StandInServer.Request;
import com.talnora.support.HttpCheck;
import com.talnora.support.MainLooper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestModeReportTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private StandInServer server;

    @After
    public void tearDown() {
        // Unbinding here as well releases the binding when an assertion fails midway. The server
        // is created late in the test, so it can still be null.
        ConnectionUtil.unBindConnection(activity);
        if (server != null) server.stop();
    }

    @Test
    public void testModeHoldsOnlyWhileTheToolIsBound() throws Exception {
        // no test tool installed: the binding gives no service
        ConnectionUtil.bindConnection(activity);
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(LogUtil.isTestMode());
        ConnectionUtil.unBindConnection(activity);

        TestToolService.Tool tool = new TestToolService.Tool();
        // Robolectric hands this tool to bindService calls for that component name, so the next
        // bind connects to it.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.lannedex.testapp", TestToolService.class.getName()), tool);
        ConnectionUtil.bindConnection(activity);
        // The connection arrives through the main looper, so the test idles until test mode turns
        // on instead of asserting at once.
        MainLooper.idleUntil(LogUtil::isTestMode);

        server = new StandInServer(0).handle("/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                return Reply.text("ok");
            }
        }).start();
        HttpCheck.send(activity, server.baseUrl());

        assertEquals(1, tool.reports.size());
        JSONObject report = new JSONObject(tool.reports.get(0));
        assertEquals("HttpRequest", report.getString("key"));
        assertTrue(new JSONObject(report.getString("remarkJson")).getString("requestBodyRaw").contains("tester"));

        ConnectionUtil.unBindConnection(activity);
        assertFalse(LogUtil.isTestMode());
    }
}
