/*
 * Checks how DomainFile turns a saved version file and content file into a domain bean. With no
 * versionKey in the version file, the content is read as data encrypted by EfunCipher. When the
 * version file carries a versionKey with ERequestSRCV 9, the content sealed by StandInServer is
 * not read and getDomainBean returns null.
 */
package com.talnora.core.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DomainFileTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void versionWithoutKeyReadsThe3desContent() {
        DomainFile.saveVersionfile(context, utf8("{\"efunVersionCode\":\"2\"}"));
        // getDomainBean must decrypt this EfunCipher output to reach saltFigure s1.
        DomainFile.saveContentfile(context, utf8(EfunCipher.encryptEfunData("{\"dataEncrypt\":\"Y\",\"saltFigure\":\"s1\"}")));

        assertEquals("s1", DomainFile.getDomainBean(context).getSaltFigure());
    }

    @Test
    public void contentSealedForAnUnknownKeyVersionIsNotRead() throws Exception {
        // seal gives two strings: index 0 goes into versionKey and index 1 becomes the content,
        // and each is URL-encoded as it is saved.
        String[] sealed = StandInServer.seal(utf8("{\"dataEncrypt\":\"N\"}"));
        DomainFile.saveVersionfile(context, utf8("{\"efunVersionCode\":\"2\",\"ERequestSRCV\":\"9\",\"versionKey\":\""
                + URLEncoder.encode(sealed[0], "UTF-8") + "\"}"));
        DomainFile.saveContentfile(context, utf8(URLEncoder.encode(sealed[1], "UTF-8")));

        assertNull(DomainFile.getDomainBean(context));
    }
}
