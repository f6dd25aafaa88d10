/*
 * Holds the rewards list and the binding of the included empty-list layout, both found by id in
 * the inflated root.
 */
package com.velrerel.loyalty.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.loyalty.R

/** Binding of fragment_brinevik: the rewards list and its empty state. */
class FragmentBrinevikBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    val rvRedeemsList: RecyclerView = root.findViewById(R.id.rvRedeemsList)
    /**
     * The included root is bound through its own tag, and the !! throws if bind gives null.
     */
    val layoutEmptyLoyalty: LayoutEmptyLoyaltyListBinding = DataBindingUtil.bind(root.findViewById(R.id.layoutEmptyLoyalty))!!
}
