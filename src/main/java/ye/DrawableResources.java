package ye;

import com.velrerel.orderhistory.R;

/**
 * The seller order's edit warning art (app/ui/edit EditPanels).
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int headerImage = R.drawable.edit_order_warning_header;
}
