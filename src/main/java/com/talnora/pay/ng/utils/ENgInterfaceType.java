/*
 * Values of the order bean's paid field: one bank/wallet type and three carrier card types.
 */
package com.talnora.pay.ng.utils;

public class ENgInterfaceType {

    public static final String BANK = "BankAndWallet";
    public static final String CASHCARD_VIETTEL = "VIETTEL";
    public static final String CASHCARD_MOBIFONE = "VMS";
    public static final String CASHCARD_VINAPHONE = "VNP";

}
