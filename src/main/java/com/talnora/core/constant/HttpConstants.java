package com.talnora.core.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Constants of the SDK's HTTP replies.
 */
public class HttpConstants {

    /**
     * The set is unmodifiable. Adding a code means editing this list, and add() at run time throws
     * UnsupportedOperationException. Lookups are exact, case-sensitive matches.
     */
    public static class response {

        /**
         * Reply codes that belong to no business: the server refused the request as such (system
         * error, bad signature, bad or missing parameter, too many requests). EfunHttpRequest ends
         * a reply with one of these codes in onFailed(message) instead of handing it to the
         * business callback. Business codes (e1000 success, eaa* account codes) are not in here.
         */
        public static final Set<String> BUSSINESS_INDEPENDENCE_CODE = Collections.unmodifiableSet(
                new HashSet<String>(Arrays.asList("e9999", "e9998", "e9997", "e9996")));
    }
}
