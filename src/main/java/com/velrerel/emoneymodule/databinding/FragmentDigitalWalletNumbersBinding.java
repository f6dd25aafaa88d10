/*
 * Abstract binding type holding ten child views of the digital wallet numbers layout as public
 * final fields. Among them are text views, a RecyclerView, a button, an image view, a LinearLayout
 * and a ConstraintLayout Group. FragmentDigitalWalletNumbersBindingImpl's constructor passes the
 * mapped views in exactly this parameter order. Reordering the parameters here therefore means
 * reordering the casts there.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_digital_wallet_numbers (the saved digital wallet numbers: hint, list, add / why-not actions, the no-wallets state), in FragmentDigitalWalletNumbersBindingImpl's order. */
public abstract class FragmentDigitalWalletNumbersBinding extends ViewDataBinding {

    @NonNull public final View toolbar;
    @NonNull public final TextView tvNumbersHint;
    @NonNull public final TextView tvMaxNumbers;
    /**
     * The binding only stores the list; it sets no adapter or layout manager on it.
     */
    @NonNull public final RecyclerView rvWallets;
    @NonNull public final TextView tvAddNewNumber;
    @NonNull public final TextView tvWhyCantAddNew;
    @NonNull public final LinearLayout walletPlaceholder;
    @NonNull public final Button btnAddFirstWallet;
    @NonNull public final ImageView btnInfo;
    /**
     * A ConstraintLayout Group, so setting its visibility applies at once to every view it
     * references in the layout.
     */
    @NonNull public final Group groupNoWalletsAdded;

    protected FragmentDigitalWalletNumbersBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar,
            TextView tvNumbersHint,
            TextView tvMaxNumbers,
            RecyclerView rvWallets,
            TextView tvAddNewNumber,
            TextView tvWhyCantAddNew,
            LinearLayout walletPlaceholder,
            Button btnAddFirstWallet,
            ImageView btnInfo,
            Group groupNoWalletsAdded) {
        // Each field is assigned in parameter order and is final, so its reference cannot change
        // after construction.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvNumbersHint = tvNumbersHint;
        this.tvMaxNumbers = tvMaxNumbers;
        this.rvWallets = rvWallets;
        this.tvAddNewNumber = tvAddNewNumber;
        this.tvWhyCantAddNew = tvWhyCantAddNew;
        this.walletPlaceholder = walletPlaceholder;
        this.btnAddFirstWallet = btnAddFirstWallet;
        this.btnInfo = btnInfo;
        this.groupNoWalletsAdded = groupNoWalletsAdded;
    }
}
