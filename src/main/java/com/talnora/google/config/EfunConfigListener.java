package com.talnora.google.config;

/**
 * Told the value read from Remote Config, or null when it could not be read.
 */
public interface EfunConfigListener {
    /**
     * value may be null, so check before casting.
     */
    void result(Object value);
}
