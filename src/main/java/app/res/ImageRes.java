package app.res;

/** Pictures of the NFC prompts (app.nfc2.NfcPopups). */
public abstract class ImageRes {
    public static int nfcNotEnabledImage = R.drawable.emmap_nfc_off;
    public static int nfcNotSupportedImage = R.drawable.emmap_nfc_missing;
}
