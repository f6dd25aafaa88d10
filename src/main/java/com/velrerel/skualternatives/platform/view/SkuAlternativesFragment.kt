/*
 * Lists alternative products for a product page and lets the user add one of them, or all of them,
 * to the cart. onCreateView copies the navigation arguments into the view model before the base
 * fragment inflates. An optional SKU filter then decides whether the initial cart load is skipped
 * and the cart bar hidden. onViewCreated wires the adapter, clicks and observers, then asks the
 * view model to load alternatives. The productsEvent observer fills the list and the add-all
 * message.
 */
package com.velrerel.skualternatives.platform.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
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

    override fun getLayoutId(): Int = R.layout.fragment_sku_alternatives

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set the product ID
        viewModel.productPage = args.productId

        // Set the product IDs if available
        if (args.productsIds != "null" && args.productsIds != "")
            // When the key is absent, the args set productsIds to the literal string "null". Both
            // that value and "" are therefore treated as no filter, and only a real ID string
            // becomes the filter.
            viewModel.skuFilter = args.productsIds
        else
            viewModel.skuFilter = ""

        // Skip the initial cart load when a product filter is set
        setSkipInitialCartLoad(!viewModel.skuFilter.isNullOrEmpty())

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This follows the choice made in onCreateView: a non-empty filter hides the cart bar, and
        // an absent one shows it.
        if (getSkipInitialCartLoad()) {
            binding.navBarShowCartRootLayout.setBindingGone()
        } else {
            binding.navBarShowCartRootLayout.setBindingVisible()
        }

        setupRecyclerView()
        setupClickListeners()
        observeViewModelEvents()

        // Load alternatives
        viewModel.loadAlternatives()
        applyBottomPadding(binding.alternativesRecyclerView, resources.getDimension(BaseR.dimen.product_size_recycler_view_bottom_margin))
    }

    private fun setupRecyclerView() {
        // The currency falls back to a fixed symbol when the view model has none. Picking a
        // product adds it to the cart under the "out_of_stock_alternatives_skus_cart" list name
        // and the current product page. It then stores the product under "add_new_product" in the
        // previous entry's saved state and pops. If there is no previous entry, the safe calls
        // skip the handoff, but the pop still runs.
        productsAdapter = ProductsAdapter(
            currency = viewModel.currency.ifEmpty { "ج.م" },
            productCartInteractionListener = this,
            addedAt = "out_of_stock_alternatives_skus_cart",
            productsListener = { product, position ->
                addProductToCart(
                    product = product,
                    isOutOfStockAlternatives = true,
                    listName = "out_of_stock_alternatives_skus_cart",
                    positionAtAllTalabatProducts = position,
                    productPage = viewModel.productPage
                )
                // Hand the chosen product to the previous back stack entry
                findNavController().previousBackStackEntry?.savedStateHandle?.set("add_new_product", product)
                findNavController().popBackStack()
            }
        )

        binding.alternativesRecyclerView.apply {
            adapter = productsAdapter
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                requireContext(),
                BaseR.anim.product_layout_animation
            )
        }
        // Edit-search mode on the adapter uses the same filter check as the cart bar, so the two
        // change together.
        if (!viewModel.skuFilter.isNullOrEmpty())
            productsAdapter.setEditSearch(true)
        else
            productsAdapter.setEditSearch(false)
    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.btnAddAllProducts.setOnClickListener {
            addAllToCart(viewModel.productPage)
            logEvent("add_all_to_cart", bundleOf("product_page" to viewModel.productPage))
        }
    }

    private fun observeViewModelEvents() {
        // Observe error messages
        viewModel.errorLiveData().observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                // Any error shows a long toast and then closes the screen. A Throwable shows its
                // message; anything else, or a Throwable with no message, shows its toString.
                ToastUtil.showLong(requireContext(), (it as? Throwable)?.message ?: it.toString())
                findNavController().popBackStack()
            }
        }

        // Observe loading state
        viewModel.loading().observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading)
        }

        // Observe products event - this triggers the UI update
        viewModel.productsEvent.observe(viewLifecycleOwner) { alternativeProducts ->
            // Show the bottom layout
            binding.bottomLayout.setVisible()

            // Set the message text with dynamic values
            binding.tvMessage.text =
                normalizeDigits(resources.getQuantityString(
                    BaseR.plurals.product_alternatives_add_all_button_message,
                    alternativeProducts.size,
                    alternativeProducts.size,
                    getString(BaseR.string.merchant)
                ))

            // The layout animation is scheduled before the items are replaced, so the new rows
            // animate in on the next layout.
            binding.alternativesRecyclerView.scheduleLayoutAnimation()
            productsAdapter.replaceItems(alternativeProducts)
        }

        // An out-of-stock event disables the add-all button, greys it out and changes its label.
        // Nothing in this fragment re-enables it while the view lives.
        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner) {
            // Disable the button
            binding.btnAddAllProducts.isEnabled = false
            
            // Change button color to gray
            binding.btnAddAllProducts.setTextColor(
                ContextCompat.getColor(requireContext(), BaseR.color.light_gray)
            )

            binding.btnAddAllProducts.text = requireContext().getString(BaseR.string.product_out_of_stock)

        }
    }
}
