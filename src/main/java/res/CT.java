package res;

/** Colours of the placeholder and error screens (nordevo). */
public abstract class CT {
    public static int placeholder_text = R.color.emmap_placeholder_text;
    public static int error_background = R.color.emob_error_background;
}
