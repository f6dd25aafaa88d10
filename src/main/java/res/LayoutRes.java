package res;

import res.R;

/**
 * Layouts that the base screens inflate by name.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int view_load_more = R.layout.view_load_more;
    public static final int fragmentZalteRexAndCondition = R.layout.fragment_offer_terms_and_condition;
}
