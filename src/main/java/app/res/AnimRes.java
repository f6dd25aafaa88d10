package app.res;

/**
 * Animations that the category details screen reads by name.
 */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int slide_in = R.anim.slide_in;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int layout_animation = R.anim.layout_animation;
}
