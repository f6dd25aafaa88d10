package app.homeres;

import com.velrerel.homemodule.R;

/**
 * Layouts that the bundles list reads by name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int layoutNewBundleItem = R.layout.layout_new_bundle_item;
}
