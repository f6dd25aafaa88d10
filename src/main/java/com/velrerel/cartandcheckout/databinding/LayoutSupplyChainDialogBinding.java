/*
 * Abstract binding for the supply chain dialog that stores its close icon, message text, item
 * list, continue button and primary button, all passed in already resolved by the subclass.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_supply_chain_dialog: the supply chains below their minimum, continue and back to cart.
 */
public abstract class LayoutSupplyChainDialogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton continueBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton primaryButton;

    /**
     * The parameters run close icon, message, list, continue, then primary, and the subclass must
     * pass the views in that order; each is stored once in a final field.
     */
    protected LayoutSupplyChainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView closeIcon, androidx.appcompat.widget.AppCompatTextView messageText, androidx.recyclerview.widget.RecyclerView itemList, androidx.appcompat.widget.AppCompatButton continueBtn, androidx.appcompat.widget.AppCompatButton primaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.messageText = messageText;
        this.itemList = itemList;
        this.continueBtn = continueBtn;
        this.primaryButton = primaryButton;
    }
}
