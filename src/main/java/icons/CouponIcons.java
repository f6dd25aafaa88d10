package icons;

import resources.R;

/**
 * The coupon and section images' placeholder, as the section list names it.
 */
public abstract class CouponIcons {
  public static int placeholder = R.drawable.image_placeholder;
  /** The upselling coupon strip's background and its show-all chevron. */
  public static int upselling_background = R.drawable.upselling_background;
  public static int chevron_right_icon = R.drawable.ic_chevron_right;
  public static int infoIcon = R.drawable.emoney_pay_info;
}
