/*
 * Holds seven drawable resource ids as non-final static ints, so readers load the current value
 * each time instead of a compiled-in constant.
 */
package app.resources.ids;

public abstract class DrawableIds {

  public static int drawableA = 2131232338;
  public static int drawableB = 2131232508;
  public static int drawableC = 2131232509;
  public static int drawableD = 2131232550;
  public static int drawableE = 2131232551;
  public static int drawableF = 2131232633;
  public static int drawableG = 2131232793;

}
