/*
 * Shows each out-of-stock product as a row with name and image, plus price and packing unit when
 * the product has a packing unit; the action buttons are hidden and the image greyed. The adapter
 * reads rows by index from the caller's mutable list, so the owner changes that list in place and
 * then notifies the adapter. Binding also sends the product id to the interaction listener.
 */
package com.velrerel.cartandcheckout.platform.view.outofstock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.ImageLoader
import com.velrerel.cartandcheckout.databinding.RowOutOfStockBinding
import com.velrerel.talabatbase.core.models.Product
import m5.LayoutIds

class OutOfStockProductsAdapter(
    var interactionListener: OutOfStocksInteractionListener,
    var products: MutableList<Product>,
    val currency: String

) : RecyclerView.Adapter<OutOfStockProductsAdapter.ViewHolder>() {


    inner class ViewHolder(
        private val binding: RowOutOfStockBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            position: Int
        ) {
            // The position comes from onBindViewHolder and indexes the shared list, so the list
            // must not shrink without a notify call.
            val product = products[position]

            binding.productNameTv.text = product.name
            // The currency code is appended after a space, for example a formatted price followed
            // by " EGP" style text.
            binding.priceTv.text =
                FormatUtils.instance.formatPrice(product.packingUnit?.stock?.itemPrice)
                    .plus(" $currency")
            binding.packingUnitTv.text = binding.root.context.getString(ResourceIdTable.packing_unit_label).plus(product.packingUnit?.name)
            product.image?.let {
                ImageLoader.loadImage(it, binding.imageImv)
            }
            // Rows are recycled, so both branches set visibility; otherwise a recycled row would
            // keep the previous product's price state.
            if (product.packingUnit == null) {
                binding.priceTv.visibility = View.GONE
                binding.packingUnitTv.visibility = View.GONE
            } else {
                binding.priceTv.visibility = View.VISIBLE
                binding.packingUnitTv.visibility = View.VISIBLE
            }
            // Out-of-stock rows hide the action buttons and show the image in grayscale
            binding.deleteBtn.visibility = View.GONE
            binding.replaceBtn.visibility = View.GONE
            binding.outOfStockTv.visibility = View.VISIBLE
            FormatUtils.instance.setGrayscale(binding.imageImv)

            binding.deleteBtn.setOnClickListener(this::onDeleteClick)
            binding.replaceBtn.setOnClickListener(this::onReplaceClick)
            // Every product shown here is removed from the stored cart
            interactionListener.deleteFromFirebaseCart(product.id!!)
        }

        private fun onReplaceClick(view: View) {

        }

        private fun onDeleteClick(view: View) {

        }

    }


    /**
     * The row is not attached to the parent here; the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<RowOutOfStockBinding>(
                LayoutInflater.from(parent.context),
                LayoutIds.row_out_of_stock,
                parent,
                false
            )
        return ViewHolder(binding)

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // The count follows the shared list, so removals by the owner show only after it notifies
        // the adapter.
        return products.size
    }

}
