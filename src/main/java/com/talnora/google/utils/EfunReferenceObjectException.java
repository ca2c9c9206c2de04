package com.talnora.google.utils;

/**
 * A push template was handed a bean of another kind than the one it works on.
 */
public class EfunReferenceObjectException extends RuntimeException {

    /**
     * A null actual is named "null" rather than failing while the message is built.
     */
    public EfunReferenceObjectException(Class<?> expected, Object actual) {
        super("expected " + expected.getName() + " but got "
                + (actual == null ? "null" : actual.getClass().getName()));
    }
}
