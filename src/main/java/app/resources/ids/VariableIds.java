/*
 * NONE is a compile-time constant, so callers compile in its value 0.
 */
package app.resources.ids;

public abstract class VariableIds {

  public static final int NONE = 0;
}
