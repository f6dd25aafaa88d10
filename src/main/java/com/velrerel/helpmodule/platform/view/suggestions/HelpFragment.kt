/*
 * Runs the help landing screen. It starts data loading on creation, then, once the view exists,
 * watches the shared HelpViewModel for call-center numbers, help configs, a loading flag and FAQs,
 * and reflects each of them in the UI. The configs decide follow-up work: enabled FAQs trigger
 * fetchFaqs, whose result comes back through the FAQ observer, and enabled tutorials reveal the
 * tutorials row. Taps on category rows navigate through SuggestionsDirections, a call-center row
 * dials its number, and an FAQ row opens its tutorial detail.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpemodule.platform.view.suggestions.CallCenterNumbersAdapter
import com.velrerel.helpmodule.core.data.model.TutorialItem
import com.velrerel.helpmodule.databinding.FragmentHelpBinding
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.HelpConfigsModel
import com.velrerel.utility.show
import helplayouts.LayoutIds

/**
 * Represent the main Landing screen for Help module
 *
 * **/
class HelpFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), SuggestionsFragmentClickHandler {

    override fun getLayoutId() = LayoutIds.fragment_help
    /**
     * Set only in setupAdapters, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callCenterNumbersAdapter: CallCenterNumbersAdapter
    private lateinit var faqsAdapter: FaqsAdapter
    /**
     * Both flags are copied from the latest HelpConfigsModel and read only inside handleConfigs.
     */
    private var faqsEnabled = false
    private var tutorialsEnabled = false

    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                SuggestionsViewModelFactory(requireContext())
            )[HelpViewModel::class.java]
        )
    }

    /**
     * Loading starts here and not in onViewCreated, so it runs once per fragment instance instead
     * of each time the view is rebuilt from the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("open_Help", Bundle())
        (getViewModel() as HelpViewModel).loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as FragmentHelpBinding).clickHandler = this
        observeViewModel()
        setupAdapters()
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they are dropped when the view is
     * destroyed and registered fresh by the next onViewCreated without piling up.
     */
    private fun observeViewModel() {
        (getViewModel() as HelpViewModel).getCallCenterNumbers().observe(viewLifecycleOwner) {
            handleCallCenterResponse(it)
        }

        (getViewModel() as HelpViewModel).getHelpConfigs().observe(viewLifecycleOwner) {
            handleConfigs(it)
        }

        (getViewModel() as HelpViewModel).getLoading().observe(viewLifecycleOwner) {
            handleLoadingState(it)
        }

        (getViewModel() as HelpViewModel).getFaqs().observe(viewLifecycleOwner) {
            handleFaqs(it)
        }

        (getBinding() as FragmentHelpBinding).backIcon.setOnClickListener { onCloseClick() }
    }

    /**
     * Only the first number is shown: with three entries, the adapter gets a one-item list holding
     * entry 0. A null response, null data or an empty list leaves the adapter's current items
     * unchanged.
     */
    private fun handleCallCenterResponse(response: ApiResponse<List<CallCenterData>>?) {
        response?.data?.let {
            if ((response?.data as List<CallCenterData>).isNotEmpty()) {
                val list = arrayListOf<CallCenterData>()
                list.clear()
                list.add((response?.data as List<CallCenterData>)[0])
                callCenterNumbersAdapter.setItems(list)
            }
        }
    }

    /**
     * Every config with FAQs enabled calls fetchFaqs again. The tutorials row is only ever made
     * visible here, so a later config with tutorials disabled does not hide it.
     */
    private fun handleConfigs(it: HelpConfigsModel) {
        faqsEnabled = it.enableFaqs
        tutorialsEnabled = it.enableTutorials
        if (faqsEnabled) {
            (getViewModel() as HelpViewModel).fetchFaqs()
        }
        if (tutorialsEnabled) {
            (getBinding() as FragmentHelpBinding).tutorialsRow.isVisible = tutorialsEnabled
        }
    }

    private fun handleLoadingState(it: Boolean) {
        if (it) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * The FAQ header and list are shown only for a non-empty list and are never hidden here. The
     * adapter is updated even with an empty list, which clears its rows, and a null value is
     * ignored.
     */
    private fun handleFaqs(it: List<TutorialItem>?) {
        it?.let {
            if (it.isNotEmpty()) {
                (getBinding() as FragmentHelpBinding).faqsRecyclerView.show()
                (getBinding() as FragmentHelpBinding).commonQuestionTextView.show()
            }
            faqsAdapter.updateFaqs(it)
        }
    }

    private fun onCloseClick() {
        activity?.onBackPressed()
    }

    /**
     * These four category handlers only navigate, each with a generated action from
     * SuggestionsDirections.
     */
    override fun onOrderProblemClicked() {
        navigate(findNavController(), SuggestionsDirections.actionToOrderProblem())
    }

    override fun onAccountProblemClicked() {
        navigate(findNavController(), SuggestionsDirections.actionToAccountProblem())
    }

    override fun onSuggestionClicked() {
        navigate(findNavController(), SuggestionsDirections.actionToSuggestion())
    }

    override fun onVelrerelTutorialsClicked() {
        navigate(findNavController(), SuggestionsDirections.actionToVelrerelTutorials())
    }

    /**
     * Adapters are created again with each view so they attach to the new RecyclerViews. The
     * call-center callback receives the view, the item and the position, but only the item is
     * used.
     */
    private fun setupAdapters() {
        callCenterNumbersAdapter = CallCenterNumbersAdapter { v, n, p ->
            handleCallCenterClick(v, n, p)
        }
        (getBinding() as FragmentHelpBinding).suggestionsList.adapter = callCenterNumbersAdapter

        faqsAdapter = FaqsAdapter(::handleTutorialClick)
        (getBinding() as FragmentHelpBinding).faqsRecyclerView.adapter = faqsAdapter
    }

    private fun handleCallCenterClick(view: View, callCenterData: CallCenterData, position: Int) {
        callNumber(callCenterData.mobile)
    }

    /**
     * Passes the tapped TutorialItem itself as the argument of the detail action.
     */
    private fun handleTutorialClick(it: TutorialItem) {
        val directions = SuggestionsDirections.actionToTutorialDetail(it)
        navigate(findNavController(), directions)
    }

    /**
     * Paired with the open event from onCreate, and both fire once per fragment instance.
     */
    override fun onDestroy() {
        logEvent("close_Help", Bundle())
        super.onDestroy()
    }
}
