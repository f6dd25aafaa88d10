/*
 * Gives the target-offers screen's back button, offers button, content container, list and
 * empty-state binding as fields. The Impl finds each by id on the root, wraps the view under
 * layoutEmptyTarget in a binding of its own, and registers itself on the root. A missing id yields
 * null, which the non-null constructor parameters reject, so the ids and the layout must stay in
 * step.
 */
package com.velrerel.offermodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velrerel.offermodule.R

/**
 * Views of fragment_new_target_offers: the target offers.
 */
abstract class FragmentNewTargetOffersBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val backButton: android.widget.ImageView,
    @JvmField val offersButton: android.widget.Button,
    @JvmField val targetsContent: android.view.ViewGroup,
    @JvmField val targetOffersList: androidx.recyclerview.widget.RecyclerView,
    @JvmField val layoutEmptyTarget: com.velrerel.offermodule.databinding.LayoutEmptyTargetListBinding
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNewTargetOffersBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_new_target_offers, parent, attachToParent)

        /**
         * Inflates with no parent and no attachment; the caller adds the root to a container
         * itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNewTargetOffersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentNewTargetOffersBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds fragment_new_target_offers by its views' ids; no variables. */
class FragmentNewTargetOffersBindingImpl(bindingComponent: DataBindingComponent?, root: View) : FragmentNewTargetOffersBinding(
    bindingComponent, root,
        root.findViewById(R.id.backButton),
        root.findViewById(R.id.offersButton),
        root.findViewById(R.id.targetsContent),
        root.findViewById(R.id.targetOffersList),
        LayoutEmptyTargetListBindingImpl(bindingComponent, root.findViewById(R.id.layoutEmptyTarget))
) {
    /**
     * Only roots[0] is bound; an empty array throws ArrayIndexOutOfBoundsException.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    /**
     * Schedules a rebind, which the empty executeBindings turns into no view change.
     */
    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * False for every id: no variable can be set.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
