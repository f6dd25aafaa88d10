package app.ui.resources;

import androidx.annotation.StringRes;

public abstract class StringIds {

  @StringRes
  public static int string2131886081 = 2131886081;
  @StringRes
  public static int string2131886083 = 2131886083;
  @StringRes
  public static int string2131886093 = 2131886093;

}
