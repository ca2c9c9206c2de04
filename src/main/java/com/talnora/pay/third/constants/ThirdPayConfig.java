/*
 * Currency and country code strings. The fields are instance fields, so reading them needs an
 * instance of the nested class.
 */
package com.talnora.pay.third.constants;

public class ThirdPayConfig {

    public static class CurrencyCode {
        public String USD = "USD";
        public String EUR = "EUR";
        public String CNY = "CNY";
        public String SGD = "SGD";
        public String AED = "AED";
    }

    public static class CountryCode {
        public String US = "US";
        public String CN = "CN";
        public String SG = "SG";
        public String AE = "AE";
    }

}
