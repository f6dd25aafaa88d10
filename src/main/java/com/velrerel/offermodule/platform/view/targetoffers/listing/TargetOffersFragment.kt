/*
 * Shows the user's target offers as a list, or an empty-state layout when there are none.
 * onViewCreated creates the adapter first, then observes the view model's offers and loading
 * LiveData, and only then starts loading, so every posted list finds an adapter ready.
 * renderOffers turns each TargetOffer into a finished or new item by its achieved flag. Tapping an
 * item only logs an analytics event chosen by target type. The buttons go back or follow the
 * offers action, and onPause clears the stored list.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.offermodule.R
import com.velrerel.offermodule.core.data.models.target.TargetOffer
import com.velrerel.offermodule.databinding.FragmentNewTargetOffersBinding
import com.velrerel.offermodule.platform.view.targetoffers.listing.adapters.TargetOffersAdapters
import com.velrerel.offermodule.platform.view.targetoffers.listing.items.BaseTargetItem
import com.velrerel.offermodule.platform.view.targetoffers.listing.items.FinishTargetOfferItem
import com.velrerel.offermodule.platform.view.targetoffers.listing.items.NewTargetOfferItem
import app.prefs.currency
import targets.TargetType
import app.util.setBindingGone
import app.util.setBindingVisible

class TargetOffersFragment : BaseFragment<TargetOffersViewModel, FragmentNewTargetOffersBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_target_offers
    }

    val args by navArgs<TargetOffersFragmentArgs>()

    private fun logTargetsPage() {

        val bundle = Bundle()

        // The -1 default from TargetOffersFragmentArgs is logged as the text "null" and any other
        // rank as its digits, so rank 3 sends "3" under rank_homepage.
        if (args.rankHomePage == -1) {
            bundle.putString("rank_homepage", "null")
        } else {
            bundle.putString("rank_homepage", args.rankHomePage.toString())
        }
        logEvent("targets_page", bundle)
    }

    /**
     * Assigned in setupRecyclerView; renderOffers calls setList on it, so a list rendered before
     * that call would throw UninitializedPropertyAccessException.
     */
    private lateinit var targetOffersAdapters: TargetOffersAdapters

    override fun initViewModel() {
        val viewModelFactory = TargetOffersViewModelFactory(requireContext())
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TargetOffersViewModel::class.java)
    }

    /**
     * The View parameter matches setOnClickListener's callback, which lets this method,
     * onEmptyBackClick and navigateToOffers be passed as method references.
     */
    fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    fun onEmptyBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun navigateToOffers(view: View) {
        navigate(
            findNavController(),
            TargetOffersFragmentDirections.toTargetOffers()
        )
    }

    private fun observeViewModel() {
        viewModel.offers.observe(viewLifecycleOwner) { renderOffers(it) }
        viewModel.loading.observe(viewLifecycleOwner) { updateLoading(it) }
    }

    private fun renderOffers(offers: List<TargetOffer>?) {
        // Null arrives after onPause clears the value, and the views then keep their current
        // state.
        if (offers == null) return

        val offerItems = mutableListOf<BaseTargetItem>()
        offers.forEach { offer ->
            if (offer.isAchieved) {
                offerItems.add(FinishTargetOfferItem(offer))
            } else {
                offerItems.add(NewTargetOfferItem(offer))
            }
        }

        // The item list is empty only when offers was empty, since each offer yields exactly one
        // item; the adapter is not updated in this branch and keeps any earlier items behind the
        // hidden content.
        if (offerItems.isEmpty()) {
            binding.offersButton.visibility = View.GONE
            binding.layoutEmptyTarget.setBindingVisible()
            binding.targetsContent.visibility = View.GONE
            logEvent("view_empty_target_page", Bundle())
        } else {
            binding.offersButton.visibility = View.VISIBLE
            binding.layoutEmptyTarget.setBindingGone()
            binding.targetsContent.visibility = View.VISIBLE
            targetOffersAdapters.setList(offerItems)
        }
    }

    private fun updateLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun setupRecyclerView() {
        // The adapter gets the session's currency; its click callback hands back an untyped value,
        // and the cast throws ClassCastException if that value is not a TargetOffer.
        targetOffersAdapters = TargetOffersAdapters(getSessionManager().currency) { offer ->
            onOfferClick(offer as TargetOffer)
        }
        binding.targetOffersList.adapter = targetOffersAdapters
    }

    private fun onOfferClick(offer: TargetOffer) {

        // Brand targets, matched by comparing targetType with TargetType.BRAND.value, log
        // brand_target_details; every other type logs target_details, both with the target id.
        if (offer.targetType == TargetType.BRAND.value) {
            logEvent(
                "brand_target_details",
                bundleOf(
                    "target_id" to offer.targetId,
                )
            )
        } else {
            logEvent(
                "target_details",
                bundleOf(
                    "target_id" to offer.targetId,
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Active or re-attached observers receive null, which renderOffers ignores, so the views
        // keep what they show until loadOffers posts a new list.
        viewModel.offers.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        viewModel.loadOffers()
        binding.backButton.setOnClickListener(this::onBackClick)
        binding.layoutEmptyTarget.actionButton.setOnClickListener(this::onEmptyBackClick)
        binding.offersButton.setOnClickListener(this::navigateToOffers)

        logTargetsPage()
    }

    companion object
}
