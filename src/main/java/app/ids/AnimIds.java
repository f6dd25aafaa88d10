package app.ids;

/**
 * These values are not compile-time constants, so callers always read the current value rather
 * than a copied one.
 */
public abstract class AnimIds {
  public static int animLowerA = 2131886084;
  public static int animLowerB = 2131886085;
  public static int animLowerC = 2131886094;
  public static int animLowerD = 2131886096;
  // The card reading screen's wave.
  public static int waveAnimation = app.res.R.raw.audio_wave;
  // The Instant Plus card's animated icon (placeholder animation).
  public static int iconAnimation = app.res.R.raw.mitedex_icon_animation;
}
