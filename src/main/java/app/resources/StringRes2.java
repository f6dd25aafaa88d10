package app.resources;

import app.res.R;

/** Texts of the wallet card read by name. */
public abstract class StringRes2 {
  public static int emoneyCardTitle = R.string.shell_wallet_card_title;
  public static int chargeButtonLabel = R.string.shell_charge_wallet;
}
