/*
 * Tells whether an area code is in a fixed set of codes. Any other code returns false, and a null
 * code throws NullPointerException from the string switch.
 */
package epd.floating.util;

public class AreaUtil
{
    public static boolean isEfunPlatForm(String area)
    {
        switch (area)
        {
            default:
                return false;
            case "en":
            case "eth":
            case "evn":
            case "eru":
            case "eeu":
            case "eid":
            case "ede":
            case "sa":
            case "csvn":
                return true;
        }
    }
}
