package mf;

import app.res.R;

/** Pictures of the marketplace menu (app/menu SettingsScreen) read by name. */
public abstract class ImageRes {
  /** The marketplace onboarding card's picture: the marketplace intro banner's. */
  public static int onboardingCardImage = R.drawable.mp_onboarding_banner_image;
}
