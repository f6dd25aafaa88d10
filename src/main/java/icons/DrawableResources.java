package icons;

import com.velrerel.orderhistory.R;

/** Icons of the credit-line warning sheet (CreditLineWarningDialog), read by name. */
public abstract class DrawableResources {
  public static int warning_info = R.drawable.warning_amber;
  public static int cash_on_delivery_icon = R.drawable.ic_cash;
  public static int credit_line_warning = R.drawable.credit_info_banner_image;
  public static int nav_arrow_down = R.drawable.ic_arrow_down;
}
