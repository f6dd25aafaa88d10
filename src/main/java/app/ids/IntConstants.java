package app.ids;

/**
 * This holds only static int constants. Being abstract, it is never instantiated.
 */
public abstract class IntConstants {

  /**
   * This is a compile-time constant, so the compiler copies it into every class that uses it.
   * Editing it requires recompiling those classes too.
   */
  public static final int THREE_VALUE = 3;
  /**
   * This is inlined the same way as THREE_VALUE.
   */
  public static final int ZERO_VALUE = 0;

  /** The data-binding id of "all fields changed" (the generated BR's _all). */
  public static final int allFields = ids.BindingIds.all;

}
