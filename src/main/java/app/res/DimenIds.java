package app.res;

/**
 * Type byte 0x14 appears here. For example, res7f140009 is 0x7f140009, which is 2132017161 in
 * decimal, and every other value follows the same hex-to-decimal rule.
 */
public abstract class DimenIds {
  /** The edit order's can't-edit sheet (orders). */
  public static int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
  /** The seller order's edit warning (orders). */
  public static int warningDialogTheme = R.style.WarningDialogTheme;
  /** The credit-line warning sheet (orders). */
  public static int themeBottomSheet = R.style.BottomSheetDialogTheme;
  public static int res7f140009 = 2132017161;
  public static int res7f140122 = 2132017442;
  public static int res7f140123 = 2132017443;
  public static int res7f140124 = 2132017444;
  public static int res7f14014d = 2132017485;
  public static int res7f14014f = 2132017487;
  public static int res7f14019d = 2132017565;
  public static int res7f140342 = 2132017986;
  public static int res7f140343 = 2132017987;

  // The style of the sign-in screens' bottom sheets (change country).
  public static int bottomSheetStyle = R.style.BottomSheetDialogTheme;
  /** The module loading dialog's theme (market). */
  public static int loadingDialogTheme = R.style.DialogTheme;

  // The style of the help centre's contact-us bottom sheet.
  public static int bottomSheetTheme = R.style.bottomSheetTheme;

  // The out-of-stock sheet's style.
  public static int outOfStockStyle = R.style.bottomSheetTheme;
  public static int DialogStyleRounded = R.style.DialogStyleRounded;
  // The style of the cart's first-order offer sheet (cart).
  public static int bottom_sheet_dialog_style = R.style.BottomSheetDialogTheme;
  // The loans know-more sheet's theme, as it reads it (emob).
  public static int bottomSheetDialogTheme = R.style.bottom_sheet_dialog_theme;
  // The loyalty rewards' wallet chooser and success dialog (market).
  public static int dialogStyle = R.style.LoyaltyDialogStyle;
  /** The wallet top-up onboarding dialog. */
  public static int dialogTheme = R.style.DialogTheme;
  /** The coupons onboarding's pages. */
  public static int onboardingDialogTheme = R.style.OnboardingDialogTheme;
}
