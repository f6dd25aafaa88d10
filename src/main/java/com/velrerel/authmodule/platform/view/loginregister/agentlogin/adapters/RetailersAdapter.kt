/*
 * Binds each retailer User into a row showing market name, name and phone, and reports a tap
 * anywhere on the row to the RetailersListener passed in.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.adapters

import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.authmodule.databinding.LayoutRetailerItemBinding
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.basemodule.models.User
import app.loadmore.OfferAdapterModule
import app.authmodule.resources.LayoutIds

@StabilityInferred(parameters = 0)
class RetailersAdapter(private val listener: RetailersListener) :
    BaseQuickAdapter<User, DataBindBaseViewHolder>(LayoutIds.layout_retailer_item),
    OfferAdapterModule {

    /**
     * The holder's bindings are cast to LayoutRetailerItemBinding, so rows must come from the
     * layout given to the constructor; the click listener is set again on every bind, so a
     * recycled row reports its current item.
     */
    override fun convert(holder: DataBindBaseViewHolder, item: User) {
        val binding = holder.dataBindings as LayoutRetailerItemBinding

        binding.root.setOnClickListener {
            listener.onRetailerClicked(item)
        }

        // Set retailer info
        binding.tvMarketName.text = item.marketName
        binding.tvName.text = item.name
        binding.tvPhone.text = item.phoneNumber
    }

    /**
     * The parameter is nullable, though convert only passes a non-null item.
     */
    interface RetailersListener {
        fun onRetailerClicked(retailer: User?)
    }
}
