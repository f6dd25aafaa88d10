/*
 * Gives names to layout ids for inflation, covering profile, edit-order, invoice, toolbar, home
 * shimmer and help-activation layouts.
 */
package res;

/**
 * Layouts that the screens inflate by name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * The two profile ids use upper-case constant names; the rest keep their layout file names.
     */
    public static final int PROFILE_LAYOUT_ID = R.layout.profile_fragment;
    public static final int PROFILE_DETAILS_LAYOUT_ID = R.layout.fragment_profile_details;
    public static final int layout_edit_order_search_header = R.layout.layout_edit_order_search_header;
    public static final int layout_order_invoice = R.layout.layout_order_invoice;
    public static final int toolbar_inners = R.layout.toolbar_inners;
    public static final int item_section_content_home_shimmer = R.layout.item_section_content_home_shimmer;
    public static final int helpAccountActivation = R.layout.fragment_help_account_activation;
}
