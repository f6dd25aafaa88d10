/*
 * Holds two colour resource ids as non-final int literals.
 */
package app.ids;

public abstract class ColorIds {
  public static int colorLowerA = 2131820544;
  public static int colorLowerB = 2131820570;
}
