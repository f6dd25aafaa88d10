/*
 * Re-exports eight view ids from the loyalty module's R under their own names, so code outside
 * that module can refer to them through this class; it holds only constants and is never
 * instantiated.
 */
package loyaltyres;

import com.velrerel.loyalty.R;

/** The loyalty layouts' view ids, as the loyalty *BindingImpl classes map them. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int emptyIcon = R.id.emptyIcon;
    public static final int emptyTitleText = R.id.emptyTitleText;
    public static final int emptySubtitleText = R.id.emptySubtitleText;
    public static final int successContentLayout = R.id.successContentLayout;
    public static final int dialogIcon = R.id.dialogIcon;
    public static final int messageText = R.id.messageText;
    public static final int titleText = R.id.titleText;
    public static final int actionButton = R.id.actionButton;
}
