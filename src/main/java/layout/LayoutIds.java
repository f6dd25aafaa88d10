package layout;

import com.velrerel.loyalty.R;

/** The loyalty challenges page's layout. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int challenges = R.layout.fragment_challenges;
    /** A recommended bundle's card on the new bundle details (RecommendedBundlesAdapter). */
    public static final int SIMILAR_BUNDLE_ITEM_LAYOUT = R.layout.layout_similar_bundle_item;
    /** The catalogue's sections grid (HomeSectionsFragment). */
    public static final int homeSections = com.velrerel.homemodule.R.layout.fragment_home_sections;
    /** The delivery address confirmation (SelmeZoFragment). */
    public static final int fragmentSelmeZo = com.velrerel.cartandcheckout.R.layout.fragment_address_confirmation;
}
