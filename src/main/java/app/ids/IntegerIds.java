/*
 * Holds two integer resource ids as non-final int literals.
 */
package app.ids;

public abstract class IntegerIds {
  public static int integerLowerA = 2131755012;
  public static int integerLowerB = 2131755013;
}
