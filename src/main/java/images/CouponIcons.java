package images;

import app.res.R;

/** The open-carts limit card's picture (app.peltavo sellerCard). */
public abstract class CouponIcons {
  public static int illustration = R.drawable.commerce_illustration;
}
