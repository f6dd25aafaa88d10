package designsystem;

/** The drawables the packing units sheet reads by name. */
public abstract class DrawableIds {
  public static int ic_profile = R.drawable.ic_profile;
  public static int ic_close = R.drawable.close;
}
