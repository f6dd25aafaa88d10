/*
 * Lists the products in the user's cart that are out of stock and lets the user drop or replace
 * them. On view creation it loads the stored cart; a non-empty cart is sent to the view model as
 * an order, and an empty one closes the screen. Sales cart events from the view model refill the
 * product list, sorted so products with replacements come first. Deleting or replacing removes the
 * product from the local list and the stored cart, and removing the last product closes the
 * screen.
 */
package com.velrerel.cartandcheckout.platform.view.outofstock

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.ResourceIdTable
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.databinding.FragmentOutOfStockBinding
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModelFactory
import com.velrerel.talabatbase.core.models.FirebaseProduct
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCart
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper
import m5.LayoutIds

class OutOfStockProductsFragment : BaseFragment<CheckoutViewModel, FragmentOutOfStockBinding>(), OutOfStocksInteractionListener {

    private lateinit var outOfStockProductsAdapter: OutOfStockProductsAdapter
    /**
     * The adapter holds this same list instance, so it is only changed in place and never
     * reassigned.
     */
    private val outOfStockProducts = arrayListOf<Product>()

    private fun setupListeners() {
        binding.stockIcon.setOnClickListener { handleBackClick(it) }
        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed.
        val salesCartResponseObserver = Observer<ApiResponse<SalesCart>?> { apiResponse ->
            handleSalesCartResponse(apiResponse)
        }
        val loadingObserver = Observer<Boolean?> { isLoading ->
            handleLoadingState(isLoading)
        }
        viewModel.salesCartEvent.observe(
            viewLifecycleOwner,
            salesCartResponseObserver
        )

        viewModel.loading
            .observe(viewLifecycleOwner, loadingObserver)
    }
    private fun handleBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun handleSalesCartResponse(apiResponse: ApiResponse<SalesCart>?) {
        val salesCart = apiResponse?.data
        // When there is no out-of-stock section the screen is left unchanged; a section with null
        // products throws.
        salesCart?.outOfStock?.let {
            binding.subtitleText.text =
                "${it.products!!.size} ${getString(ResourceIdTable.out_of_stock_count_label)}"
            outOfStockProducts.clear()
            outOfStockProducts.addAll(sortByReplacements(it.products!!))
            outOfStockProductsAdapter.notifyDataSetChanged()
        }
    }

    private fun handleLoadingState(isLoading: Boolean?) {
        // A null loading value throws here.
        if (isLoading!!)
            showLoading()
        else
            hideLoading()
    }
    private fun removeProductFromCart(productId: Int) {
        // The index is -1 when no product has this id; products with a null id never match.
        val removeItem = outOfStockProducts.indexOfFirst { it ->
            if (it.id != null &&
                it.id == productId
            ) {
                return@indexOfFirst true
            }
            return@indexOfFirst false
        }
        // An id not in the list does nothing, so it is not removed from the stored cart either.
        if (removeItem != -1) {
            outOfStockProducts.removeAt(removeItem)
            outOfStockProductsAdapter.notifyDataSetChanged()
            // The back press is requested before the stored-cart removal below, which still runs.
            if (outOfStockProducts.size == 0) {
                requireActivity().onBackPressed()
            }
            removeProductFromFirebase(productId)
        }
    }

    private fun removeProductFromFirebase(productId: Int) {
        // Only the id is set on the product sent to updateProductInCart, and the result is ignored
        // through the no-op listener.
        val firebaseProduct = FirebaseProduct()
        firebaseProduct.id = productId
        ProductsFirestoreHelper.updateProductInCart(
            firebaseProduct,
            getUser()?.id!!, NoOpProductsListener()
        )
    }


    override fun getLayoutId(): Int = LayoutIds.fragment_out_of_stock


    override fun initViewModel() {
        viewModel=
            ViewModelProviders.of(
                this,
                CheckoutViewModelFactory(
                    requireContext()
                )
            ).get(CheckoutViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler view is set up before the listeners because handleSalesCartResponse uses
        // the lateinit adapter.
        binding.setCheckoutViewModel(viewModel)
        setupRecyclerView()
        binding.titleText.text = getString(ResourceIdTable.out_of_stock_title)

        setupListeners()
        ProductsFirestoreHelper.loadCart(
            getUser()?.id!!,
            object : ProductsFirestoreHelper.GetCartListener {
                override fun onGetProducts(
                    products: ArrayList<Product>,
                    totalPrice: Double
                ) {
                    // A non-empty cart becomes an order carrying those products, and that order is
                    // passed to createOrder.
                    if (products.size > 0) {
                        val order = Order()
                        order.products = products
                        viewModel.createOrder(order)
                    } else {
                        // An empty cart leaves nothing to review, so the screen closes.
                        requireActivity().onBackPressed()
                    }
                }
            })

    }

    private fun setupRecyclerView() {
        // The currency is the session's, from the stored preferences.
        val currency = sharedPrefHelper.currencyCode()
        // The adapter receives the fragment's list itself, not a copy.
        outOfStockProductsAdapter =
            OutOfStockProductsAdapter(
                this,
                outOfStockProducts,
                currency
            )
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.itemsList.layoutManager = linearLayoutManager
        binding.itemsList.adapter = outOfStockProductsAdapter
    }

    // Products that have replacements come first
    private fun sortByReplacements(products: ArrayList<Product>): ArrayList<Product> {
        val newProducts = arrayListOf<Product>()
        // sortedWith is stable, so products with the same hasReplacements value keep their
        // original order.
        newProducts.addAll(products.sortedWith(ReplacementComparator()))
        return newProducts
    }


    /**
     * Logs the removal with the id as a string, for example 42 becomes "42", then removes the
     * product locally and from the stored cart.
     */
    override fun deleteFromCart(productId: Int) {
        val args = Bundle()
        args.putString("product_id", "".plus(productId))
        logEvent("remove_sku_from_out_of_stock_page", args)
        removeProductFromCart(productId)
    }

    /**
     * Removes the product from the stored cart only; the local list and adapter are left as they
     * are.
     */
    override fun deleteFromFirebaseCart(productId: Int) {
        removeProductFromFirebase(productId)
    }

    override fun replaceProduct(productId: Int) {
        val args = Bundle()
        args.putString("product_id", "".plus(productId))
        logEvent("replace_sku_from_out_of_stock_page", args)
        // The product is removed before navigating, so the similar-products screen opens with the
        // id in the link, for example ending in "/42".
        removeProductFromCart(productId)
        val action =
            "myApp://similarProductsFragment/$productId"
        navigateToDeepLink(findNavController(), Uri.parse(action))
    }
}
