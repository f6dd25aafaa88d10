package com.velrerel.homemodule.platform.view.bundle.dynamic

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import app.settings3.EventType
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.databinding.FragmentBundleDetailsBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.DynamicBundleItem
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper
import layouts.LayoutIds
import app.res.ResourceIdTable
import app.util.ToastUtil

/**
 * Fragment for displaying detailed information about a specific bundle.
 */
class DynamicBundleDetailsFragment : BaseProductFragment<FragmentBundleDetailsBinding, DynamicBundleViewModel>() {

    private var productId: String? = "0"
    private lateinit var bundleDetails: DynamicBundleItem
    private lateinit var dynamicBundleComponentsAdapter: DynamicBundleComponentsAdapter

    /**
     * Initializes the ViewModel for this fragment.
     * Sets the UseCase manually via ViewModel Factory
     */
    override fun initViewModel() {
        viewModel = ViewModelProviders.of(
            this,
            DynamicBundleViewModelFactory(requireContext())
        ).get(DynamicBundleViewModel::class.java)
    }

    /**
     * Returns the layout resource ID for the bundle details screen.
     * @return Integer resource ID.
     */
    override fun getLayoutId(): Int = LayoutIds.fragmentBundleDetails

    /**
     * Initializes views, listeners, and sets up the RecyclerView and ViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backIcon.setOnClickListener { onCloseClicked(it) }

        // A missing "id" argument leaves productId null, and every later use falls back to 0.
        productId = arguments?.getString("id")

        // Bundle actions and the adapter are set up before observing, so a delivered response
        // finds the adapter initialised.
        setupBundleActions()
        setupComponentsRecycler()
        observeViewModel()

        // Trigger data loading using the provided productId
        viewModel.loadBundleDetails(productId?.toInt() ?: 0)
    }

    /**
     * Observes LiveData from the ViewModel for bundle details and loading state.
     */
    private fun observeViewModel() {
        viewModel.detailsLiveData.observe(viewLifecycleOwner) { response ->
            onBundleResponse(response)
        }

        viewModel.loadingLiveData().observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }
    }

    /**
     * Initializes the RecyclerView used for displaying bundle components.
     */
    private fun setupComponentsRecycler() {
        val currency = appPrefs().getCurrency()
        dynamicBundleComponentsAdapter = DynamicBundleComponentsAdapter(currency) { view, componentsItem, position ->
            // Component clicks need no action on this screen
        }
        binding.bundlesList.adapter = dynamicBundleComponentsAdapter
    }

    /**
     * Handles trigger events for closing the details screen and logging metrics.
     * @param clickedView The view that was subject to the user click.
     */
    private fun onCloseClicked(clickedView: View) {
        val params = Bundle().apply {
            // A null productId is logged as the text "null".
            putString("product_id", productId.toString())
        }
        logEvent("close_bundle_page", params)
        requireActivity().onBackPressed()
    }

    /**
     * Triggered when the add-to-cart action is invoked on the bundle details screen.
     * Adds the bundle through [ProductCartInteractionListener] when its maximum sales order allows it,
     * otherwise shows a toast.
     * @param v The clicked view.
     */
    private fun onAddToCartClicked(v: View) {
        // A missing maximumSalesOrder counts as 0, and a response not yet received leaves
        // bundleDetails uninitialised; both lead to the toast.
        if (::bundleDetails.isInitialized && (bundleDetails.maximumSalesOrder ?: 0) > 0) {
            addProductToCart(Product(bundleDetails), true, "DynamicBundleDetailsFragment")

            // Close the details screen after adding to cart
            requireActivity().onBackPressed()
            // Returning here keeps the unavailable toast from showing after a successful add.
            return
        }
        ToastUtil.showShort(context, getString(ResourceIdTable.bundleNotAvailable))
    }

    /**
     * Configures the main action buttons and UI state for the bundle.
     */
    private fun setupBundleActions() {
        checkProductExists()
        binding.headerText.setOnClickListener { onAddToCartClicked(it) }
    }


    /**
     * Hides the add-to-cart view when a product with the bundle ID is found.
     */
    private fun checkProductExists() {
        // The callback only runs when a matching product is found; otherwise the add-to-cart view
        // stays visible.
        ProductsFirestoreHelper.checkBundleExists(getUser()?.id, productId?.toInt() ?: 0, object : ProductsFirestoreHelper.GetProductExist {
            override fun getProduct(product: Product?) {
                binding.headerText.isVisible = false
            }
        })
    }

    /**
     * Handles data retrieval and tracking of bundle details.
     * @param response The ApiResponse containing the DynamicBundleItem data.
     */
    private fun onBundleResponse(response: ApiResponse<DynamicBundleItem>?) {
        // Only a message of exactly "Success" is handled; any other response is ignored without
        // feedback.
        if (response != null && response.message == "Success") {
            binding.emptyText.text = response.data.bundleNameAr
            // Assigned here so onAddToCartClicked can see the bundle only after a successful
            // response.
            bundleDetails = response.data

            val skuIds = mutableListOf<Int>()

            response.data.components?.let { components ->
                // Update components list
                dynamicBundleComponentsAdapter.setItems(components)

                // Add-to-cart is enabled when there are no components, when the first has no
                // products, or when its first product has a price.
                binding.headerText.isEnabled =
                    components.getOrNull(0)?.let { component ->
                        component.products.isEmpty() || component.products[0].itemPrice != null
                    } ?: true

                // Flatten all nested SKU IDs
                components.forEach { component ->
                    component.products.forEach { sku -> sku.id?.let { skuIds.add(it) } }
                }
            }

            val params = Bundle().apply {
                arguments?.getString("source")?.let { source ->
                    if (!TextUtils.isEmpty(source)) putString("source", source)
                }
                // A missing "position" is logged as -1; a non-numeric one throws.
                putInt("position", arguments?.getString("position")?.toInt() ?: -1)

                putString("eventType", EventType.CLICKED_EVENT.value)
                putString("productsId", "bundle-$productId")
                putString(
                    "component_id", arguments?.getString("eventComponentId").toString()
                )
                putString("product_id", productId)
                if (skuIds.size > 0) {
                    // The ids are logged as list text, e.g. "[12, 34]", and only when at least one
                    // was found.
                    putString("sku_id", skuIds.toString())
                }
            }

            // This open event fires on every successful response delivered to the observer.
            logEvent("open_bundle_page", params)

        }
    }

    /**
     * Updates the loading state UI components.
     * @param isLoading Whether the data is being fetched.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }
}
