/*
 * Shows the details page of a bundle product. It loads the product and its bundle components
 * through BundleDetailsViewModel, lists the components with BundleComponentsAdapter, and lets the
 * user add the bundle to the cart from the header button. onViewCreated reads the id argument,
 * sets up the list and observers, then requests the bundle; it requests the product too unless one
 * is already held. A successful bundle response fills the list and logs an open event, while the
 * product observer picks a packing unit and arms the header button.
 */
package com.velrerel.homemodule.platform.view.bundle

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.res.ResourceIdTable
import app.settings3.EventType
import app.util.ToastUtil
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.databinding.FragmentBundleDetailsBinding
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.BundleItem
import com.velrerel.talabatbase.core.models.bundle.ComponentsItem
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper
import layouts.LayoutIds

class BundleDetailsFragment : BaseProductFragment<FragmentBundleDetailsBinding, BundleDetailsViewModel>() {

    /**
     * Kept on the fragment rather than the view, so a recreated view rebinds it instead of loading
     * it again.
     */
    private var product: Product? = null
    private var productId: String = ""
    private lateinit var bundleComponentsAdapter: BundleComponentsAdapter
    override fun getLayoutId(): Int = LayoutIds.bundleDetails

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this, BundleDetailsViewModelFactory(requireContext()))[BundleDetailsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backIcon.setOnClickListener { v -> onCloseClicked(v) }
        // The id argument must be present and numeric, since both requests parse it with toInt.
        productId = arguments?.getString("id")!!

        if (product == null) viewModel.loadProduct(productId.toInt()) else bindProduct(product!!)
        setupComponentsList()
        observeViewModel()

        // The bundle is requested on every view creation, unlike the product.
        viewModel.loadBundle(productId.toInt())
    }

    private fun onCloseClicked(v: View) {
        val bundle = Bundle()
        bundle.putString("product_id", "$productId")
        logEvent("close_bundle_page", bundle)
        requireActivity().onBackPressed()
    }

    private fun observeViewModel() {

        // The observer assumes that only non-null products are posted.
        viewModel.product.observe(viewLifecycleOwner) { product: Product? -> onProductChanged(product!!) }

        viewModel.bundleResponse.observe(viewLifecycleOwner) { response ->
            onBundleResponse(response)
        }

        viewModel.loading().observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(
                isLoading
            )
        }
    }  private fun onBundleResponse(response: ApiResponse<BundleItem>?) {

        // Only a response whose message is exactly Success updates the screen; a null or any other
        // response leaves it unchanged.
        if (response != null && response.message == "Success") {

            binding.bundleHeadlineText.text = response.data.bundleHeadline


            val products = response.data.components

            bundleComponentsAdapter.setItems(products)
            // The add button is disabled when the first sku of the first component has no price,
            // which matches the unavailable text the adapter shows for that row. An empty
            // component list leaves it enabled.
            binding.headerText.isEnabled =
                !(products.isNotEmpty() && products[0].skus.isNotEmpty() && products[0].skus[0].price == null)
            val skusIds = java.util.ArrayList<Int>()
            // Collects the sku ids of all components in order; for ids 12 and 34, the logged
            // sku_id becomes [12, 34].
            products.map { op ->
                op.skus.map { item ->
                    skusIds.add(item.id)
                }
            }

            val bundle1 = Bundle()
            val source = arguments?.getString("source")
            if (!TextUtils.isEmpty(source)) bundle1.putString("source", source)
            // position arrives as text and falls back to -1 when absent.
            val position = arguments?.getString("position")?.toInt() ?: -1

            bundle1.putInt("position", position)
            // When eventComponentId is missing, the string template writes the text null.
            bundle1.putString(
                "component_id",
                "${arguments?.getString("eventComponentId")}"
            )
            bundle1.putString("eventType", EventType.CLICKED_EVENT.value)
            bundle1.putString("productsId", "bundle-$productId")
            bundle1.putString("product_id", "$productId")
            if (skusIds.size > 0) bundle1.putString("sku_id", "$skusIds")
            logEvent("open_bundle_page", bundle1)
        }

    }

    private fun onLoadingChanged(it: Boolean) {
        if (it) showLoading() else hideLoading()
    }

    private fun onProductChanged(product: Product) {
        bindProduct(product)
    }

    private fun bindProduct(product: Product) {

        this.product = product

        // An unset selection (-1) falls to the packing unit whose id matches defaultUnit, or to
        // index 0 when none matches. packingUnits must be non-null here.
        if (this.product!!.selectedPackingUnitPosition == -1) {
            this.product!!.selectedPackingUnitPosition = this.product!!.packingUnits!!
                .indexOfFirst { p: PackingUnit -> p.id == this.product!!.defaultUnit?.id }
            if (this.product!!.selectedPackingUnitPosition == -1) this.product!!.selectedPackingUnitPosition =
                0
        }
        // The product id must be non-null at this point.
        checkProductExists(this.product!!.id!!)

        if (this.product!!.selectedPackingUnitPosition == -1) {
            this.product!!.selectedPackingUnitPosition = this.product!!.packingUnits!!
                .indexOfFirst { p: PackingUnit ->
                    p.id == this.product!!.defaultUnit?.id
                }

            if (this.product!!.selectedPackingUnitPosition == -1) {
                this.product!!.selectedPackingUnitPosition = 0
            }
        }

        binding.headerText.setOnClickListener { v ->
            onAddToCartClicked(
                v
            )
        }
    }

    private fun onAddToCartClicked(v: View) {
        // The selected packing unit's maximumAvailableQuantity caps adding. With quantity 0 and a
        // maximum of 5 the product is added, while a quantity already at 5 shows the max-quantity
        // toast.
        if (product!!.quantity < product!!.packingUnits!![product!!.selectedPackingUnitPosition].maximumAvailableQuantity) {
            // Quantity is reset to 1 before the product goes to the base class's quantity handler
            // with the bundle_page source; after that the page closes.
            product!!.quantity = 1

            onProductQuantityChanged(
                product!!,
                true,
                "bundle_page"
            )

            requireActivity().onBackPressed()
        } else {
            ToastUtil.showShort(context, getString(ResourceIdTable.maxQuantityReached))
        }
    }

    private fun setupComponentsList() {
        bundleComponentsAdapter = BundleComponentsAdapter(
            appPrefs().getCurrency(),
            { view: View, componentsItem: ComponentsItem, position: Int ->
                ignoreComponentClick(view, componentsItem, position)
            })
        binding.bundlesList.adapter = bundleComponentsAdapter
    }


    private fun checkProductExists(productId: Int) {
        ProductsFirestoreHelper.checkProductExists(
            getUser()?.id, productId, object : ProductsFirestoreHelper.GetProductExist {
                override fun getProduct(product: Product?) {
                    // Whenever the helper invokes this callback, the add button is hidden; the
                    // product it passes is not inspected.
                    binding.headerText.visibility = View.GONE
                }
            })
    }

    // Clicks on a single component are not handled.
    private fun ignoreComponentClick(view: View, componentsItem: ComponentsItem, position: Int) {
    }

}
