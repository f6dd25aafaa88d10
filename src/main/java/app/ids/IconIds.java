package app.ids;

/** Icons of the transaction final page's cards. */
public abstract class IconIds {
  public static int infoIcon = app.res.R.drawable.emoney_pay_info;
  public static int balanceBeforeIcon = app.res.R.drawable.receipt_balance_before_icon;
  public static int balanceAfterIcon = app.res.R.drawable.receipt_balance_after_icon;
}
