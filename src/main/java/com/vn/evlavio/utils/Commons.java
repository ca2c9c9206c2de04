/*
 * Two stateless helpers. md5 turns a string into a lowercase hexadecimal MD5 digest. getCodeError
 * maps a short result code to a localized message, which it looks up by resource name through
 * EfunResourceUtil.
 */
package com.vn.evlavio.utils;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

import java.security.MessageDigest;

public class Commons {


    public static String md5(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default. Hashes compared with another
            // system only match if both sides encode the text the same way.
            md.update(source.getBytes());
            byte[] data = md.digest();

            StringBuffer tmpBuf = new StringBuffer();
            for (int i = 0; i < data.length; i++) {
                tmpBuf.append(Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1));
            }

            StringBuffer hexBuf = new StringBuffer();
            // Each byte is masked to 0..255 and written as two hex digits, with a '0' added before
            // a lone digit. Byte 0x0A gives "a", then "0a", and byte -1 gives "ff". The 16-byte
            // digest therefore always yields 32 characters.
            for (int i = 0; i < data.length; i++) {
                int tmp = data[i] & 0x000000ff;
                String str = Integer.toHexString(tmp);
                if (str.length() == 1)
                    hexBuf.append('0');
                hexBuf.append(str);
            }

            return hexBuf.toString();

        } catch (Exception ex) {
            return ex.toString();
        }
    }

    /**
     * Compares the code case-insensitively against 01, 02, 04, 05, 06, 07, 09, 11 and 20 through
     * 33. On a match it loads the string resource named egn_error_ followed by that code. Any
     * other code, such as "03" or "10", returns the empty string. A null strMessage throws
     * NullPointerException at the first comparison.
     */
    public static String getCodeError(Context context, String strMessage) {

        String strErrMessage = "";

        if (strMessage.equalsIgnoreCase("01")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_01");
        } else if (strMessage.equalsIgnoreCase("02")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_02");
        } else if (strMessage.equalsIgnoreCase("04")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_04");
        } else if (strMessage.equalsIgnoreCase("05")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_05");
        } else if (strMessage.equalsIgnoreCase("06")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_06");
        } else if (strMessage.equalsIgnoreCase("07")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_07");
        } else if (strMessage.equalsIgnoreCase("09")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_09");
        } else if (strMessage.equalsIgnoreCase("11")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_11");
        } else if (strMessage.equalsIgnoreCase("20")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_20");
        } else if (strMessage.equalsIgnoreCase("21")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_21");
        } else if (strMessage.equalsIgnoreCase("22")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_22");
        } else if (strMessage.equalsIgnoreCase("23")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_23");
        } else if (strMessage.equalsIgnoreCase("24")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_24");
        } else if (strMessage.equalsIgnoreCase("25")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_25");
        } else if (strMessage.equalsIgnoreCase("26")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_26");
        } else if (strMessage.equalsIgnoreCase("27")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_27");
        } else if (strMessage.equalsIgnoreCase("28")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_28");
        } else if (strMessage.equalsIgnoreCase("29")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_29");
        } else if (strMessage.equalsIgnoreCase("30")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_30");
        } else if (strMessage.equalsIgnoreCase("31")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_31");
        } else if (strMessage.equalsIgnoreCase("32")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_32");
        } else if (strMessage.equalsIgnoreCase("33")) {
            strErrMessage = EfunResourceUtil.findStringByName(context, "egn_error_33");
        }


        // The empty string is the only sign that a code had no message, so callers that show it
        // should check for it first.
        return strErrMessage;
    }


}
