package com.velrerel.cartandcheckout.platform.view.outofstock

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.databinding.FragmentOutOfStockBinding
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModelFactory
import com.velrerel.talabatbase.core.models.FirebaseProduct
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.firebaseinteractions.cart.CartFirebaseInteractionsViewModel
import com.velrerel.talabatbase.platform.firebaseinteractions.cart.CartFirebaseInteractionsViewModelFactory
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper

import app.res.PluralIds
import app.res.StringIds
import app.util.normalizeDigits

import m5.LayoutIds

/**
 * Fragment that shows the out of stock products of an order using [CheckoutViewModel]
 * and allows the user to delete them from the cart or replace them with similar products.
 * In case the user has cleared all out of stock products the fragment navigates back.
 */
class OutOfStockMultipleInvoicesFragment : BaseFragment<BaseViewModel, ViewDataBinding>() , OutOfStocksInteractionListener{
    private lateinit var outOfStockProductsAdapter: OutOfStockProductsAdapter
    private lateinit var firebaseInteractionsViewModel: CartFirebaseInteractionsViewModel


    private val products = ArrayList<Product>()

    /**
     * used to observe [CartFirebaseInteractionsViewModel.productsEvent], which is a trigger whenever
     * the products list inside the cart on firebase has changed.
     * Then uses the sales_card_id argument to fetch only the OOS products of the order,
     * or navigates back if the cart is empty.
     *
     * Moreover, the function observes the changes on the OOS [CheckoutViewModel.productsLiveData]
     * then updates the UI accordingly
     *
     * finally, the function also observes the loading state of the checkout view model to show or
     * hide the loading progress
     */
    private fun observeViewModels() {
        firebaseInteractionsViewModel.getProductsEvent().observe(viewLifecycleOwner) { cartProducts ->
            if (cartProducts.size > 0) {
                val args = arguments
                if (args != null) {
                    val cardId = args.getString("sales_card_id")
                    (viewModel as CheckoutViewModel).fetchOutBoundStock(
                        if (cardId != null) Integer.parseInt(cardId) else 0,
                        cartProducts
                    )
                }
            } else requireActivity().onBackPressed()
        }
        (binding as FragmentOutOfStockBinding).stockIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }
        (viewModel as CheckoutViewModel).products.observe(viewLifecycleOwner) { products ->
            if (products?.isNotEmpty() == true) {
                (binding as FragmentOutOfStockBinding).subtitleText.text =
                    normalizeDigits(resources.getQuantityString(
                            PluralIds.out_of_stock_products,
                            products.size,
                            products.size
                        )
                    )
                this.products.clear()
                this.products.addAll(sortByReplacements(products.toMutableList()))
                outOfStockProductsAdapter.notifyDataSetChanged()
            }
        }
        (viewModel as CheckoutViewModel).loading.observe(viewLifecycleOwner) { isLoading: Boolean ->
            if (isLoading) showLoading() else hideLoading()
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this, CheckoutViewModelFactory(requireContext()))[CheckoutViewModel::class.java]
    }

    /**
     * logs the removal event then removes the corresponding [productId] product
     * from the [products] list, which also deletes it from the cart at firebase
     *
     * @param productId used to check which product view holder has which id to be deleted
     */
    override fun deleteFromCart(productId: Int) {
        val bundle = Bundle()
        bundle.putString("product_id", productId.toString())
        logAnalyticsEvent("remove_sku_from_out_of_stock_page", bundle)
        removeProductFromList(productId)
    }


    /**
     * Its a similar function to [deleteFromCart] but only responsible for deleting the [productId] from firebase
     * @param productId used to identify which product should be deleted from firebase
     * */
    override fun deleteFromFirebaseCart(productId: Int) {
        deleteProductFromFirebase(productId)
    }

    /**
     * Removes the [productId] product then navigates to the similar products screen
     * by using the deep link navigation
     * */
    override fun replaceProduct(productId: Int) {
        val bundle = Bundle()
        bundle.putString("product_id", productId.toString())
        logAnalyticsEvent("replace_sku_from_out_of_stock_page", bundle)
        removeProductFromList(productId)
        val uri = "myApp://similarProductsFragment/$productId"
        navigateToDeepLink(findNavController(), Uri.parse(uri))
    }

    /**
     * Function used to remove the  corresponding [productId] product, to be deleted
     * from the [products]
     *
     * used the [deleteProductFromFirebase] function
     * to apply the deletion of this product from firebase also
     *
     * if the products list become empty after deleting the product, following the deletion process it navigates back
     *
     * @param productId the Checkout Product SKU id, to identify which
     * product view holder has the same ID to be deleted
     */
    private fun removeProductFromList(productId: Int) {
        val deletedItemIndex = products.indexOfFirst {
            it.id == productId
        }
        if (deletedItemIndex != -1) {
            products.removeAt(deletedItemIndex)
            outOfStockProductsAdapter.notifyDataSetChanged()
            if (products.isEmpty())
                requireActivity().onBackPressed()
            deleteProductFromFirebase(productId)
        }
    }

    /**
     * Function which used to delete the corresponding [productId] product only from firebase
     * which are stored at the users cart.
     *
     * for that purpose, a [FirebaseProduct] is created using the [productId] only, neglecting
     * all the other attributes.
     *
     * Finally, the product´s [productId] is used to identify the related product to be deleted from firebase
     * @param productId the Checkout Product SKU id
     * */
    private fun deleteProductFromFirebase(productId: Int) {
        val firebaseProduct = FirebaseProduct()
        firebaseProduct.id = productId
        ProductsFirestoreHelper.updateProductInCart(firebaseProduct, getUser()?.id!!, object : ProductsFirestoreHelper.GetProductsListener {
                override fun onGetProducts(products: ArrayList<Product>, totalProductsPrice: Double) {
                    // Nothing to do once the product is removed
                }
            })
    }

    private fun initFirebaseViewModel() {
        val factory = CartFirebaseInteractionsViewModelFactory(requireContext())
        firebaseInteractionsViewModel = ViewModelProviders.of(this, factory)[CartFirebaseInteractionsViewModel::class.java]
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_out_of_stock

    private fun setupRecyclerView() {
        outOfStockProductsAdapter = OutOfStockProductsAdapter(this, products, sharedPrefHelper.currencyCode())
        val linearLayoutManager = LinearLayoutManager(requireContext())
        (binding as FragmentOutOfStockBinding).itemsList.layoutManager = linearLayoutManager
        (binding as FragmentOutOfStockBinding).itemsList.adapter = outOfStockProductsAdapter
    }

    // Products with replacements come first
    private fun sortByReplacements(products: MutableList<Product>): ArrayList<Product> {
        val filteredList = ArrayList<Product>()
        filteredList.addAll(products.sortedWith { p1, p2 ->
            compareValues(p2.hasReplacements, p1.hasReplacements)
        })
        return filteredList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentOutOfStockBinding).setCheckoutViewModel(viewModel as CheckoutViewModel)
        initFirebaseViewModel()
        setupRecyclerView()
        (binding as FragmentOutOfStockBinding).titleText.text = getString(StringIds.to_order_page)
        observeViewModels()
        firebaseInteractionsViewModel.fetchProducts()
    }
}
