/*
 * Holds layout resource ids as raw int literals, each field named after its value, in ascending
 * order with none repeated; none of them matches a literal in LayoutIds.
 */
package app.ui.resources;

import androidx.annotation.LayoutRes;

public abstract class MoreLayoutIds {

  @LayoutRes
  public static int layout2131558431 = 2131558431;
  @LayoutRes
  public static int layout2131558473 = 2131558473;
  @LayoutRes
  public static int layout2131558551 = 2131558551;
  @LayoutRes
  public static int layout2131558567 = 2131558567;
  @LayoutRes
  public static int layout2131558568 = 2131558568;
  @LayoutRes
  public static int layout2131558573 = 2131558573;
  @LayoutRes
  public static int layout2131558574 = 2131558574;
  @LayoutRes
  public static int layout2131558575 = 2131558575;
  @LayoutRes
  public static int layout2131558625 = 2131558625;
  @LayoutRes
  public static int layout2131558628 = 2131558628;
  @LayoutRes
  public static int layout2131558629 = 2131558629;
  @LayoutRes
  public static int layout2131558630 = 2131558630;
  @LayoutRes
  public static int layout2131558631 = 2131558631;
  @LayoutRes
  public static int layout2131558640 = 2131558640;
  @LayoutRes
  public static int layout2131558817 = 2131558817;
  @LayoutRes
  public static int layout2131559182 = 2131559182;

}
