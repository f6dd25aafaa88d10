package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_order_search: the search header, results grid and loading state.
 */
public abstract class FragmentEditOrderSearchBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editSearchContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView editSearchImage;

    @NonNull
    public final android.widget.LinearLayout editSearchLinearLayout;

    @NonNull
    public final android.widget.ProgressBar editSearchProgress;

    @NonNull
    public final android.widget.TextView editSearchText15;

    @NonNull
    public final android.view.View editSearchView3;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editSearchText11;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editSearchText10;

    @NonNull
    public final com.velrerel.utility.custom_views.GridRecyclerView editSearchGrid;

    @NonNull
    public final androidx.core.widget.NestedScrollView editSearchScroll;

    @NonNull
    public final android.view.View editSearchView2;

    @NonNull
    public final android.view.View editSearchView4;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editSearchText7;

    @NonNull
    public final com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding headerBinding;

    @Nullable
    protected com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel mViewModel;

    protected FragmentEditOrderSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout editSearchContainer, androidx.appcompat.widget.AppCompatImageView editSearchImage, android.widget.LinearLayout editSearchLinearLayout, android.widget.ProgressBar editSearchProgress, android.widget.TextView editSearchText15, android.view.View editSearchView3, androidx.appcompat.widget.AppCompatTextView editSearchText11, androidx.appcompat.widget.AppCompatTextView editSearchText10, com.velrerel.utility.custom_views.GridRecyclerView editSearchGrid, androidx.core.widget.NestedScrollView editSearchScroll, android.view.View editSearchView2, android.view.View editSearchView4, androidx.appcompat.widget.AppCompatTextView editSearchText7, com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding headerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editSearchContainer = editSearchContainer;
        this.editSearchImage = editSearchImage;
        this.editSearchLinearLayout = editSearchLinearLayout;
        this.editSearchProgress = editSearchProgress;
        this.editSearchText15 = editSearchText15;
        this.editSearchView3 = editSearchView3;
        this.editSearchText11 = editSearchText11;
        this.editSearchText10 = editSearchText10;
        this.editSearchGrid = editSearchGrid;
        this.editSearchScroll = editSearchScroll;
        this.editSearchView2 = editSearchView2;
        this.editSearchView4 = editSearchView4;
        this.editSearchText7 = editSearchText7;
        this.headerBinding = headerBinding;
    }

    @Nullable
    public com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel ViewModel);
}
