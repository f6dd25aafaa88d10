/*
 * Holds six drawable resource IDs as public static int fields, each named after the hex value it
 * holds.
 */
package app.res2;

public abstract class CouponIcons {
    public static int drawable_7f080469 = 0x7F080469;
    public static int drawable_7f08054f = 0x7F08054F;
    public static int drawable_7f080669 = 0x7F080669;
    public static int drawable_7f0806ec = 0x7F0806EC;
    public static int drawable_7f08074a = 0x7F08074A;
    public static int drawable_7f080861 = 0x7F080861;
}
