/*
 * Gives the wallet card pictures fixed names, each field copying an app.res R.drawable id. The
 * fields are not final, so a read gets whatever was last stored in them, which starts as the R
 * value.
 */
package images;

import app.res.R;

/** Pictures of the wallet cards read by name. */
public abstract class ImageRes {
  public static int cardDecorationStart = R.drawable.shell_card_decoration_start;
  public static int cardDecorationEnd = R.drawable.shell_card_decoration_end;
  public static int balancePlaceholder = R.drawable.shell_balance_placeholder;
  /**
   * balanceHiddenIcon and eyeClosedIcon both read shell_eye_closed, and balanceVisibleIcon and
   * eyeOpenIcon both read shell_eye_open. Changing the picture under one name leaves its twin
   * showing the old one.
   */
  public static int balanceHiddenIcon = R.drawable.shell_eye_closed;
  public static int balanceVisibleIcon = R.drawable.shell_eye_open;
  public static int eyeClosedIcon = R.drawable.shell_eye_closed;
  public static int eyeOpenIcon = R.drawable.shell_eye_open;
  public static int backgroundPattern = R.drawable.shell_card_background_pattern;
  public static int infoIcon = R.drawable.shell_info_icon;
}
