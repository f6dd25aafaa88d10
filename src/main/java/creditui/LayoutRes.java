package creditui;

import com.velrerel.credit.R;

/**
 * Layouts of the credit screens, under their resource names.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int layout_credit_details_dialog = R.layout.layout_credit_details_dialog;
}
