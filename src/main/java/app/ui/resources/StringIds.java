package app.ui.resources;

import androidx.annotation.StringRes;

public abstract class StringIds {

  @StringRes
  public static int string2131886081 = 2131886081;
  @StringRes
  public static int string2131886083 = 2131886083;
  @StringRes
  public static int string2131886093 = 2131886093;

  /** The marketplace intro's voice-over wave animation. */
  @androidx.annotation.RawRes
  public static int audioWave = com.velrerel.marketplace.R.raw.audio_wave;
  /** The wave the module loading dialog plays while it opens the other module. */
  public static int loadingIndicator = com.velrerel.marketplace.R.raw.audio_wave;
  /** The marketplace home banner's pointing hand (a Lottie animation). */
  public static int hand_animation = com.velrerel.marketplace.R.raw.mp_onboarding_hand;
}
