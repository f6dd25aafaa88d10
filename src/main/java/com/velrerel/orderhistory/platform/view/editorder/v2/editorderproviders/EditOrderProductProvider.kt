/*
 * Binds one CartProduct row in the edit-order list and turns its plus, minus and delete taps into
 * quantity changes reported through the listener, whose Boolean is true only for a confirmed
 * delete. Quantities are changed on the CartProduct object itself, and the row's quantity and
 * price text are refreshed in place rather than through the adapter. Plus steps by one below 10
 * and from 10 on opens a bottom sheet for entering a quantity, and both routes are capped by
 * maximumSalesOrder. Delete goes through a confirmation dialog before the quantity is set to zero.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.editorderproviders

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velrerel.orderhistory.platform.view.editorder.DeleteFromEditOrderDialog
import com.velrerel.orderhistory.platform.view.editorder.OnDeleteFromEditOrderListener
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.utility.ProductsUtils
import app.cart.utils.toProduct
import app.res.StringIds
import ui.LayoutRes
import ui.ViewIds
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.ToastUtil

class EditOrderProductProvider(
    private val currency: String,
    val listener: (CartProduct, isDelete: Boolean) -> Unit
) :
    BaseNodeProvider() {

    /**
     * Must equal the value the adapter returns for CartProduct nodes, which is 2.
     */
    override val itemViewType: Int = 2

    override val layoutId: Int = LayoutRes.product_edit_order_list_item_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        helper.bindProduct(item as CartProduct)
    }

    private fun BaseViewHolder.bindProduct(product: CartProduct) {
        val priceTV = itemView.findViewById<TextView>(ViewIds.priceTV)
        val nameTV = itemView.findViewById<TextView>(ViewIds.nameTV)
        val quantityTv: TextView = itemView.findViewById(ViewIds.quantityTv)
        val currencyTv: TextView = itemView.findViewById(ViewIds.currencyTv)
        val image = itemView.findViewById<ImageView>(ViewIds.productImage)
        val plusIV = itemView.findViewById<ImageView>(ViewIds.plusIV)
        val minusIV = itemView.findViewById<ImageView>(ViewIds.minusFL)
        val deleteLL = itemView.findViewById<TextView>(ViewIds.deleteFl)

        // A bundleType of 2 shows the bare name. Any other value appends the packing unit name
        // after " , ", for example name plus " , " plus the unit name.
        val productName = if (product.bundleType == 2) product.name
        else {

            product.name + " , " + product.packingUnit?.name
        }
        nameTV.text = productName
        priceTV.text =
            FormatUtils.formatPrice(ProductsUtils.getApplicableItemPrice(product))
        quantityTv.text = product.quantity.toString()
        currencyTv.text = currency
        // The image is loaded only when the product has a non-null image value.
        product.image?.let {
            ImageLoader.loadImage(it ?: "", image)
        }


        // The listeners are set again on every bind, so each one captures the product currently
        // bound to this recycled row.
        plusIV.setOnClickListener {
            onPlusClicked(plusIV, product, quantityTv, priceTV, this@EditOrderProductProvider, itemView,it)

        }

        minusIV.setOnClickListener {
            onMinusClicked(product, this@EditOrderProductProvider, quantityTv, priceTV,it)

        }

        deleteLL.setOnClickListener {
            onDeleteClicked(this@EditOrderProductProvider, product,it)

        }
    }

    private fun BaseViewHolder.onDeleteClicked(
        editOrderProductProvider: EditOrderProductProvider,
        product: CartProduct,
        clickedView: View
    ) {
        editOrderProductProvider.showDeleteDialog(product, clickedView.context)
    }

    private fun BaseViewHolder.onMinusClicked(
        product: CartProduct,
        editOrderProductProvider: EditOrderProductProvider,
        quantityTv: TextView,
        priceTV: TextView,
        clickedView: View
    ) {
        // Minus never goes below zero: a quantity of 3 becomes 2, and a quantity of 1 or less
        // becomes 0. The listener gets isDelete false even at 0, unlike the path through the
        // delete dialog.
        if (product.quantity > 1) {
            product.quantity -= 1
            editOrderProductProvider.listener(product, false)
        } else {
            product.quantity = 0
            editOrderProductProvider.listener(product, false)
        }
        quantityTv.text = product.quantity.toString()
        priceTV.text =
            FormatUtils.formatPrice(ProductsUtils.getApplicableItemPrice(product))
    }

    private fun BaseViewHolder.onPlusClicked(
        plusIV: ImageView,
        product: CartProduct,
        quantityTv: TextView,
        priceTV: TextView,
        editOrderProductProvider: EditOrderProductProvider,
        itemView: View,
        clickedView: View
    ) {
        // The button stays disabled while a step runs. On the bottom sheet path, only
        // onDialogViewDestroyed enables it again.
        plusIV.isEnabled = false
        // The !! throws when maximumSalesOrder is null. With a maximum of 12, a quantity of 5
        // becomes 6, a quantity of 10 opens the bottom sheet, and a quantity of 12 shows the
        // max-reached toast.
        if (product.quantity < product.maximumSalesOrder!!) {
            if (product.quantity < 10) {
                product.quantity += 1
                quantityTv.text = product.quantity.toString()
                priceTV.text =
                    FormatUtils.formatPrice(ProductsUtils.getApplicableItemPrice(product))
                editOrderProductProvider.listener(product, false)
                plusIV.isEnabled = true
            } else {
                // From ten items on, the quantity is entered in a bottom sheet
                editOrderProductProvider.showQuantityDialog(product, itemView.context, itemView)
            }
        } else {
            plusIV.isEnabled = true

            ToastUtil.showLong(
                itemView.context,
                itemView.context.getString(StringIds.max_quantity_reached)
            )
        }
    }

    /**
     * The row views are looked up again from itemView because the callbacks below update them
     * later, after the dialog reports a change.
     */
    private fun showQuantityDialog(cartProduct: CartProduct, mContext: Context, itemView: View) {

        val plusIV = itemView.findViewById<ImageView>(ViewIds.plusIV)
        val priceTV = itemView.findViewById<TextView>(ViewIds.priceTV)
        val nameTV = itemView.findViewById<TextView>(ViewIds.nameTV)
        val quantityTV = itemView.findViewById<TextView>(ViewIds.quantityTv)

        val addMoreQuantityListener = object : AddMoreQuantityListener {
            override fun onDialogViewDestroyed() {
                plusIV.isEnabled = true
            }

            override fun onProductQuantityChanged(
                quantity: Int,
                position: Int,
                isChecked: Boolean,
                sourceName: String
            ) {

                // A quantity above maximumSalesOrder is clamped to it after a toast. With a
                // maximum of 20, entering 25 sets 20 and entering 15 sets 15. Both branches
                // refresh the row text and call the listener with isDelete false.
                cartProduct.maximumSalesOrder!!.let {
                    if (quantity <= it) {
                        cartProduct.quantity = quantity
                        quantityTV.text = cartProduct.quantity.toString()
                        priceTV.text =
                            FormatUtils.formatPrice(
                                ProductsUtils.getApplicableItemPrice(
                                    cartProduct
                                )
                            )
                        listener(cartProduct, false)
                    } else {
                        ToastUtil.showShort(
                            itemView.context,
                            itemView.context.getString(StringIds.max_quantity_exceeded)
                        )
                        cartProduct.quantity = it
                        quantityTV.text = cartProduct.quantity.toString()
                        priceTV.text =
                            FormatUtils.formatPrice(
                                ProductsUtils.getApplicableItemPrice(
                                    cartProduct
                                )
                            )
                        listener(cartProduct, false)
                    }
                }

            }
        }
        val addingMoreQuantityBottomSheetDialog =
            AddingMoreQuantityBottomSheetDialog(addMoreQuantityListener, "cart")
        val bundle = Bundle()
        // The sheet receives the current quantity under the "product_quantity" key.
        bundle.putInt("product_quantity", cartProduct.quantity)
        addingMoreQuantityBottomSheetDialog.arguments = bundle

        // The cast requires the row's context to be an AppCompatActivity, and any other context
        // throws ClassCastException.
        addingMoreQuantityBottomSheetDialog.show(
            (mContext as AppCompatActivity).supportFragmentManager,
            addingMoreQuantityBottomSheetDialog.tag
        )
    }

    private fun showDeleteDialog(product: CartProduct, mContext: Context) {
        // The product changes only when the dialog calls onDeleteFromEditOrderClicked. That
        // callback sets quantity to 0 and reports isDelete true.
        val deleteFromEditOrderDialog = DeleteFromEditOrderDialog(
            object : OnDeleteFromEditOrderListener {
                override fun onDeleteFromEditOrderClicked() {
                    product.quantity = 0
                    listener(product, true)
                }
            }
        )
        val bundle = Bundle()
        // The dialog receives a Product converted with toProduct, not the CartProduct itself.
        bundle.putParcelable(
            "product",
            product.toProduct()
        )
        deleteFromEditOrderDialog.arguments = bundle
        deleteFromEditOrderDialog.show(
            (mContext as AppCompatActivity).supportFragmentManager,
            deleteFromEditOrderDialog.tag
        )

    }


}
