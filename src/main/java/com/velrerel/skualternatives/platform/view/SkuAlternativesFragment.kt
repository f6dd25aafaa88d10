package com.velrerel.skualternatives.platform.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.ToastUtil
import app.util.normalizeDigits
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setVisible
import com.velrerel.basemodule.R as BaseR
import com.velrerel.skualternatives.R
import com.velrerel.skualternatives.databinding.FragmentSkuAlternativesBinding
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter

class SkuAlternativesFragment : BaseProductFragment<FragmentSkuAlternativesBinding, SkuAlternativesViewModel>() {
    private val args by navArgs<SkuAlternativesFragmentArgs>()
    private lateinit var productsAdapter: ProductsAdapter

    override fun initViewModel() {
        setViewModel(
            ViewModelProvider(
                this,
                SkuAlternativesViewModelFactory(requireContext())
            ).get(SkuAlternativesViewModel::class.java)
        )
    }

    override fun getLayoutResId(): Int = R.layout.fragment_sku_alternatives

    /**
     * The filter must be set before super.onCreateView, because the skip flag is derived from it
     * and the base class may read that flag while creating the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set the product ID
        getViewModel().setProductPage(args.productId)

        // Set the product IDs if available
        if (args.productsIds != "null" && args.productsIds != "")
            // The Args class fills a missing productsIds with the literal "null", so that text,
            // like the empty string, means there is no filter.
            getViewModel().setSkuFilter(args.productsIds)
        else
            getViewModel().setSkuFilter("")

        // Skip the initial cart load when a product filter is set
        setSkipInitialCartLoad(!getViewModel().getSkuFilter().isNullOrEmpty())

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the initial cart load is skipped, the cart bar stays hidden so it never shows
        // contents that were not loaded.
        if (skipInitialCartLoad) {
            getBinding().navBarShowCartRootLayout.setBindingGone()
        } else {
            getBinding().navBarShowCartRootLayout.setBindingVisible()
        }

        setupRecyclerView()
        setupClickListeners()
        observeViewModelEvents()

        // Load alternatives
        getViewModel().loadAlternatives()
        // The bottom padding keeps the last rows from sitting under the bottom layout.
        getBinding().alternativesRecyclerView.applyBottomPadding(resources.getDimension(BaseR.dimen.product_size_recycler_view_bottom_margin))
    }

    private fun setupRecyclerView() {
        // The currency falls back to a fixed Egyptian pound label when the view model has none.
        productsAdapter = ProductsAdapter(
            currency = getViewModel().getCurrency() ?: "ج.م",
            baseFragment = this,
            listName = "out_of_stock_alternatives_skus_cart",
            productPage = getViewModel().getProductPage(),
            isFlowEnabled = flowEnabled,
            onProductAddedClicked = { product, position ->
                addProductToCart(
                    product = product,
                    isOutOfStockAlternatives = true,
                    listName = "out_of_stock_alternatives_skus_cart",
                    positionAtAllTalabatProducts = position,
                    productPage = getViewModel().getProductPage()
                )
                findNavController().popBackStack()
                // Hand the chosen product to the previous back stack entry
                findNavController().previousBackStackEntry?.savedStateHandle?.set("add_new_product", product)
                // Also dispatch a back press to the Activity
                activity?.onBackPressed()
            }
        )

        getBinding().alternativesRecyclerView.apply {
            adapter = productsAdapter
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                requireContext(),
                BaseR.anim.product_layout_animation
            )
        }
        // The adapter's edit-search mode follows the same filter test as the skip flag.
        if (!getViewModel().getSkuFilter().isNullOrEmpty())
            productsAdapter.setEditSearch(true)
        else
            productsAdapter.setEditSearch(false)
    }

    private fun setupClickListeners() {
        getBinding().btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // The add-all action is logged with the same product page that is passed to addAllToCart.
        getBinding().btnAddAllProducts.setOnClickListener {
            addAllToCart(getViewModel().getProductPage())
            getFirebaseInteractionsViewModel().logAddAllToCart(
                getViewModel().getProductPage()
            )
        }
    }

    private fun observeViewModelEvents() {
        // Observe error messages
        getViewModel().getErrorMessage().observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                // Any non-null error leaves the screen right after the toast, so the user never
                // stays on an empty list.
                ToastUtil.showLong(requireContext(), it)
                findNavController().popBackStack()
            }
        }

        // Observe loading state
        getViewModel().getLoading().observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading)
        }

        // Observe products event - this triggers the UI update
        getViewModel().getProductsEvent().observe(viewLifecycleOwner) { alternativeProducts ->
            // Show the bottom layout
            getBinding().bottomLayout.setVisible()

            // Set the message text with dynamic values
            getBinding().tvMessage.text =
                resources.getQuantityString(
                    BaseR.plurals.product_alternatives_add_all_button_message,
                    alternativeProducts.size,
                    alternativeProducts.size,
                    getString(BaseR.string.merchant)
                ).normalizeDigits()

            // The animation is scheduled before the items are replaced so the new rows animate in.
            getBinding().alternativesRecyclerView.scheduleLayoutAnimation()
            productsAdapter.replaceItems(alternativeProducts)
        }

        // Once an out-of-stock event arrives, add-all stays disabled for the rest of this view's
        // life, because no code path re-enables it.
        getFirebaseInteractionsViewModel().getOutOfStockEvent().observe(viewLifecycleOwner) {
            // Disable the button
            getBinding().btnAddAllProducts.isEnabled = false
            
            // Change button color to gray
            getBinding().btnAddAllProducts.setTextColor(
                ContextCompat.getColor(requireContext(), BaseR.color.light_gray)
            )

            // The button text is replaced too, so its state is not shown by colour alone.
            getBinding().btnAddAllProducts.text = requireContext().getString(BaseR.string.product_out_of_stock)

        }
    }
}
