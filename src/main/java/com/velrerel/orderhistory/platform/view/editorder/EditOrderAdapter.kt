/*
 * Shows each Product of a shared list as an editable order row and turns row clicks into quantity
 * changes and removals. onCreateViewHolder inflates the row binding, and bind fills it from
 * items[position] and wires its click handlers. Handlers change product.quantity in place, refresh
 * the row's texts, then report through EditOrderListener with the bound position or the product.
 * Quantities from 10 on go through a bottom sheet, and deletion through a confirmation dialog;
 * both need the row's context to be an AppCompatActivity.
 */
package com.velrerel.orderhistory.platform.view.editorder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.databinding.RowEditOrderProductBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import app.res.ResourceIdTable
import ui.LayoutRes
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.ToastUtil

/**
 * The adapter changes the Product objects inside items but never adds to or removes from the list
 * itself.
 */
class EditOrderAdapter(
    val subtitle: String?,
    val listener: EditOrderListener,
    val items: ArrayList<Product>
    ) : RecyclerView.Adapter<EditOrderAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding=DataBindingUtil.inflate<RowEditOrderProductBinding>(LayoutInflater.from(parent.context), LayoutRes.row_edit_order_product,parent,false)
        return ViewHolder(binding)
    }



    /**
     * As an inner class, it reads the adapter's items and subtitle directly.
     */
    inner class ViewHolder(private val binding: RowEditOrderProductBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(position: Int) {
            binding.run {
                val product = items[position]
                h.text = if (product.bundleType == 2) {
                    product.name
                } else {
                    product.name + " , " + product.packingUnit?.name
                }

                f.text =
                    product.quantity.toString()
                i.text = FormatUtils.formatPrice(
                    product.packingUnit?.stock?.itemPrice
                )
                // Every row gets the same subtitle.
                g.text = subtitle
                // image must be non-null, or the !! throws and bind fails.
                ImageLoader.loadImage((product.image)!!, c)
                j.setOnClickListener {
                    showDeleteDialog(product,it.context)
                }
                // a is disabled for the whole click. Every branch turns it back on except the
                // bottom-sheet branch, where onDialogViewDestroyed does it, so repeated taps are
                // ignored while the sheet is open.
                a.setOnClickListener {
                    a.isEnabled = false
                    // With a maximumSalesOrder of 5, quantity 3 becomes 4 and quantity 5 shows the
                    // max-reached toast. A null maximum throws.
                    if (product.quantity < product.maximumSalesOrder!!) {
                        if (product.quantity < 10) {
                            product.quantity = product.quantity + 1
                            f.text =
                                product.quantity.toString()
                            i.text = FormatUtils.formatPrice(
                                product.packingUnit?.stock?.itemPrice
                            )
                            listener.onChangeQuantity(position)
                            a.isEnabled = true
                        } else {
                            // from 10 on, the quantity is entered through the bottom sheet
                            showAddQuantityDialog(product,itemView.context,binding,position)
                        }
                    } else {
                        a.isEnabled = true
                        ToastUtil.showLong(itemView.context,itemView.context.getString(ResourceIdTable.max_sales_order_reached))
                    }
                }
                k.setOnClickListener {
                    // At quantity 1 or less, the product is removed at once with quantity 0 and no
                    // confirmation, unlike the j path.
                    if (product.quantity>1) {
                        product.quantity =product.quantity-1
                        i.text = FormatUtils.formatPrice(
                            product.packingUnit?.stock?.itemPrice
                        )
                        f.text =
                            product.quantity.toString()
                        listener.onChangeQuantity(position)
                    } else {
                        product.quantity=0
                        listener.removeFromOrder(product)
                    }
                }
            }
        }
    }


    /**
     * The sheet starts from the current quantity, passed as "product_quantity". Only first is used
     * from the callback, as the requested quantity.
     */
    private fun showAddQuantityDialog(product: Product, context: Context, binding: RowEditOrderProductBinding, position: Int) {
        val dialog = AddingMoreQuantityBottomSheetDialog(object : AddMoreQuantityListener{
            override fun onProductQuantityChanged(
                first: Int,
                second: Int,
                fourth: Boolean,
                sourceName: String,
            ) {
            // Requests above the maximum are clamped. With a maximumSalesOrder of 15, a request of
            // 20 shows a toast and sets quantity to 15. Both branches price the row from the first
            // packing unit's itemPrice times the quantity, then notify the listener.
            if ((first <= product.maximumSalesOrder!!)) {
                product.quantity=first
                binding.f.text =
                    product.quantity.toString()
                binding.i.text = FormatUtils.formatPriceWithQuantity(
                    product.packingUnits?.get(0)?.itemPrice,
                    product.quantity
                )
                listener.onChangeQuantity(position)
            } else {
                ToastUtil.showShort(context, context.getString(ResourceIdTable.max_order_exceed_count_of_items_available_in_the_order))
                product.quantity=product.maximumSalesOrder!!
                binding.f.text =
                    product.quantity.toString()
                binding.i.text = FormatUtils.formatPriceWithQuantity(
                   product.packingUnits?.get(0)?.itemPrice,
                   product.quantity
                )
                listener.onChangeQuantity(position)
            }
            }

            override fun onDialogViewDestroyed() {
                binding.a.isEnabled = true
            }

        },"EMPTY")
        dialog.arguments = Bundle().apply {
            putInt("product_quantity",product.quantity)
        }
        // The cast throws if the context is not an AppCompatActivity.
        dialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            dialog.tag
        )
    }
    /**
     * Removal happens only on confirmation: the callback sets quantity to 0 and passes the product
     * to removeFromOrder. The dialog receives the product as a Parcelable.
     */
    private fun showDeleteDialog(product: Product, context: Context) {
        val dialog = DeleteFromEditOrderDialog(object : OnDeleteFromEditOrderListener {
            override fun onDeleteFromEditOrderClicked() {
                product.quantity = 0
                listener.removeFromOrder(product)
            }
        })
        dialog.arguments = Bundle().apply {
            putParcelable("product", product)
        }

        dialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            dialog.tag
        )
    }

}
