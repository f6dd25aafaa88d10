package navigation;

/**
 * Destination ids the credit handshake sheets name (res/xml/nav_orders.xml).
 */
public abstract class NavIds {
    public static int pelneRexBottomSheet = com.velrerel.credit.R.id.pelneRexBottomSheet;
    public static int actionToPelneRexSuccessBottomSheet = com.velrerel.credit.R.id.actionToPelneRexSuccessBottomSheet;
    // The closed-seller sheet's way back to the carts summary (cart).
    public static int cartSummary = com.velrerel.cartandcheckout.R.id.cartSummaryFragment;
}
