/*
 * Defines three constants, OPEN, CLOSE and NULL, carrying no data or behaviour.
 */
package com.talnora.googlepay.billing;

public enum Status {

    OPEN, CLOSE, NULL
}
