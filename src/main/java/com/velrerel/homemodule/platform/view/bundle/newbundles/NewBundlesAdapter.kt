/*
 * Binds bundle offers into list rows that show price and savings, plus an add-to-cart quantity
 * stepper, and reports every quantity change to a cart listener. convert fills a row from a
 * NewBundleVersion and wires click handlers that change the item's quantity in place, keep the
 * row's quantity text in step and call updateCartQuantity. Once the quantity is 10 or more, the up
 * button opens a bottom sheet instead of incrementing. QuantityChangeListener receives the
 * quantity chosen there, caps it at stock and re-enables the up button when the sheet's view is
 * destroyed. Quantity lives on the model objects, so a row bound again shows earlier taps.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.LayoutNewBundleItemBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import com.velrerel.utility.makeGone
import com.velrerel.utility.makeRootGone
import com.velrerel.utility.show
import com.velrerel.utility.showRoot
import module.AdapterModule
import resources.ColorIds
import resources.StringRes
import util.CurrencyFormatter
import util.ToastUtils

class NewBundlesAdapter(
  private val currency: String,
  private val cartInteractionListener: ProductCartInteractionListener,
  private val sourceName: String,
  private val onItemClickListener: (NewBundleVersion) -> Unit)
  : BaseQuickAdapter<NewBundleVersion, DataBindBaseViewHolder>(R.layout.layout_new_bundle_item),
  AdapterModule {

  /**
   * The current quantity goes to the sheet under "product_quantity". The row's context must be an
   * AppCompatActivity, because the cast is needed to reach its fragment manager.
   */
  private fun showQuantityDialog(currentProduct: NewBundleVersion, context: Context, view: View) {
    val addMoreQuantityBottomSheetQualifiedFragment = AddingMoreQuantityBottomSheetDialog(QuantityChangeListener(view, currentProduct, this), sourceName)
    val args = Bundle()
    args.putInt("product_quantity", currentProduct.quantity)
    addMoreQuantityBottomSheetQualifiedFragment.arguments = args
    addMoreQuantityBottomSheetQualifiedFragment.show((context as AppCompatActivity).supportFragmentManager,
      addMoreQuantityBottomSheetQualifiedFragment.tag)
  }

  private fun dispatchItemClick(currentItem: NewBundleVersion) {
    onItemClickListener.invoke(currentItem)
  }

  /**
   * Both branches below set visibility explicitly, because recycled rows keep whatever state a
   * previous item left on them.
   */
  override fun convert(holder: DataBindBaseViewHolder, currentItem: NewBundleVersion) {

    with(holder.dataBindings as LayoutNewBundleItemBinding) {
      val imgQuantityUp = holder.itemView.findViewById<AppCompatImageView>(R.id.imgQuantityUp)
      val imgQuantityDown = holder.itemView.findViewById<AppCompatImageView>(R.id.imgQuantityDown)
      val quantityTxt = holder.itemView.findViewById<AppCompatTextView>(R.id.quantityTxt)


      bundleView.setupView(currentItem.bundleProducts)
      // The add button is clickable only when the bundle has a price.
      bundlePrice.isEnabled = currentItem.bundlePrice != null
      bundleName.text = currentItem.bundleName
      bundlePriceCurrency.text = currency
      if (currentItem.bundlePrice == null) {
        priceTxt.text = context.getString(StringRes.unavailable)
        priceTxt.setTextColor(
          ContextCompat.getColor(
            context,
            ColorIds.gray
          )
        )
        bundleOldPriceTextView.makeGone()
        bundlePriceCurrency.makeGone()
        bundleInsteadOfTxt.makeGone()
        bundleDiscountValueTxt.makeGone()
      } else {
        bundlePriceCurrency.show()
        bundleInsteadOfTxt.makeGone()
        bundleOldPriceTextView.show()
        bundleDiscountValueTxt.show()
        priceTxt.setTextColor(
          ContextCompat.getColor(
            context,
            ColorIds.black
          )
        )
        priceTxt.text = CurrencyFormatter.formatPrice(currentItem.bundlePrice ?: 0.0)
        bundlePriceCurrency.text = currency
        bundleOldPriceTextView.paintFlags = bundleOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        bundleOldPriceTextView.text = CurrencyFormatter.formatPrice(currentItem.originalPrice ?: 0.0)
        bundleOldPriceTextView.visibility = if (currentItem.originalPrice == null) View.GONE else View.VISIBLE
        // Builds the savings text as the "you saved" string, the formatted discount and the
        // currency, separated by single spaces.
        bundleDiscountValueTxt.text =
          context.getString(StringRes.you_saved) + " " + CurrencyFormatter.formatPrice(currentItem.discount) + " " + currency
      }

      quantityTxt.text = currentItem.quantity.toString()
      // A quantity above zero means the bundle is already in the cart, so the stepper replaces the
      // add button.
      if (currentItem.quantity > 0) {
        bundlePrice.visibility = View.GONE
        addToCartLayout.showRoot()
      } else {
        bundlePrice.visibility = View.VISIBLE
        addToCartLayout.makeRootGone()
      }

      holder.itemView.setOnClickListener {
        dispatchItemClick(currentItem)
      }

      // A first add moves the quantity from 0 to 1, but only while stock remains.
      bundlePrice.setOnClickListener {
        if (currentItem.quantity < currentItem.stock) {
          bundlePrice.visibility = View.GONE
          addToCartLayout.showRoot()
          currentItem.quantity = currentItem.quantity + 1
          quantityTxt.text = currentItem.quantity.toString()
          cartInteractionListener.updateCartQuantity(Product(currentItem), true, sourceName)
        } else {
          ToastUtils.showToast(context, context.getString(StringRes.no_available_quantity))
        }
      }

      imgQuantityUp?.setOnClickListener {
        // Disabled at once to block repeated taps. The direct-increment and out-of-stock paths
        // enable it again, and the dialog path leaves that to onDialogViewDestroyed.
        imgQuantityUp.isEnabled = false
        if (currentItem.quantity < currentItem.stock) {
          // For example, at 9 a tap makes it 10, and the next tap opens the dialog instead.
          if (currentItem.quantity < 10) {
            currentItem.quantity = currentItem.quantity + 1
            quantityTxt.text = currentItem.quantity.toString()
            cartInteractionListener.updateCartQuantity(Product(currentItem), true, sourceName)
            imgQuantityUp.isEnabled = true
          } else {
            // the button is enabled again when the dialog view is destroyed
            showQuantityDialog(currentItem, context, holder.itemView)
          }
        } else {
          imgQuantityUp.isEnabled = true
          ToastUtils.showToast(context, context.getString(StringRes.no_available_quantity))
          cartInteractionListener.isProductOutOfStock(Product(currentItem), false, sourceName)
        }
      }

      imgQuantityDown?.setOnClickListener {
        // Decrementing from 1 sets the quantity to 0 and brings back the add button. Either way,
        // the cart is told with false.
        if (currentItem.quantity > 1) {
          currentItem.quantity = currentItem.quantity - 1
          quantityTxt.text = currentItem.quantity.toString()
        } else {
          bundlePrice.visibility = View.VISIBLE
          addToCartLayout.makeRootGone()
          currentItem.quantity = 0
        }
        cartInteractionListener.updateCartQuantity(Product(currentItem), false, sourceName)
      }

    }
  }

  class QuantityChangeListener(
    private val view: View,
    private val version: NewBundleVersion,
    private val adapter: NewBundlesAdapter) : AddMoreQuantityListener {

    /**
     * position holds the previous quantity, and diff is the absolute change. isUserAction is true
     * unless the quantity went down. For example, going from 12 to 8 sends a diff of 4 with false.
     */
    override fun onProductQuantityChanged(quantity: Int, type: Int, isForYouPopup: Boolean, sourceName: String) {
      val quantityTxt = view.findViewById<AppCompatTextView>(R.id.quantityTxt)
      if (quantity <= version.stock) {
        val position = version.quantity
        var diff = 0
        version.quantity = quantity
        if (position > quantity) {
          diff = position - quantity
        } else {
          diff = quantity - position
        }
        val isUserAction = position <= quantity
        quantityTxt.text = version.quantity.toString()
        adapter.cartInteractionListener.updateCartQuantity(Product(version), isUserAction, sourceName, diff)
      } else {
        // If more than stock is picked, the quantity is capped at stock. For example, with stock
        // 15, a previous quantity of 12 and a request for 20, it becomes 15 and the cart gets a
        // diff of 3 with true, followed by the out-of-stock notice.
        ToastUtils.showToast(adapter.context, adapter.context.getString(StringRes.reached_max_quantity_available))
        val position = version.quantity
        version.quantity = version.stock
        var diff = 0
        if (position > version.quantity) {
          diff = position - version.quantity
        } else {
          diff = version.quantity - position
        }
        val isUserAction = position <= version.quantity
        quantityTxt.text = version.quantity.toString()
        adapter.cartInteractionListener.updateCartQuantity(Product(version), isUserAction, sourceName, diff)
        adapter.cartInteractionListener.isProductOutOfStock(Product(version), false, sourceName)
      }
    }

    /**
     * Undoes the disabling done by the up button's click handler when it opened the dialog.
     */
    override fun onDialogViewDestroyed() {
      val imgV = view.findViewById<AppCompatImageView>(R.id.imgQuantityUp)
      imgV.isEnabled = true
    }
  }
}
