/*
 * Holds three int state codes: NONE is 0, NOLIVE is 1 and LIVE is 2.
 */
package epd.floating.bean;

public class RedDotState {
    public static final int NONE=0;
    public static final int NOLIVE=1;
    public static final int LIVE=2;
}
