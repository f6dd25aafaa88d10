package icons;

import resources.R;

/**
 * The coupon and section images' placeholder, as the section list names it.
 */
public abstract class CouponIcons {
  public static int placeholder = R.drawable.image_placeholder;
}
