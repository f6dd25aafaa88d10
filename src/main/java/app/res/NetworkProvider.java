package app.res;

/** Animation ids of the discounted products' grid (CytaViaListingFragment), under the name the screen reads. */
public final class NetworkProvider {
    private NetworkProvider() {
    }

    public static final int gridLayoutAnimation = R.anim.product_layout_animation;
}
