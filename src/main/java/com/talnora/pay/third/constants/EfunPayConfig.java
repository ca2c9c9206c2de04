/*
 * Pay source and type that ENgSdkImpl writes onto every order bean.
 */
package com.talnora.pay.third.constants;

public class EfunPayConfig {

    public static final String PAY_FROM = "efun";
    public static final String PAY_TYPE = "SDK";
}
