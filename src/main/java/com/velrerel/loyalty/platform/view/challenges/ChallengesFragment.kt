/*
 * Shows the user's loyalty challenges in a list, switches to an empty-state layout when there are
 * none, and opens a details bottom sheet when a challenge is tapped. Analytics events are sent for
 * list status, detail views, and the sheet's close and confirm actions. Data flows from the view
 * model's challenges and loading LiveData into bindChallenges and handleLoadingState.
 * onViewCreated must build the adapter before observing, because bindChallenges writes to the
 * lateinit challengesAdapter.
 */
package com.velrerel.loyalty.platform.view.challenges

import com.velrerel.loyalty.databinding.FragmentChallengesBinding
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import app.prefs.currency
import app.res.ResourceIdTable
import layout.LayoutIds
import app.util.setBindingGone
import app.util.setBindingVisible
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.loyalty.core.data.model.Challenge
import com.velrerel.loyalty.core.data.model.ConditionType
import com.velrerel.loyalty.platform.view.challenges.adapter.ChallengeItemEntity
import com.velrerel.loyalty.platform.view.challenges.adapter.ChallengesAdapter
import com.velrerel.loyalty.platform.view.challenges.details.ChallengeActionsListener
import com.velrerel.loyalty.platform.view.challenges.details.ChallengeDetailsBottomSheetDialog

class ChallengesFragment : BaseFragment<ChallengesViewModel, FragmentChallengesBinding>() {

    /**
     * Keeps the sheet that is showing so that the next tap can dismiss it before opening a new
     * one.
     */
    private var bottomSheetDialog: ChallengeDetailsBottomSheetDialog? = null
    /**
     * Assigned in setupAdapter, which onViewCreated runs before any observer can call
     * bindChallenges.
     */
    private lateinit var challengesAdapter: ChallengesAdapter

    override fun getLayoutId(): Int = LayoutIds.challenges

    override fun initViewModel() {
        // The view model is scoped to the activity, so fragments in the same activity share it.
        // The factory, and the "source" argument (an empty string if absent), are used only when
        // no instance exists yet.
        viewModel = ViewModelProviders.of(
            requireActivity(),
            ChallengesViewModelFactory(
                requireContext(),
                arguments?.getString("source") ?: ""
            )
        ).get(ChallengesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        observeViewModel()
        // Results come back through the observers registered on the line above.
        viewModel.loadChallenges()
    }

    private fun observeViewModel() {

        viewModel.getChallenges().observe(viewLifecycleOwner) {
            bindChallenges(it)
        }

        viewModel.getLoadingState().observe(viewLifecycleOwner) { isLoading ->
            handleLoadingState(isLoading)
        }
    }

    /**
     * Each Challenge is wrapped in an item entity for the adapter. An empty list shows the empty
     * layout and hides the RecyclerView, and a non-empty list does the reverse.
     */
    private fun bindChallenges(challengeItems: List<Challenge>) {
        val challenges = challengeItems.map { ChallengeItemEntity(it) }
        challengesAdapter.setList(challenges)
        trackEvent("ly_challenges", bundleOf(
            "status" to if (challengeItems.isEmpty()) "empty"
            else "non-empty"
        ))

        if(challengeItems.isEmpty()){
            binding.layoutEmptyLoyalty.setBindingVisible()
            binding.rvChallengesList.visibility = View.GONE
        }else{
            binding.layoutEmptyLoyalty.setBindingGone()
            binding.rvChallengesList.visibility = View.VISIBLE
        }
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun setupAdapter() {
        binding.layoutEmptyLoyalty.titleText.text = getString(ResourceIdTable.challengesEmptyTitle)
        binding.layoutEmptyLoyalty.subtitleText.text = getString(ResourceIdTable.challengesEmptySubtitle)

        // Falls back to a fixed currency label when there are no preferences or no stored
        // currency.
        val currency = appPreferences()?.currency ?: "ج.م"
        // True when the app language is Arabic. The adapter and the details sheet both receive it
        // for their titles.
        val showRtlTitle = isLanguage("ar")
        challengesAdapter = ChallengesAdapter(
            currency,
            showRtlTitle
        ) { showChallengeDetails(it) }
        binding.rvChallengesList.adapter = challengesAdapter
    }

    private fun showChallengeDetails(challenge: Challenge) {
        trackEvent("ly_challenges_details", bundleOf(
            "type" to challenge.toAnalyticsType
        ))
        // Prevents two detail sheets from stacking when challenges are tapped quickly.
        bottomSheetDialog?.dismiss()
        val currency = appPreferences()?.currency ?: "ج.م"
        val showRtlTitle = isLanguage("ar")
        bottomSheetDialog = ChallengeDetailsBottomSheetDialog(
            challenge,
            currency,
            showRtlTitle
        ).apply {
            setActionsListener(ChallengeActionsForwarder(this@ChallengesFragment))
        }
        // Casts the context to AppCompatActivity to reach its supportFragmentManager, so the
        // fragment must be hosted in one.
        bottomSheetDialog?.show((requireContext() as AppCompatActivity).supportFragmentManager, bottomSheetDialog?.tag)
    }

    /**
     * Relays the details sheet's close and confirm actions to the fragment's analytics. It holds a
     * strong reference to the fragment.
     */
    class ChallengeActionsForwarder(private val fragment: ChallengesFragment) : ChallengeActionsListener {
        override fun onClose() {
            fragment.trackEvent("ly_challenge_exit", bundleOf())
        }

        override fun onConfirm() {
            fragment.trackEvent("ly_challenge_confirm", bundleOf())
        }

    }

    // Analytics type reported for the challenge's condition; unknown types count as "sku"
    private val Challenge.toAnalyticsType: String
        get() {
            return when(condition.type) {
                ConditionType.AllOfSkuCondition.type,
                ConditionType.OneOfSkuCondition.type,
                ConditionType.SkuBasedCondition.type -> "sku"

                ConditionType.OrderBasedCondition.type -> "order"

                // Every fintech brand, selling-scheme and service variant, plus the plain
                // transaction condition, reports as "transaction".
                ConditionType.OneOfFintechBrandsCondition.type,
                ConditionType.AllOfFintechBrandsCondition.type,
                ConditionType.OneOfFintechSellingSchemesCondition.type,
                ConditionType.AllOfFintechSellingSchemesCondition.type,
                ConditionType.OneOfFintechServicesCondition.type,
                ConditionType.TransactionBasedCondition.type,
                ConditionType.AllOfFintechServicesCondition.type -> "transaction"

                else -> "sku"
            }
        }
}
