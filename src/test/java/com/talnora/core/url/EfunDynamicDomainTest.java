/*
 * Checks EfunDynamicDomain, which loads a sealed domain configuration from the
 * efunDynamicPreferredUrl setting and caches it in the static domainBean that later requests
 * follow. setUp clears that field, aims the setting at a fresh StandInServer and installs the
 * Settings as the context EfunResConfiguration hands out. tearDown undoes all three so other tests
 * see the SDK's defaults. The main test serves a version file and then a content file, waits for
 * init's callback, and sends one request through HttpCheck to see the served dataEncrypt value
 * take effect.
 */
package com.talnora.core.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.standin.StandInServer;
import com.talnora.standin.StandInServer.Reply;
import com.talnora.standin.StandInServer.Request;
import com.talnora.support.HttpCheck;
import com.talnora.support.MainLooper;
import com.talnora.support.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EfunDynamicDomainTest {

    private StandInServer server;
    private Settings settings;

    @Before
    public void setUp() throws Exception {
        clearDomain();
        server = new StandInServer(0);
        // The only entry supplied is efunDynamicPreferredUrl, aimed at this server, so the domain
        // fetch stays local.
        settings = new Settings(RuntimeEnvironment.getApplication(),
                Collections.singletonMap("efunDynamicPreferredUrl", server.baseUrl()));
        EfunResConfiguration.setApplicationContext(settings);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        clearDomain();
        EfunResConfiguration.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    /** The domain is static state of the SDK; other tests expect none. */
    private static void clearDomain() throws Exception {
        // Reflection is needed because domainBean is private and static; the receiver passed to
        // set is null for a static field, and the value null drops any cached domain.
        Field field = EfunDynamicDomain.class.getDeclaredField("domainBean");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void servedDomainFileIsDecryptedAndTurnsRequestEncryptionOff() throws Exception {
        final String content = "{\"dataEncrypt\":\"N\",\"efunLoginPreferredUrl\":\"http://127.0.0.1:1/\",\"efunVersionCode\":\"3\"}";
        // seal returns two strings: index 0 goes into the version file's versionKey and index 1 is
        // the whole content file, so the SDK needs both files to recover the content.
        String[] sealed = StandInServer.seal(content.getBytes(StandardCharsets.UTF_8));
        final String versionFile = "{\"efunVersionCode\":\"3\",\"ERequestSRCV\":\"1\",\"versionKey\":\""
                + URLEncoder.encode(sealed[0], "UTF-8") + "\"}";
        final String contentFile = URLEncoder.encode(sealed[1], "UTF-8");
        // the SDK asks for the version file first, then for the content file
        server.handle("/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                // The HttpCheck request lands under /api/ and gets ok; every other path is treated
                // as a domain-file request.
                if (request.path.startsWith("/api/")) {
                    return Reply.text("ok");
                }
                // Order decides the reply: while requests() holds a single entry the version file
                // is served, and after that the content file.
                return Reply.text(server.requests().size() == 1 ? versionFile : contentFile);
            }
        }).start();
        // Before init, encryption is on by default; the served dataEncrypt N is expected to switch
        // it off.
        assertTrue(EfunDynamicDomain.isDataEncrypt());

        final String[] delivered = new String[1];
        // init fetches in the background and is expected to hand the decrypted content text to
        // result.
        EfunDynamicDomain.init(settings, new EfunDynamicDomain.Callback() {
            @Override
            public void result(String key) {
                delivered[0] = key;
            }
        });
        // Runs main-looper work until the callback has stored the content.
        MainLooper.idleUntil(() -> delivered[0] != null);

        assertEquals(content, delivered[0]);
        // getDomain reads the login URL back from the newly cached domain.
        assertEquals("http://127.0.0.1:1/", EfunDynamicDomain.getDomain(settings).getEfunLoginPreferredUrl());
        assertFalse(EfunDynamicDomain.isDataEncrypt());

        String answer = HttpCheck.send(settings, server.baseUrl());

        assertEquals("ok", answer);
        List<Request> requests = server.requests();
        Request last = requests.get(requests.size() - 1);
        // The request made after init goes out unencrypted, showing that dataEncrypt N reached the
        // request path, while loginName still arrives intact.
        assertFalse(last.encrypted);
        assertEquals("tester", last.params().get("loginName"));
    }

    @Test
    public void withoutARegionTheCallbackStillAnswers() {
        final boolean[] answered = new boolean[1];
        // With an empty efunRegion the answer comes without any looper pumping, so in this case
        // the callback runs before init returns.
        EfunDynamicDomain.init(new Settings(RuntimeEnvironment.getApplication(), Collections.singletonMap("efunRegion", "")),
                new EfunDynamicDomain.Callback() {
                    @Override
                    public void result(String key) {
                        answered[0] = true;
                    }
                });
        assertTrue(answered[0]);
    }
}
