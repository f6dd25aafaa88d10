/*
 * Holds nine int values that rise in declaration order, as public static fields that are not
 * final, so any code may reassign them and readers see the current value.
 */
package app.resources;

public abstract class IconRes {
    public static int drawableIcon1 = 2131232360;
    public static int drawableIcon2 = 2131232397;
    public static int drawableIcon3 = 2131232417;
    public static int drawableIcon4 = 2131232429;
    public static int drawableIcon5 = 2131232460;
    public static int drawableIcon6 = 2131232792;
    public static int drawableIcon7 = 2131232932;
    public static int drawableIcon8 = 2131232991;
    public static int drawableIcon9 = 2131233149;
}
