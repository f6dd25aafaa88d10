package navgraph;

/**
 * Action ids the credit handshake's details screen names (res/xml/nav_orders.xml).
 */
public abstract class ActionIds {
    public static int toPelneRexSuccessBottomSheet = com.velrerel.credit.R.id.toPelneRexSuccessBottomSheet;
}
