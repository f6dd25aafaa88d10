/*
 * Holds ZERO_VALUE, set to 0 in a static block rather than an initializer, so it is no
 * compile-time constant: callers read it at run time and cannot use it as a switch case label.
 */
package app.ui.resources;

public abstract class ZeroConstants {

  public static final int ZERO_VALUE;

  static {
    ZERO_VALUE = 0;
  }

}
