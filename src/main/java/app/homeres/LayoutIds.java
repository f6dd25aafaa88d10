package app.homeres;

import com.velrerel.homemodule.R;

/**
 * Layouts that the bundles list and the new bundle details read by name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int layoutNewBundleItem = R.layout.layout_new_bundle_item;
    public static final int layoutBundleProductItem = R.layout.layout_bundle_product_item;
}
