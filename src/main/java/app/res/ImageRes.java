package app.res;

/** Pictures of the NFC prompts (app.nfc2.NfcPopups). */
public abstract class ImageRes {
    // The Instant+ opt-in card's pictures.
    public static int optInImage = R.drawable.receipt_opt_in_image;
    public static int optinIcon = R.drawable.receipt_opt_in_icon;
    public static int nfcNotEnabledImage = R.drawable.emmap_nfc_off;
    public static int nfcNotSupportedImage = R.drawable.emmap_nfc_missing;
  // The Instant Plus logo (emob).
  public static int logo = R.drawable.emob_ip_logo;
  // The Instant Plus welcome icon (emob).
  public static int introIcon = R.drawable.emob_ip_intro_icon;
}
