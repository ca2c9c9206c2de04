package com.talnora.google.base;

import java.io.Serializable;

/**
 * Base of the beans the push templates take (local push, guild): each template checks the bean
 * is its own kind before it reads it.
 */
public abstract class EfunFirebaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Protected: only subclasses are created.
     */
    protected EfunFirebaseBean() {
    }
}
