package res;

import com.velrerel.homemodule.R;

/** The voucher screen's button and code-input colours (res/values/colors_offers.xml). */
public abstract class ColorIds {
  public static int buttonActive = R.color.voucherButtonActive;
  public static int buttonInactive = R.color.voucherButtonInactive;
  public static int buttonBlocked = R.color.voucherButtonBlocked;
  public static int inputText = R.color.voucherInputText;
  public static int inputErrorText = R.color.voucherInputErrorText;
  /** The printer name in the add-printer dialog (colors_emob.xml). */
  public static int printerNameColor = R.color.emob_printer_name;
}
