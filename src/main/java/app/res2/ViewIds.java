/*
 * Holds 26 view IDs as public static int fields, each named after the hex value it starts with.
 * The class has no methods, so it is used only through these fields.
 */
package app.res2;

public abstract class ViewIds {
    /**
     * The fields are not final, so a write anywhere changes the ID that every later read sees. The
     * name and the value then no longer agree.
     */
    public static int view_7f0a0248 = 0x7F0A0248;
    public static int view_7f0a0261 = 0x7F0A0261;
    public static int view_7f0a0353 = 0x7F0A0353;
    public static int view_7f0a03dc = 0x7F0A03DC;
    public static int view_7f0a03de = 0x7F0A03DE;
    public static int view_7f0a040e = 0x7F0A040E;
    public static int view_7f0a041e = 0x7F0A041E;
    public static int view_7f0a0426 = 0x7F0A0426;
    public static int view_7f0a050a = 0x7F0A050A;
    public static int view_7f0a054d = 0x7F0A054D;
    public static int view_7f0a06bf = 0x7F0A06BF;
    public static int view_7f0a06c5 = 0x7F0A06C5;
    public static int view_7f0a0746 = 0x7F0A0746;
    public static int view_7f0a07c7 = 0x7F0A07C7;
    public static int view_7f0a09dc = 0x7F0A09DC;
    public static int view_7f0a09dd = 0x7F0A09DD;
    public static int view_7f0a09de = 0x7F0A09DE;
    public static int view_7f0a09e7 = 0x7F0A09E7;
    public static int view_7f0a09ea = 0x7F0A09EA;
    public static int view_7f0a0a58 = 0x7F0A0A58;
    public static int view_7f0a0ab5 = 0x7F0A0AB5;
    public static int view_7f0a0afa = 0x7F0A0AFA;
    public static int view_7f0a0c38 = 0x7F0A0C38;
    public static int view_7f0a0c5a = 0x7F0A0C5A;
    public static int view_7f0a0c83 = 0x7F0A0C83;
    public static int view_7f0a0d79 = 0x7F0A0D79;
}
