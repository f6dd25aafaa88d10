/*
 * Holds eight views of one shipment row, among them status, title, amount, date and description
 * texts, a root layout and a nested item list, each found by id under the root at build time. Its
 * static inflate builds the layout and binding together through ViewDataBinding and casts the
 * result to this type.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_velrerel_shipment.
 */
public abstract class ItemVelrerelShipmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView amountView;
    @NonNull
    public final android.widget.TextView statusView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.ImageView statusImg;
    @NonNull
    public final android.widget.TextView dateView;
    @NonNull
    public final android.widget.TextView descriptionView;
    /**
     * Typed as a plain View, unlike the ConstraintLayout root of the shipment-details row, so
     * callers that need layout methods have to cast it.
     */
    @NonNull
    public final android.view.View rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    protected ItemVelrerelShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = _root.findViewById(com.velrerel.orderhistory.R.id.amountView);
        this.statusView = _root.findViewById(com.velrerel.orderhistory.R.id.statusView);
        this.titleView = _root.findViewById(com.velrerel.orderhistory.R.id.titleView);
        this.statusImg = _root.findViewById(com.velrerel.orderhistory.R.id.statusImg);
        this.dateView = _root.findViewById(com.velrerel.orderhistory.R.id.dateView);
        this.descriptionView = _root.findViewById(com.velrerel.orderhistory.R.id.descriptionView);
        // findViewById checks the view it is called on first, so this can be the root itself or
        // any view under it.
        this.rootLayout = _root.findViewById(com.velrerel.orderhistory.R.id.rootLayout);
        this.itemList = _root.findViewById(com.velrerel.orderhistory.R.id.itemList);
    }

    /**
     * A null parent with attachToRoot false returns a detached row whose layout parameters are not
     * taken from any parent.
     */
    public static ItemVelrerelShipmentBinding inflate(@NonNull android.view.LayoutInflater _inflater, @androidx.annotation.Nullable android.view.ViewGroup _root, boolean _attachToRoot) {
        return (ItemVelrerelShipmentBinding) ViewDataBinding.inflateInternal(_inflater, resources.LayoutRes.item_velrerel_shipment, _root, _attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
