package res;

import res.R;

/**
 * Animations that the screens read by name, in res/anim: screens fade in and out, lists lay out with the enter fade.
 */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int LAYOUT_ANIMATION = R.anim.layout_animation;
    public static final int categoriesLayoutAnimation = R.anim.categories_layout_animation;
    public static final int hold = R.anim.hold;
    public static final int nav_enter = R.anim.nav_enter;
    public static final int nav_exit = R.anim.nav_exit;
    public static final int nav_pop_enter = R.anim.nav_pop_enter;
    public static final int nav_pop_exit = R.anim.nav_pop_exit;
    public static final int reversed_enter = R.anim.reversed_enter;
    public static final int reversed_pop_enter = R.anim.reversed_pop_enter;
}
