/*
 * Holds typed references to the eight views of the wallet transfer cash dialog: four TextViews for
 * the code label, code, timer hint and time, a Material CircularProgressIndicator, the
 * cancelled-operation TextView, and the confirm and cancel Buttons. The implementing subclass
 * finds these views and passes them to the protected constructor in slot order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_transfer_wallet_cash (the wallet transfer cash dialog: transfer code, countdown, cancelled note, confirm and cancel), in FragmentTransferWalletCashBindingImpl's order. */
public abstract class FragmentTransferWalletCashBinding extends ViewDataBinding {

    @NonNull public final TextView tvCodeLabel;
    @NonNull public final TextView tvCode;
    @NonNull public final TextView tvTimerHint;
    @NonNull public final TextView tvTime;
    /**
     * A Material Components CircularProgressIndicator, so the element with this id in the layout
     * must be that type for the subclass cast to succeed.
     */
    @NonNull public final CircularProgressIndicator progress;
    @NonNull public final TextView tvOperationCanceled;
    @NonNull public final Button btnConfirm;
    @NonNull public final Button btnCancel;

    /**
     * Parameter order matches slots 1 to 8 in the subclass; several neighbours share the TextView
     * type, so a swap would compile but bind the wrong view.
     */
    protected FragmentTransferWalletCashBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvCodeLabel,
            TextView tvCode,
            TextView tvTimerHint,
            TextView tvTime,
            CircularProgressIndicator progress,
            TextView tvOperationCanceled,
            Button btnConfirm,
            Button btnCancel) {
        super(bindingComponent, root, localFieldCount);
        this.tvCodeLabel = tvCodeLabel;
        this.tvCode = tvCode;
        this.tvTimerHint = tvTimerHint;
        this.tvTime = tvTime;
        this.progress = progress;
        this.tvOperationCanceled = tvOperationCanceled;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }
}
