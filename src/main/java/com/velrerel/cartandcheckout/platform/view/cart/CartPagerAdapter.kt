/*
 * Shows one pager page per seller in a list that the adapter edits in place. For each position,
 * createFragment builds a VelrerelCartFragment for the store's own cart, or a SellerCartFragment
 * that gets the seller's id and name. Page ids are each model's hashCode, and containsItem checks
 * ids against those same hashes, so FragmentStateAdapter keeps a page's fragment only while its
 * model hashes the same. updateSellers and removeSeller change the list and then call
 * notifyDataSetChanged.
 */
package com.velrerel.cartandcheckout.platform.view.cart

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrerel.cartandcheckout.platform.view.cart.listeners.CartRemovalListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.MPCartErrorListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.OpenInvoiceListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.ReviewCartEventListener
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartFragment
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartFragment
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment

class CartPagerAdapter(
    fragment: Fragment,
    private val sellers: MutableList<CartSummaryCardUIModel>,
    private val cartRemovalListener: CartRemovalListener,
    private val openInvoiceListener: OpenInvoiceListener,
    private val reviewCartEventListener: ReviewCartEventListener,
    private val mpCartErrorListener: MPCartErrorListener
) :
    FragmentStateAdapter(fragment) {

    /**
     * Returns the live backing list, typed as read-only, so later updates show through it.
     */
    val selectedSellers: List<CartSummaryCardUIModel>
        get() = sellers

    fun updateSellers(sellers: List<CartSummaryCardUIModel>) {
        this.sellers.clear()
        this.sellers.addAll(sellers)
        notifyDataSetChanged()
    }

    /**
     * This must agree with getItemId. An id survives only if the hashCode of some current seller,
     * widened to Long, equals it; otherwise its fragment is dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        return sellers.map { it.hashCode().toLong() }
            .contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        // Return a NEW fragment instance in createFragment(int)
        val fragment: BaseProductFragment<*, *>
        // Velrerel carts get listeners only and take no arguments; seller carts also get the seller
        // id and name and the marketplace error listener.
        if (sellers[position].isVelrerelCart) {
            fragment = VelrerelCartFragment()
            fragment.setListeners(
                cartRemovalListener,
                openInvoiceListener, reviewCartEventListener
            )
        } else {
            val bundle = bundleOf(
                "seller_id" to sellers[position].sellerId,
                "seller_name" to sellers[position].sellerName
            )
            fragment = SellerCartFragment()
            fragment.setArguments(bundle)
            fragment.setListeners(
                cartRemovalListener,
                openInvoiceListener, reviewCartEventListener,
                mpCartErrorListener
            )
        }
        return fragment
    }

    /**
     * position must be a valid index, because removeAt throws otherwise.
     */
    fun removeSeller(position: Int) {
        sellers.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sellers.size
    }

    override fun getItemId(position: Int): Long {
        return sellers[position].hashCode().toLong()
    }
}
