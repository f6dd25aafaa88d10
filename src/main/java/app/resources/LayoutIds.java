/*
 * Gathers layout ids as public static int fields. Most are literal numbers, and the rest are read
 * from the cartandcheckout module's R.layout when the class is first initialized. None of the
 * fields is final, so each read sees the field's current value and any code may reassign it. The
 * class is abstract only so that it cannot be instantiated.
 */
package app.resources;

public abstract class LayoutIds {
    /**
     * Values rise from layoutIdA to layoutIdS, but the gaps vary: layoutIdB is 4 above layoutIdA,
     * while layoutIdF is 48 above layoutIdE. No id can therefore be derived from a neighbour.
     */
    public static int layoutIdA = 2131558909;
    public static int layoutIdB = 2131558913;
    public static int layoutIdC = 2131558916;
    public static int layoutIdD = 2131558918;
    public static int layoutIdE = 2131558919;
    public static int layoutIdF = 2131558967;
    public static int layoutIdG = 2131558981;
    public static int layoutIdH = 2131558982;
    public static int layoutIdI = 2131558984;
    public static int layoutIdJ = 2131558985;
    public static int layoutIdK = 2131559003;
    public static int layoutIdL = 2131559007;
    public static int layoutIdM = 2131559014;
    public static int layoutIdN = 2131559025;
    public static int layoutIdO = 2131559046;
    public static int layoutIdP = 2131559050;
    public static int layoutIdQ = 2131559160;
    public static int layoutIdR = 2131559180;
    public static int layoutIdS = 2131559181;

    /**
     * Every value in this block and the next is below layoutIdA, so declaration order does not
     * match numeric order across blocks, although values rise within each block.
     */
    public static int layoutIdLa = 2131558467;
    public static int layoutIdLb = 2131558481;
    public static int layoutIdLc = 2131558494;
    public static int layoutIdLd = 2131558502;
    public static int layoutIdLe = 2131558503;
    public static int layoutIdLf = 2131558511;
    public static int layoutIdLg = 2131558533;
    public static int layoutIdLh = 2131558554;
    public static int layoutIdLi = 2131558569;
    public static int layoutIdLj = 2131558570;
    public static int layoutIdLk = 2131558572;
    public static int layoutIdLl = 2131558576;
    public static int layoutIdLm = 2131558577;
    public static int layoutIdLn = 2131558592;
    public static int layoutIdLo = 2131558593;
    public static int layoutIdLp = 2131558595;
    public static int layoutIdLq = 2131558596;
    public static int layoutIdLr = 2131558609;
    public static int layoutIdLs = 2131558627;
    public static int layoutIdLt = 2131558765;
    public static int layoutIdLu = 2131558770;
    public static int layoutIdLv = 2131558773;

    /**
     * layoutIdLw starts 60 above layoutIdLv (2131558833 against 2131558773).
     */
    public static int layoutIdLw = 2131558833;
    public static int layoutIdLx = 2131558835;
    public static int layoutIdLy = 2131558883;
    public static int layoutIdLz = 2131558897;

    /**
     * These fields take R.layout's value once, at class initialization; assigning to one of them
     * afterwards changes only this field, not R.layout.
     */
    public static int fragmentOrderSuccess = com.velrerel.cartandcheckout.R.layout.fragment_order_success;
    public static int layoutConfirmCartOrder = com.velrerel.cartandcheckout.R.layout.layout_confirm_cart_order;
    // the cart pages, their rows and the seller cart (cart)
    public static int itemCartLayout = com.velrerel.cartandcheckout.R.layout.item_cart_layout;
    public static int itemProductCart = com.velrerel.cartandcheckout.R.layout.item_product_cart;
    public static int itemPopularSku = com.velrerel.cartandcheckout.R.layout.item_popular_sku;
    // the cart's out-of-stock sheet (cart)
    public static int cartOutOfStockDialog = com.velrerel.cartandcheckout.R.layout.layout_cart_out_of_stock_dialog;
    /**
     * Like its neighbours, this field is not final, so every read goes through LayoutIds at run
     * time.
     */
    public static int itemBelowTicketSize = com.velrerel.cartandcheckout.R.layout.item_below_ticket_size;
    public static int sellerCart = com.velrerel.cartandcheckout.R.layout.fragment_seller_cart;
    /**
     * These two keep snake_case names, unlike the camelCase fields around them.
     */
    public static int layout_supply_chain_dialog = com.velrerel.cartandcheckout.R.layout.layout_supply_chain_dialog;
    public static int layout_aquisition_offer_dialog = com.velrerel.cartandcheckout.R.layout.layout_aquisition_offer_dialog;
    public static int changePaymentToCreditOnboarding = com.velrerel.cartandcheckout.R.layout.fragment_change_payment_to_credit_onboarding;
    public static int deleteFromCartDialog = com.velrerel.cartandcheckout.R.layout.layout_delete_from_cart_dialog;
}
