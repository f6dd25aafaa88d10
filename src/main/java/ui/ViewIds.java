/*
 * Gathers the order-history module's view ids for the edit-order rows, plus the cart destination
 * id, as constants read by name instead of through R.
 */
package ui;

import com.velrerel.orderhistory.R;

/**
 * View ids of the edit-order rows and the cart destination that the code reads by name.
 */
public final class ViewIds {
    /**
     * The private constructor stops anyone from creating an instance.
     */
    private ViewIds() {
    }

    public static final int arrowIV = R.id.arrowIV;
    /**
     * Unlike the other fields, this name differs from its resource id, cart_fragment, so search
     * for both when renaming.
     */
    public static final int cartFragment = R.id.cart_fragment;
    public static final int currencyTv = R.id.currencyTv;
    public static final int deleteFl = R.id.deleteFl;
    public static final int minTicketSizeTv = R.id.minTicketSizeTv;
    public static final int minusFL = R.id.minusFL;
    public static final int nameTV = R.id.nameTV;
    public static final int plusIV = R.id.plusIV;
    public static final int priceTV = R.id.priceTV;
    public static final int productImage = R.id.productImage;
    public static final int productsCountTv = R.id.productsCountTv;
    public static final int quantityTv = R.id.quantityTv;
    public static final int titleTv = R.id.titleTv;
    public static final int totalCurrencyTv = R.id.totalCurrencyTv;
    public static final int totalPriceTv = R.id.totalPriceTv;
}
