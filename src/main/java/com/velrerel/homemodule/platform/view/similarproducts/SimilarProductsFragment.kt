/*
 * Shows products similar to one out-of-stock product and lets the user pick a replacement. Loading
 * is chained: updateCartProducts fetches the product by id once, its arrival starts page 1 of
 * similar products, and each loaded page advances PaginationState and decides from its size
 * whether scrolling to the end may ask for another page. Tapping an item reports it out of stock
 * and stores it, and a replacement event then opens a bottom sheet whose chosen product is added
 * to the cart. Pausing resets paging, and resuming reloads from page 1.
 */
package com.velrerel.homemodule.platform.view.similarproducts

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import resources.LayoutIds
import app.res.ResourceIdTable
import app.util.ImageLoader
import app.util.ToastUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.databinding.FragmentSimilarProductsBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.GarreTroBottomSheetDialog

class SimilarProductsFragment : BaseProductFragment<FragmentSimilarProductsBinding, SimilarProductsViewModel>() {
    /**
     * Page to request next; onSimilarProductsLoaded advances it after every response, so it sits
     * one past the last page shown.
     */
    private val paging = PaginationState()
    private lateinit var productsAdapter: ProductsAdapter
    /**
     * Null until the first product response arrives; it gates both the product fetch in
     * updateCartProducts and the reload in onResume.
     */
    private var displayedProduct: Product? = null
    /**
     * Set by selectReplacement and read by showReplacementDialog, so a replacement event must
     * follow a selection.
     */
    private lateinit var selectedProduct: Product
    private var productId: Int = 0
    /**
     * True only after a full page arrived; it is cleared before each scroll-triggered request so
     * repeated onScrolled calls at the bottom send one request.
     */
    private var canLoadMore = false

