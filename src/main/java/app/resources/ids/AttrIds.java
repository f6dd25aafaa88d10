/*
 * Holds mutable static ints: a flag set to 1, placeholderId left at its default of 0, and a
 * two-entry styleable array.
 */
package app.resources.ids;

public abstract class AttrIds {

  public static int flagValue = 1;
  public static int placeholderId;
  public static int[] styleableAttrs = new int[] {
        2130969317,
        2130969318
  };
}
