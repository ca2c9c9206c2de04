/*
 * Checks EfunStringUtil's MD5 hex output in both letter cases and its form encoding of a parameter
 * map.
 */
package com.talnora.core.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EfunStringUtilTest {

    @Test
    public void md5CaseAndFormEncoding() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EfunStringUtil.toMd5("abc", false));
        // The boolean selects uppercase hex; digits stay the same and only a to f become A to F.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EfunStringUtil.toMd5("abc", true));

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("name", "a b&c=d");
        params.put("empty", null);
        // Values are URL-encoded (space to +, & to %26, = to %3D), a null value becomes empty, and
        // pairs follow the LinkedHashMap's insertion order.
        assertEquals("name=a+b%26c%3Dd&empty=", EfunStringUtil.map2strData(params));
    }
}
