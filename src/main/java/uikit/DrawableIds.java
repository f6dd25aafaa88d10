package uikit;

import designsystem.R;

/** The UI kit's drawables the packing units sheet reads by name. */
public abstract class DrawableIds {
  public static int warning_amber = R.drawable.warning_amber;
}
