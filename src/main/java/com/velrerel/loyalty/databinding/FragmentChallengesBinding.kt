/*
 * Holds the challenges list and the binding of its included empty-list layout, looked up by id
 * when the binding is built.
 */
package com.velrerel.loyalty.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.loyalty.R

/** Binding of fragment_challenges: the challenges list and its empty state. */
class FragmentChallengesBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    val rvChallengesList: RecyclerView = root.findViewById(R.id.rvChallengesList)
    /**
     * DataBindingUtil.bind builds the nested binding from the include's root tag, and a null
     * result throws at the !!.
     */
    val layoutEmptyLoyalty: LayoutEmptyLoyaltyListBinding = DataBindingUtil.bind(root.findViewById(R.id.layoutEmptyLoyalty))!!
}
