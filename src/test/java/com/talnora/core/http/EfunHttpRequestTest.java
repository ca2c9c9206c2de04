/*
 * Drives EfunHttpRequest end to end against a local StandInServer under Robolectric and checks
 * both the request as it arrived on the wire and what reached the callback. Each test registers
 * handlers by path prefix and starts the server, then calls the request helper, which builds a
 * login call, executes it and waits until the Result records an answer. Assertions read the
 * server's recorded requests in arrival order. setUp opens a fresh server and tearDown stops it,
 * so no handler or recorded request carries over from one test to the next.
 */
package com.talnora.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.standin.StandInKeys;
import com.talnora.standin.StandInServer;
import com.talnora.standin.StandInServer.Reply;
import com.talnora.standin.StandInServer.Request;
import com.talnora.support.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class EfunHttpRequestTest {

    /**
     * Target type for a JSON reply; the first test expects the reply's code and userId keys to
     * land in these two fields.
     */
    public static class Answer {
        String code;
        String userId;
    }

    /** Records what the callback got. */
    static class Result<T> implements EfunHttpRequestCallback<T> {
        T success;
        String failed;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFailed(String message) {
            failed = message;
        }

        @Override
        public void onCancelled() {
            failed = "cancelled";
        }

        /**
         * True once any of the three callbacks has fired; a cancel counts too because onCancelled
         * fills failed, so a cancelled request also ends the wait in request.
         */
        boolean done() {
            return success != null || failed != null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Tests never assume a port and always build their URLs from baseUrl.
        server = new StandInServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends a login with the single parameter loginName=tester to the preferred base plus
     * user/login, with spare as the fallback base (null for none), and returns the Result once it
     * holds an answer; the suffix is fixed, so handlers match on the base prefix.
     */
    private <T> Result<T> request(String preferred, String spare, Class<T> type, boolean signed) throws Exception {
        final Result<T> result = new Result<>();
        new EfunHttpRequest.Builder().context(app).url(preferred, spare, "user/login").digitalSignature(signed)
                .param("loginName", "tester").callback(type, result).build().execute();
        // Runs queued main-looper work until done is true, since asserting right after execute
        // would find the Result still empty.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.done();
            }
        });
        return result;
    }

    @Test
    public void requestIsEncryptedAndTheEncryptedReplyReachesTheCallback() throws Exception {
        server.handle("/api/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                // The userId echoes the loginName the server read plus -7, so tester becomes
                // tester-7, which proves the encrypted parameters were read correctly on the
                // server side.
                return Reply.encrypted("{\"code\":\"e1000\",\"userId\":\"" + request.params().get("loginName") + "-7\"}");
            }
        }).start();

        // Signing is off and there is no spare URL, so exactly one request is expected.
        Result<Answer> result = request(server.baseUrl() + "api/", null, Answer.class, false);

        // requests() lists what the server received in order, so index 0 is the login.
        Request sent = server.requests().get(0);
        assertTrue(sent.encrypted);
        assertEquals("/api/user/login", sent.path);
        assertEquals("1", sent.header("ERequestSRCV"));
        // the AES key and IV are random bytes, not hex text, which carries half the bits
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, StandInKeys.privateKey());
        // ERequestID carries RSA-wrapped key material in Base64; the MIME decoder ignores line
        // breaks in that text, and decrypting with the StandInKeys private key recovers the raw
        // bytes.
        byte[] keyMaterial = rsa.doFinal(Base64.getMimeDecoder().decode(sent.header("ERequestID")));
        // ISO-8859-1 maps each byte to one char, so the regex tests every byte: random key bytes
        // almost surely include one outside 0-9a-f, while hex text would match.
        assertFalse(new String(keyMaterial, StandardCharsets.ISO_8859_1).matches("[0-9a-f]*"));
        Map<String, String> params = sent.params();
        assertEquals("tester", params.get("loginName"));
        // The builder only set loginName, so adjAdId shows that EfunHttpRequest adds parameters of
        // its own.
        assertTrue(params.containsKey("adjAdId"));
        assertEquals("e1000", result.success.code);
        assertEquals("tester-7", result.success.userId);
    }

    @Test
    public void businessIndependentCodeEndsInOnFailedWithTheMessage() throws Exception {
        // A handler on / catches every path, and its reply is plain text rather than encrypted.
        server.handle("/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                return Reply.text("{\"code\":\"e9999\",\"message\":\"bad sign\"}");
            }
        }).start();

        // The reply has code e9999 and a message; the test expects that message in onFailed rather
        // than a parsed success.
        Result<Answer> result = request(server.baseUrl(), null, Answer.class, false);

        assertEquals("bad sign", result.failed);
    }

    @Test
    public void emptyPreferredAnswerFallsBackToTheSpareUrl() throws Exception {
        // The preferred base answers with an empty body, which the test expects to trigger a
        // second request to the spare base.
        server.handle("/preferred/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                return Reply.text("");
            }
        }).handle("/spare/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                return Reply.text("spare answer");
            }
        }).start();

        // String.class takes the raw body, and signing is on, so each request carries a signature
        // parameter.
        Result<String> result = request(server.baseUrl() + "preferred/", server.baseUrl() + "spare/", String.class, true);

        assertEquals("spare answer", result.success);
        // Exactly two requests reach the server: the preferred one first, then the spare one.
        assertEquals(2, server.requests().size());
        assertEquals("tester", server.requests().get(1).params().get("loginName"));
        // the spare request is signed over the same parameters, not over the first signature
        assertEquals(server.requests().get(0).params().get("signature"), server.requests().get(1).params().get("signature"));
    }
}
