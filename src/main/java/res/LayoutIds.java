package res;

/**
 * Layouts that the screens inflate by name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int PROFILE_LAYOUT_ID = R.layout.profile_fragment;
    public static final int PROFILE_DETAILS_LAYOUT_ID = R.layout.fragment_profile_details;
}
