/*
 * Declares the views of the cash request result screen as public final fields and inflates that
 * layout through the data-binding library. They run from the status image and messages to the
 * balance row, the date and time row and the recharge-wallet button. The protected constructor
 * only stores what it receives. It has eleven positional parameters with repeating types, so
 * keeping each argument matched to its field is left to the subclass.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_cash_request_final_page (the cash request result), in FragmentCashRequestFinalPageBindingImpl's order. */
public abstract class FragmentCashRequestFinalPageBinding extends ViewDataBinding {

    @NonNull public final android.widget.ImageView backButton;
    @NonNull public final android.view.View balanceLayout;
    @NonNull public final android.widget.TextView balanceValue;
    @NonNull public final android.widget.Button btnRechargeWallet;
    @NonNull public final android.widget.TextView cashRequestSuccessMsg;
    @NonNull public final android.widget.TextView currencyText;
    @NonNull public final android.widget.TextView dateText;
    @NonNull public final android.view.View dateTimeLayout;
    @NonNull public final android.widget.TextView messageText;
    @NonNull public final android.widget.ImageView statusImage;
    @NonNull public final android.widget.TextView timeText;

    /**
     * Six parameters are TextViews and two are ImageViews, so arguments swapped among them still
     * compile. For example, if dateText were passed as timeText, text set through timeText would
     * land in the date view.
     */
    protected FragmentCashRequestFinalPageBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView backButton,
            android.view.View balanceLayout,
            android.widget.TextView balanceValue,
            android.widget.Button btnRechargeWallet,
            android.widget.TextView cashRequestSuccessMsg,
            android.widget.TextView currencyText,
            android.widget.TextView dateText,
            android.view.View dateTimeLayout,
            android.widget.TextView messageText,
            android.widget.ImageView statusImage,
            android.widget.TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.balanceLayout = balanceLayout;
        this.balanceValue = balanceValue;
        this.btnRechargeWallet = btnRechargeWallet;
        this.cashRequestSuccessMsg = cashRequestSuccessMsg;
        this.currencyText = currencyText;
        this.dateText = dateText;
        this.dateTimeLayout = dateTimeLayout;
        this.messageText = messageText;
        this.statusImage = statusImage;
        this.timeText = timeText;
    }

    @NonNull
    public static FragmentCashRequestFinalPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. The cast relies on the binding made for
        // fragment_cash_request_final_page extending this class.
        return (FragmentCashRequestFinalPageBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_cash_request_final_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCashRequestFinalPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and attachToRoot false; the caller must attach
        // the returned root itself.
        return inflate(inflater, null, false);
    }
}
