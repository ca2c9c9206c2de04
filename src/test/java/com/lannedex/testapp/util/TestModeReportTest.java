package com.lannedex.testapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.lannedex.testapp.tool.TestToolService;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.standin.StandInServer;
import com.talnora.standin.StandInServer.Reply;
import com.talnora.standin.StandInServer.Request;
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
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.lannedex.testapp", TestToolService.class.getName()), tool);
        ConnectionUtil.bindConnection(activity);
        MainLooper.idleUntil(LogUtil::isTestMode);

        server = new StandInServer(0).handle("/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                return Reply.text("ok");
            }
        }).start();
        final String[] answer = new String[1];
        new EfunHttpRequest.Builder().context(activity).url(server.baseUrl(), null, "api/check")
                .param("loginName", "tester").callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onFailed(String message) {
                        answer[0] = "failed";
                    }

                    @Override
                    public void onCancelled() {
                        answer[0] = "cancelled";
                    }
                }).build().execute();
        MainLooper.idleUntil(() -> answer[0] != null);

        assertEquals(1, tool.reports.size());
        JSONObject report = new JSONObject(tool.reports.get(0));
        assertEquals("HttpRequest", report.getString("key"));
        assertTrue(new JSONObject(report.getString("remarkJson")).getString("requestBodyRaw").contains("tester"));

        ConnectionUtil.unBindConnection(activity);
        assertFalse(LogUtil.isTestMode());
    }
}
