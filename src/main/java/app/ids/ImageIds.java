package app.ids;

/**
 * The NFC onboarding dialog's art: the two icons under its title and the illustration in its
 * header.
 */
public final class ImageIds {
  private ImageIds() {
  }

  public static int onboarding_icon_left = app.res.R.drawable.nfc_onboarding_icon_left;
  public static int onboarding_icon_right = app.res.R.drawable.nfc_onboarding_icon_right;
  public static int onboarding_illustration = app.res.R.drawable.nfc_onboarding_illustration;
}
