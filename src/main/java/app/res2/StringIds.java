/*
 * Holds two string resource IDs, each named after its own value.
 */
package app.res2;

public abstract class StringIds {
    public static int string_7f120006 = 0x7F120006;
    public static int string_7f120007 = 0x7F120007;
}
