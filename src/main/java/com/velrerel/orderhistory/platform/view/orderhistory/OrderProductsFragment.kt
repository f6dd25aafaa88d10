/*
 * Shows an order's products as a list on their own screen. onViewCreated binds an
 * OrderHistoryViewModel, sets the toolbar title and back button, and reads a parcelable product
 * list and a marketplace flag from the arguments. showProducts then fills the RecyclerView and
 * sets a pluralised count title.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.databinding.FragmentOrderProductsBinding
import com.velrerel.orderhistory.platform.view.adapters.OrderDetailsProductsAdapter
import layout.LayoutRes
import com.velrerel.talabatbase.core.models.Product
import app.res.ResourceIdTable
import app.res.StringIds
import util.normalizeDigits

@StabilityInferred(parameters = 1)
class OrderProductsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId() = LayoutRes.orderProducts

    /**
     * The ViewModel is scoped to this fragment, so it is a separate instance from the
     * OrderHistoryViewModel held by other fragments.
     */
    override fun initViewModel() {
        val factory = OrderHistoryViewModelFactory(requireContext())
        viewModel =
            ViewModelProviders.of(this, factory).get(OrderHistoryViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bnd = binding as FragmentOrderProductsBinding
        bnd.viewModel = viewModel as OrderHistoryViewModel
        bnd.toolbarInners.toolbarTitle.text = getText(ResourceIdTable.backButtonTitle)
        // The !! throws if the fragment has no arguments or no products list, while the
        // marketplace flag instead defaults to false.
        val products = arguments?.getParcelableArrayList<Parcelable>("products")!!
        val isMarketPlaceProducts = arguments?.getBoolean("is_marketPlace") ?: false

        bnd.toolbarInners.backButton.setOnClickListener {
            navigateBack(view)
        }
        showProducts(products, isMarketPlaceProducts)
    }

    private fun navigateBack(view: View) {
        // Uses the activity's back handling rather than a navigation action.
        requireActivity().onBackPressed()
    }

    private fun showProducts(products: List<*>, isMarketPlaceProducts: Boolean) {
        val items = ArrayList<Product>()
        val layoutManager = LinearLayoutManager(requireContext())
        val bnd = binding as FragmentOrderProductsBinding
        bnd.productsList.layoutManager = layoutManager
        bnd.productsList.setHasFixedSize(true)
        // The plural form and count come from products.size, which counts every item received, and
        // the formatted text is passed through normalizeDigits.
        bnd.title.text = resources.getQuantityString(StringIds.productsCount, products.size, products.size).normalizeDigits()
        // Only Product elements are kept; any other Parcelable in the list is dropped.
        items.addAll(products.filterIsInstance<Product>())
        // A fixed currency string is used when the preferences hold no currency.
        val adapter = OrderDetailsProductsAdapter(getAppPreferences().getCurrency() ?: "ج.م",
            items, isMarketPlaceProducts)
        bnd.productsList.adapter = adapter
    }
}
