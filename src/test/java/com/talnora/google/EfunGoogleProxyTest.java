/*
 * Exercises the Google-facing modules: a performance trace, a Remote Config read and the in-app
 * review flow. Where a result comes by callback, the test pumps the main looper through
 * MainLooper.idleUntil before checking it. Teardown calls FirebaseStage.stop so the next test
 * starts without this test's Firebase setup.
 */
package com.talnora.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.meltalix.example.ExampleApplication;
import com.talnora.google.config.EfunConfigClz;
import com.talnora.google.config.EfunConfigListener;
import com.talnora.google.config.EfunConfigTypeEnum;
import com.talnora.google.performance.EfunPERFByCodeClz;
import com.talnora.interfaces.feature.play.EfunPlay;
import com.talnora.sdk.callback.EfunReviewCallback;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;
import com.talnora.support.FirebaseStage;
import com.talnora.support.MainLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** On the game's Firebase, which its application start initialises (ExampleApplication). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class EfunGoogleProxyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        FirebaseStage.stop(app);
    }

    @Test
    public void traceIsStartedMarkedAndReportedWhenStopped() {
        EfunPERFByCodeClz perf = EfunPERFByCodeClz.getInstance();
        Trace trace = perf.startPerformance("login_flow");
        perf.subResultType(trace, "success");
        perf.stopPerformance(trace);
        // Stopping the trace is what reports it, and subResultType stores its value under the
        // resultType attribute.
        assertTrue(FirebasePerformance.getInstance().getReportedTraces().contains(trace));
        assertEquals("success", trace.getAttribute("resultType"));
        assertTrue(trace.getDurationMs() >= 0);
        // An empty trace name gives null rather than a trace.
        assertNull(perf.startPerformance(""));
    }

    @Test
    public void remoteConfigIsReadAfterSetUp() throws Exception {
        // Remote Config is used once the device has a push token.
        EfunFirebaseMessagingService.saveToken(app, "token-1");
        EfunGoogleProxy.remoteConfig(activity);
        // A one-element array lets the anonymous callback store a result that the test reads after
        // the wait.
        final Object[] read = new Object[1];
        // Asks for efun_notice_version as a long with 0 as the default; the value arrives through
        // the listener, not as a return value.
        EfunConfigClz.getInstance(app).getValue("efun_notice_version", 0, EfunConfigTypeEnum.TYPE_LONG, new EfunConfigListener() {
            @Override
            public void result(Object value) {
                read[0] = value;
            }
        });
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return read[0] != null;
            }
        });
        // 1L rather than the default 0 shows a value was read after remoteConfig set up Remote
        // Config.
        assertEquals(1L, read[0]);
    }

    @Test
    public void reviewFlowEndsInTheCallback() throws Exception {
        final boolean[] completed = new boolean[1];
        EfunPlay play = new EfunPlay();
        // init comes before review.
        play.init(activity);
        play.review(activity, new EfunReviewEntity(new EfunReviewCallback() {
            @Override
            public void complete() {
                completed[0] = true;
            }
        }));
        // There is no assert: the test depends on idleUntil returning once complete() has set the
        // flag.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return completed[0];
            }
        });
    }
}
