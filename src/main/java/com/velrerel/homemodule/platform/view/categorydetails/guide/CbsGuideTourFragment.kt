/*
 * Shows a full-screen dialog with a transparent background. Inside it, a card with a triangle on
 * its top edge lists brands and products that the caller passes as parcelable lists in the
 * arguments. onCreate copies the lists into fields, onCreateView inflates the binding, and
 * onViewCreated shapes the card and wires the close button. onStart sizes the window and binds
 * each list that is present to its RecyclerView. The adapters get no-op callbacks, so nothing in
 * the lists reacts to taps. Every destroy refreshes the currency config.
 */
package com.velrerel.homemodule.platform.view.categorydetails.guide

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.shape.TriangleEdgeTreatment
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.databinding.FragmentCbsGuideTourBinding
import com.velrerel.homemodule.platform.view.categorydetails.CompaniesAdapter
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import prefs.CurrencyConfig
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import marketplace.MarketplaceKind

class CbsGuideTourFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; any earlier access throws UninitializedPropertyAccessException, so
     * the later lifecycle methods rely on that order.
     */
    private lateinit var mViewDataBinding: FragmentCbsGuideTourBinding

    /**
     * Initialized only if a brands list was supplied, and recreated on each bind.
     */
    private lateinit var companiesAdapter: CompaniesAdapter
    private lateinit var productsAdapter: ProductsAdapter

    /**
     * Stays null when there are no arguments or the key is absent; a null list leaves its
     * RecyclerView without an adapter.
     */
    private var brandsList: ArrayList<Brand>? = null
    private var skusList: ArrayList<Product>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Despite its name, this holds the arguments Bundle. Without arguments both lists stay
        // null and nothing is bound.
        val fragment = arguments
        if (fragment != null) {
            brandsList = fragment.getParcelableArrayList(BRANDS_LIST)
            skusList = fragment.getParcelableArrayList(SKUS_LIST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment system adds the returned root itself.
        mViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_cbs_guide_tour,
            container,
            false
        )
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds an outward triangle to one edge of the card
        val radius = resources.getDimension(R.dimen.corner_radius)
        // The corner radius dimension is reused as the triangle's size.
        val treatment = TriangleEdgeTreatment(radius, false)

        // The new shape is built from the card's current shape, so its existing corners stay and
        // only the top edge changes.
        mViewDataBinding.cardGuide.shapeAppearanceModel =
            mViewDataBinding.cardGuide.shapeAppearanceModel.toBuilder().setTopEdge(treatment).build()
        // dismiss() removes the fragment, which later leads to onDestroy and the currency update.
        mViewDataBinding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // A transparent window background leaves only the shaped card and layout visible instead
        // of the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // dialog or window may be null, and then both calls are skipped by the safe calls.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // This runs on every onStart, so returning to the dialog creates fresh adapters and binds
        // the same lists again.
        brandsList?.let { bindBrands(it) }
        skusList?.let { bindProducts(it) }
    }

    private fun bindBrands(list: List<Brand>) {
        // The three-argument click lambda is empty, so tapping a brand does nothing.
        companiesAdapter = CompaniesAdapter({ _, _, _ -> })
        mViewDataBinding.rvCompanies.adapter = companiesAdapter
        companiesAdapter.setBrands(list)
    }

    private fun bindProducts(list: List<Product>) {
        // Fixed strings are passed as the first and last arguments. Every listener method is
        // empty, so product taps, quantity changes and cart updates have no effect here.
        productsAdapter = ProductsAdapter(
            "ج.م",
            object : ProductCartInteractionListener {
                override fun navigateToProductDetails(skuId: Int,
                                                      sourceName: String,
                                                      position: Int, eventComponentId: Int?, sellerId: Int?) {

                }

                override fun navigateToDynamicBundleDetails(skuId: Int,
                                                            position: Int, sourceName: String, eventComponentId: Int?) {

                }

                override fun navigateToBundleDetails(bundleId: Int, position: Int, sourceName: String, eventComponentId: Int?) {

                }

                override fun isProductOutOfStock(
                    product: Product,
                    isOutOfStock: Boolean,
                    sourceName: String
                ) {

                }

                override fun onProductQuantityChanged(
                    product: Product,
                    couldNotAdd: Boolean,
                    sourceName: String,
                    newQty: Int,
                    oldQty: Int,
                    storeId: Int,
                    eventComponentId: Int?,
                    sellerId: Int?,
                    sellerName: String?,
                    flowType: String?,
                    salesOrderId: Int?,
                    isEditing: Boolean,
                    sellerStatus: SellerStatus?,
                    productSourceType: MarketplaceKind?
                ) {

                }

                override fun updateCart() {

                }
            },
            "EMPTY"
        )
        mViewDataBinding.rvProducts.adapter = productsAdapter
        // The whole argument list is handed over in one replacement.
        productsAdapter.replaceItems(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fragment onDestroy also runs on configuration changes, so the update repeats then.
        updateCurrencyConfig()
    }

    private fun updateCurrencyConfig() {
        // onDestroy comes before onDetach, so requireContext still has a context here.
        val currencyConfig = CurrencyConfig(requireContext())
        currencyConfig.update(true)
    }

    companion object {
        /**
         * Callers must store the parcelable lists under these keys, or onCreate finds nothing.
         */
        const val BRANDS_LIST = "brands_list"
        const val SKUS_LIST = "skus_list"
    }


}
