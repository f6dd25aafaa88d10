package res;

/** Pictures of the placeholder and error screens (nordevo). */
public abstract class D {
    public static int placeholder_image = R.drawable.emmap_placeholder_image;
    public static int close_icon = R.drawable.ic_close;
}