    override fun getLayoutId(): Int = LayoutIds.fragment_similar_products

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this, SimilarProductsViewModelFactory(requireContext())).get(
            SimilarProductsViewModel::class.java
        )
    }

    override fun onPause() {
        super.onPause()
        // Paging restarts at 1 and the stored response is cleared; onSimilarProductsLoaded ignores
        // null, so the old page is not processed again against the reset counter.
        paging.reset()
        viewModel.similarProductsLiveData.value = null
    }

    override fun onResume() {
        super.onResume()
        // Before the product is known, onProductLoaded starts page 1 instead; afterwards this
        // reloads page 1, which replaces the list.
        if (displayedProduct != null)
            loadSimilarProducts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires an "id" argument holding an integer string; a missing or non-numeric value
        // throws.
        productId = arguments?.getString("id")!!.toInt()
        setupAdapter()
        binding.closeIcon.setOnClickListener {
            onBackClicked(it)
        }
        observeViewModelEvents()

        // Colors the highlighted keyword inside the description text
        val stockOutDescription = binding.subtitleText.text
        // Only the first occurrence is colored; for example, text "Item out of stock" with
        // highlight "out of stock" spans indices 5 to 17.
        if (stockOutDescription.contains(getString(ResourceIdTable.stock_out_highlight))) {
            val startIndex = stockOutDescription.indexOf(getString(ResourceIdTable.stock_out_highlight))
            val spannable = SpannableString(stockOutDescription)
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#ed6e33")),
                startIndex,
                startIndex + getString(ResourceIdTable.stock_out_highlight).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.subtitleText.setText(spannable, TextView.BufferType.SPANNABLE)
        }

        val bundle = Bundle()
        bundle.putString("product_id", productId.toString())
        logEvent("open_stock_out_replacement", bundle)
    }

    override fun updateCartProducts(products: List<Product>, totalCart: Double) {
        super.updateCartProducts(products, totalCart)
        // Fetches the product only while none is displayed, so later cart updates do not restart
        // the load chain.
        if (displayedProduct == null)
            viewModel.loadProductById(productId)
    }

    private fun observeViewModelEvents() {
        viewModel.productLiveData
            .observe(viewLifecycleOwner) {
                onProductLoaded(it)
            }

        viewModel.similarProductsLiveData
            .observe(viewLifecycleOwner) {
                onSimilarProductsLoaded(it)
            }
        viewModel.replacementEvent
            .observe(viewLifecycleOwner) {
                showReplacementDialog(it)
            }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            updateLoading(it)
        }
    }

    private fun setupAdapter() {
        productsAdapter = ProductsAdapter(
            currency = appPreferences().getCurrency() ?: "ج.م",
            productCartInteractionListener = this,
            addedAt = "similar_skus_section",
            productsListener = { product, position ->
                selectReplacement(product, position, false)
            },
        )
        binding.recyclerView.adapter = productsAdapter

        // The list asks for its next page when it is scrolled to its end.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down.
                if (!recyclerView.canScrollVertically(1) && canLoadMore) {
                    canLoadMore = false
                    onLoadMore()
                }
            }
        })
    }

    private fun selectReplacement(
        product: com.velrerel.talabatbase.core.models.Product,
        position: Int,
        isBranchesEnabled: Boolean
    ) {
        // Stored before the request so the dialog opened by the later replacement event can pass
        // it as the original product; an item without an id is stored but not reported.
        selectedProduct = product
        product.id?.let {
            viewModel.markOutOfStock(it)
        }
    }

    private fun showReplacementDialog(response: ApiResponse<Product>) {
        // A response with no id means there is no replacement, so only a toast is shown.
        if (response.data.id != null) {
            val replacementDialog = GarreTroBottomSheetDialog {
                refreshAndAddToCart(it)
            }
            val data = Bundle()
            data.putParcelable("product", selectedProduct)
            data.putParcelable("product_replacement", response.data)
            replacementDialog.arguments = data
            // Assumes the hosting context is an AppCompatActivity; the cast throws otherwise.
            replacementDialog.show((context as AppCompatActivity).supportFragmentManager, replacementDialog.tag)
        } else {
            ToastUtil.showLong(activity, "منتج غير متاح")
        }
    }

    private fun refreshAndAddToCart(product: Product) {
        // Finds the adapter row holding a product with the same id and redraws it before the cart
        // add.
        val position = productsAdapter.data.indexOf(
            productsAdapter.data.find {
                it.id == product.id
            })
        productsAdapter.notifyItemChanged(position)

        addProductToCart(product, true, "recommended_sku")
    }

    private fun updateLoading(loading: Boolean) {
        if (loading)
            showLoading()
        else
            hideLoading()
    }

    private fun onProductLoaded(product: Product?) {
        // The request product is built by withIgnoredProducts from this product and the current
        // cart products; a null product throws here.
        val productToLoad = withIgnoredProducts(product!!, getCartProducts2())
        // Requests page 1 directly rather than reading paging.page.
        viewModel.loadSimilarProducts(productToLoad, 1)
        showProduct(product)
    }

    private fun showProduct(product: Product) {
        displayedProduct = product
        // The product is recorded even without a view, and the title and image are bound only when
        // one exists.
        view ?: return
        binding.titleText.text = product.name!!
        product.image?.let {
            ImageLoader.loadImage(it, binding.backIcon)
        }
    }

    private fun loadSimilarProducts() {
        viewModel.loadSimilarProducts(withIgnoredProducts(displayedProduct!!, getCartProducts2()), paging.page)
    }

    private fun onSimilarProductsLoaded(response: ProductsResponse?) {
        response?.let { responseData ->
            this@SimilarProductsFragment.paging.lastPage = responseData.lastPage
            val responseProducts = responseData.products.map { product ->
                com.velrerel.talabatbase.core.models.Product(product, Product.defaultViewType())
            }
            // The first page replaces the list; later pages are appended to what is shown.
            if (paging.isFirstPage) productsAdapter.replaceItems(responseProducts) else productsAdapter.replaceItems(productsAdapter.data + responseProducts)
            binding.priceText.text =
                String.format(getString(ResourceIdTable.similar_products_count), responseData.total.toString())
            // A page shorter than perPage is taken as the last: 20 items with perPage 20 allow
            // another request, 7 do not.
            canLoadMore = responseData.products.size >= responseData.perPage
            // After page 1 arrives, page becomes 2, so the next scroll-end request asks for page
            // 2.
            paging.nextPage()
        }
    }

    private fun onLoadMore() {
        // With lastPage 3, requests stop once page reaches 4.
        if (paging.page <= paging.lastPage)
            loadSimilarProducts()
    }

    private fun onBackClicked(view: View) {
        val bundle = Bundle()
        bundle.putString("product_id", productId.toString())
        logEvent("close_stock_out_replacement", bundle)
        requireActivity().onBackPressed()
    }

    class PaginationState {

        /**
         * True while page is 1, that is, before any response has advanced it or after reset.
         */
        val isFirstPage: Boolean
            get() = page == 1

        var page: Int = 1
            private set
        /**
         * Set from each response; reset leaves it unchanged.
         */
        var lastPage: Int = 0

        fun nextPage() {
            page++
        }

        fun reset() {
            page = 1
        }
    }
}
