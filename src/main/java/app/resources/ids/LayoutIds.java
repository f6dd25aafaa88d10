/*
 * Holds layout resource ids as non-final static ints. Eleven are literal values. Five are copied
 * from the loyalty module's R.layout fields when this class is initialized, so assigning to them
 * here later does not change R.
 */
package app.resources.ids;

public abstract class LayoutIds {

  public static int layoutA = 2131558444;
  public static int layoutB = 2131558510;
  public static int layoutC = 2131558566;
  public static int layoutD = 2131558614;
  public static int layoutE = 2131558776;
  public static int layoutF = 2131558840;
  public static int layoutG = 2131558902;
  public static int layoutH = 2131558906;
  public static int layoutI = 2131558951;

  public static int layoutJ = 2131559023;
  public static int layoutK = 2131559024;

  // The loyalty challenges and rewards rows and sheets (market).
  public static int itemChallenge = com.velrerel.loyalty.R.layout.item_challenge;
  public static int itemRedeem = com.velrerel.loyalty.R.layout.item_redeem;
  public static int layoutChallengeDetailsDialog = com.velrerel.loyalty.R.layout.layout_challenge_details_dialog;
  public static int layoutChooseWalletDialog = com.velrerel.loyalty.R.layout.layout_choose_wallet_dialog;
  public static int layoutRedeemSucessDialog = com.velrerel.loyalty.R.layout.layout_redeem_sucess_dialog;
}
