package app.res;

/** Pictures of the loan payment screens' error dialogs. */
public abstract class ImageIds {
  public static int errorDialogImage = R.drawable.error_icon;
}
