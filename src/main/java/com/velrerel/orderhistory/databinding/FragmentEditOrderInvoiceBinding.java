package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_order_invoice: the edited order invoice, payment choice and confirm button.
 */
public abstract class FragmentEditOrderInvoiceBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton editInvoiceButton26;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat editInvoiceLinearLayout27;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText28;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText31;

    @NonNull
    public final com.google.android.material.button.MaterialButton editInvoiceButton8;

    @NonNull
    public final android.widget.RelativeLayout editInvoiceRelativeLayout2;

    @NonNull
    public final androidx.compose.ui.platform.ComposeView editInvoiceCompose5;

    @NonNull
    public final com.google.android.material.button.MaterialButton editInvoiceButton9;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText32;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText19;

    @NonNull
    public final com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView editInvoiceDeliveryFees;

    @NonNull
    public final androidx.compose.ui.platform.ComposeView editInvoiceCompose14;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView editInvoiceImage11;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer10;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText12;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView editInvoiceList25;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView editInvoiceList15;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer6;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer13;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer24;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText3;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView editInvoiceList4;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer21;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText23;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText7;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText22;

    @NonNull
    public final android.widget.RelativeLayout editInvoiceRelativeLayout29;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText30;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText17;

    @NonNull
    public final android.view.View editInvoiceView1;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer16;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText18;

    protected FragmentEditOrderInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatButton editInvoiceButton26, androidx.appcompat.widget.LinearLayoutCompat editInvoiceLinearLayout27, androidx.appcompat.widget.AppCompatTextView editInvoiceText28, androidx.appcompat.widget.AppCompatTextView editInvoiceText31, com.google.android.material.button.MaterialButton editInvoiceButton8, android.widget.RelativeLayout editInvoiceRelativeLayout2, androidx.compose.ui.platform.ComposeView editInvoiceCompose5, com.google.android.material.button.MaterialButton editInvoiceButton9, androidx.appcompat.widget.AppCompatTextView editInvoiceText32, androidx.appcompat.widget.AppCompatTextView editInvoiceText19, com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView editInvoiceDeliveryFees, androidx.compose.ui.platform.ComposeView editInvoiceCompose14, androidx.appcompat.widget.AppCompatImageView editInvoiceImage11, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer10, androidx.appcompat.widget.AppCompatTextView editInvoiceText12, androidx.recyclerview.widget.RecyclerView editInvoiceList25, androidx.recyclerview.widget.RecyclerView editInvoiceList15, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer6, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer13, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer24, androidx.appcompat.widget.AppCompatTextView editInvoiceText3, androidx.recyclerview.widget.RecyclerView editInvoiceList4, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer21, androidx.appcompat.widget.AppCompatTextView editInvoiceText23, androidx.appcompat.widget.AppCompatTextView editInvoiceText7, androidx.appcompat.widget.AppCompatTextView editInvoiceText22, android.widget.RelativeLayout editInvoiceRelativeLayout29, androidx.appcompat.widget.AppCompatTextView editInvoiceText30, androidx.appcompat.widget.AppCompatTextView editInvoiceText17, android.view.View editInvoiceView1, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer16, androidx.appcompat.widget.AppCompatTextView editInvoiceText18) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editInvoiceButton26 = editInvoiceButton26;
        this.editInvoiceLinearLayout27 = editInvoiceLinearLayout27;
        this.editInvoiceText28 = editInvoiceText28;
        this.editInvoiceText31 = editInvoiceText31;
        this.editInvoiceButton8 = editInvoiceButton8;
        this.editInvoiceRelativeLayout2 = editInvoiceRelativeLayout2;
        this.editInvoiceCompose5 = editInvoiceCompose5;
        this.editInvoiceButton9 = editInvoiceButton9;
        this.editInvoiceText32 = editInvoiceText32;
        this.editInvoiceText19 = editInvoiceText19;
        this.editInvoiceDeliveryFees = editInvoiceDeliveryFees;
        this.editInvoiceCompose14 = editInvoiceCompose14;
        this.editInvoiceImage11 = editInvoiceImage11;
        this.editInvoiceContainer10 = editInvoiceContainer10;
        this.editInvoiceText12 = editInvoiceText12;
        this.editInvoiceList25 = editInvoiceList25;
        this.editInvoiceList15 = editInvoiceList15;
        this.editInvoiceContainer6 = editInvoiceContainer6;
        this.editInvoiceContainer13 = editInvoiceContainer13;
        this.editInvoiceContainer24 = editInvoiceContainer24;
        this.editInvoiceText3 = editInvoiceText3;
        this.editInvoiceList4 = editInvoiceList4;
        this.editInvoiceContainer21 = editInvoiceContainer21;
        this.editInvoiceText23 = editInvoiceText23;
        this.editInvoiceText7 = editInvoiceText7;
        this.editInvoiceText22 = editInvoiceText22;
        this.editInvoiceRelativeLayout29 = editInvoiceRelativeLayout29;
        this.editInvoiceText30 = editInvoiceText30;
        this.editInvoiceText17 = editInvoiceText17;
        this.editInvoiceView1 = editInvoiceView1;
        this.editInvoiceContainer16 = editInvoiceContainer16;
        this.editInvoiceText18 = editInvoiceText18;
    }
}
