/*
 * Shows offer terms and conditions. When the view is created, it asks the view model to load the
 * terms, observes the terms and loading LiveData, and fills the layout once non-null data arrives.
 * The brand, category and product exclusion sections appear only for non-empty lists, and the
 * numbering of the two discount sections that follow moves up or down depending on whether the
 * shared exclusion heading is visible. The view model comes from
 * ZalteRexAndConditionViewModelFactory and is cast wherever its LiveData is read.
 */
package com.velrerel.offermodule.platform.view.offers.terms

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.util.visible
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.offermodule.databinding.FragmentZalteRexAndConditionBinding
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexItem
import com.newrelic.agent.android.instrumentation.Instrumented
import res.LayoutRes

@Instrumented
class ZalteRexAndConditionFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = LayoutRes.fragmentZalteRexAndCondition

    override fun initViewModel() {
        // ViewModelProviders.of returns the instance already stored for this fragment when there
        // is one, so the factory and its network setup run only when none exists.
        setViewModel(
         ViewModelProviders.of(this, ZalteRexAndConditionViewModelFactory(requireContext()))[ZalteRexAndConditionViewModel::class.java]
        )
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again for each new view.
     */
    private fun observeViewModel() {
        (viewModel as ZalteRexAndConditionViewModel).terms.observe(viewLifecycleOwner) { data
            ->
            handleTermsData(data)
        }
        (viewModel as ZalteRexAndConditionViewModel).loading.observe(viewLifecycleOwner) {
                isLoading -> handleLoading(isLoading)
        }
    }

    private fun handleTermsData(data: ZalteRexData?) {
        // A null value, whether the initial state or a posted null, leaves the layout as it is.
        data ?: return
        bindTerms(data)
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun handleBackClick(it: View) {
        findNavController().popBackStack()
    }

    /**
     * Joins names with ", " and leaves no trailing separator: items A, B, C give "A, B, C", one
     * item gives just its name, and an empty list gives "".
     */
    private fun formatItemNames(items: List<ZalteRexItem>, isProducts: Boolean): String {
        var text = ""
        items.forEachIndexed { index, item ->
            // Add comma except for last item
            text += if (index == items.size - 1) "${item.name}" else "${item.name}, "
        }
        return text
    }

    private fun bindTerms(terms: ZalteRexData) {
        val brands = terms.brands
        val categories = terms.categories
        val products = terms.products
        // The cast is needed because the base fragment is typed with the generic ViewDataBinding.
        val binding = binding as FragmentZalteRexAndConditionBinding
        // ---------------- Brands ----------------
        if (!brands.isNullOrEmpty()) {
            binding.tvOfferExclusionLabel.visible()
            binding.brandsLabel.visible()

            val text = formatItemNames(brands, false)
            binding.brandsText.text = text
            binding.brandsText.visible()
        }
        // ---------------- Categories ----------------
        if (!categories.isNullOrEmpty()) {
            binding.tvOfferExclusionLabel.visible()
            binding.categoriesLabel.visible()
            val text = formatItemNames(categories, false)

            binding.categoriesText.text = text
            binding.categoriesText.visible()
        }
        // ---------------- Products ----------------
        if (!products.isNullOrEmpty()) {
            binding.tvOfferExclusionLabel.visible()
            binding.productsLabel.visible()
            val text = formatItemNames(products, true)

            binding.productsText.text = text
            binding.productsText.visible()
        }

        // This check depends on the visible() calls above running first. With only brands present,
        // the numbers become "2. " and "3. "; with all three lists null or empty, they become "1.
        // " and "2. ".
        if(binding.tvOfferExclusionLabel.isVisible){
            binding.tvShapingOfferDiscountLabelNumber.text = "2. "
            binding.tvDeliveredOfferDiscountLabelNumber.text = "3. "
        }else{
            binding.tvShapingOfferDiscountLabelNumber.text = "1. "
            binding.tvDeliveredOfferDiscountLabelNumber.text = "2. "
        }
        // These discount and terms sections are shown whatever the exclusion lists contain.
        binding.tvShapingOfferDiscountLabel.visible()
        binding.tvShapingOfferDiscountLabelNumber.visible()
        binding.tvDeliveredOfferDiscountLabel.visible()
        binding.tvDeliveredOfferDiscountLabelNumber.visible()
        binding.layoutOrdersOffersTerms.visible()
        binding.layoutGiftsTerms.visible()
    }


    /**
     * loadTerms is called before the observers are attached, but no value is lost because LiveData
     * hands a new observer its latest value. A recreated view loads the terms again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as ZalteRexAndConditionViewModel).loadTerms()
        observeViewModel()
        logEvent("Terms_and_Conditions_offers",Bundle())
        (binding as FragmentZalteRexAndConditionBinding).backButton.setOnClickListener {
            handleBackClick(it)
        }
    }
}
