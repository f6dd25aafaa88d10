package styles;

/** Styles the e-money dialogs read by name (UPGOnboardingDialog's theme). */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int onboardingDialog = app.res.R.style.OnboardingDialogTheme;
}
