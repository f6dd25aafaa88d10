/*
 * Shows a screen of target offer terms: once the view exists it sets the toolbar title, logs an
 * analytics event, subscribes to the view model and asks it to load the terms. The view model
 * comes from a factory that receives the Context. Its terms LiveData fills a header text and a
 * RecyclerView of conditions, and its loading LiveData switches the base class's loading
 * indicator.
 */
package com.velrerel.offermodule.platform.view.targetoffers.terms

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.offermodule.databinding.FragmentTargetTermsConditionsBinding
import com.velrerel.talabatbase.core.models.zalteRex.TargetTermsResponse
import layouts.LayoutRes
import app.res.ResourceIdTable

class TargetTermsConditionsFragment: BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = LayoutRes.offer_module_fragment_target_terms_conditions

    /**
     * Called by the base fragment. The viewModel property must end up holding a
     * TargetTermsConditionsViewModel, because every later cast to that type depends on it.
     */
    override fun initViewModel() {
        // Create ViewModel with Factory to pass the Context
        viewModel = ViewModelProviders.of(
            this,
            TargetTermsConditionsViewModelFactory(requireContext())
        ).get(TargetTermsConditionsViewModel::class.java)
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the fragment's view is destroyed,
     * even while the fragment itself lives on.
     */
    private fun observeViewModel() {
        (viewModel as TargetTermsConditionsViewModel).termsLiveData.observe(
            viewLifecycleOwner,
            Observer { terms ->
                bindResponse(terms)
            })
        (viewModel as TargetTermsConditionsViewModel).loading.observe(
            viewLifecycleOwner,
            Observer { boolean ->
                handleLoading(boolean)
            })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(ResourceIdTable.tc), (binding as FragmentTargetTermsConditionsBinding).toolbar)
        logEvent("T_and_C_Targets", bundleOf())
        observeViewModel()
        (viewModel as TargetTermsConditionsViewModel).loadTerms()
    }

    /**
     * A null response leaves the screen unchanged. Null conditions become an empty list, so the
     * list shows no rows and a new adapter is still set.
     */
    private fun bindResponse(response: TargetTermsResponse?) {
        response?.let {
            (binding as FragmentTargetTermsConditionsBinding).headerText.text = it.title
            val terms = it.conditions
            val adapter = TermsAndConditionAdapter(terms ?: emptyList())
            (binding as FragmentTargetTermsConditionsBinding).termsList.adapter = adapter
        }
    }

    private fun handleLoading(isVisible: Boolean) {
        if (isVisible) showLoading()
        else hideLoading()
    }
}
