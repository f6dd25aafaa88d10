/*
 * Screen where the user types a suggestion and can dial listed call-center numbers. It gets an
 * activity-scoped SuggestionsViewModel and observes its numbers, suggestion-result and loading
 * LiveData. Numbers go into a CallCenterNumbersAdapter, and a row tap dials that entry's mobile.
 * setFragment gives the binding this fragment, so the layout can call onCloseClick and
 * sendSuggestion. A successful send shows a toast, clears the result and goes back.
 */
package com.velrerel.homemodule.platform.view.suggestions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.Suggestion
import com.velrerel.homemodule.databinding.FragmentSuggestionsBinding
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import app.res.ResourceIdTable
import app.util.ToastUtil

@StabilityInferred(parameters = 0)
class SuggestionsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    private lateinit var callCenterNumbersAdapter: CallCenterNumbersAdapter

    override fun initViewModel() {
        // Scoped to requireActivity(), so this view model and its loaded numbers outlive the
        // fragment's view. They are shared with other fragments of the same activity. The factory
        // runs only when no instance exists yet.
        viewModel =
            ViewModelProviders.of(
                requireActivity(),
                SuggestionsViewModelFactory(requireContext())
            ).get(SuggestionsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentSuggestionsBinding).setFragment(this)
        // The observers are attached before setupRecyclerView sets callCenterNumbersAdapter. This
        // works because LiveData delivers only once the view lifecycle is STARTED, which comes
        // after onViewCreated returns, so handleCallCenterNumbers never sees the lateinit unset.
        observeViewModel()
        setupRecyclerView()
    }

    private fun observeViewModel() {
        (viewModel as SuggestionsViewModel).apply {
            callCenterNumbers.observe(viewLifecycleOwner) { response ->
                handleCallCenterNumbers(response)
            }

            suggestionResponse.observe(viewLifecycleOwner) { response ->
                handleSuggestionResponse(response)
            }
            loading.observe(viewLifecycleOwner) { isLoading ->
                handleLoading(isLoading)
            }
        }
    }

    /**
     * When the view is recreated, the activity-scoped LiveData delivers its stored value again,
     * which fills the new adapter without a new request.
     */
    private fun handleCallCenterNumbers(response: ApiResponse<List<CallCenterData>>) {
        callCenterNumbersAdapter.apply {
            setItems(response.data)
        }
    }

    /**
     * Nullable because the view model's value is reset to null after a success. Null and
     * unsuccessful responses do nothing here.
     */
    private fun handleSuggestionResponse(response: ApiResponse<Suggestion>?) {
        response?.let {
            if (it.success) {
                ToastUtil.showShort(requireContext(), getString(ResourceIdTable.suggestionSentMessage))
                (viewModel as SuggestionsViewModel).apply {
                    // The view model outlives this screen, so without this reset, reopening the
                    // screen would redeliver the old success and at once toast and close again.
                    suggestionResponse.postValue(null)
                }
                activity?.onBackPressed()
            }
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun setupRecyclerView() {
        callCenterNumbersAdapter = CallCenterNumbersAdapter { view, callCenterData, position ->
            dialCallCenterNumber(view, callCenterData, position)
        }

        (binding as FragmentSuggestionsBinding).suggestionsList.apply {
            this.adapter = callCenterNumbersAdapter
        }
    }

    /**
     * Only mobile is used; view and position are ignored.
     */
    private fun dialCallCenterNumber(view: View, callCenterData: CallCenterData, position: Int) {
        dialNumber(callCenterData.mobile)
    }

    fun onCloseClick() {
        activity?.onBackPressed()
    }

    /**
     * Logs the contact_us event before the request, whatever its outcome. The typed text becomes
     * both the first and third parameters, around the fixed "Other suggestions". An empty input is
     * still sent.
     */
    fun sendSuggestion() {
        val bundle = Bundle().apply {
            this.putString("channel", "text")
        }
        logEvent("contact_us", bundle)
        (viewModel as SuggestionsViewModel).sendSuggestion(
            suggestionMessageParams = SuggestionMessageParams(
                (binding as FragmentSuggestionsBinding).searchInput.text.toString(),
                "Other suggestions",
                (binding as FragmentSuggestionsBinding).searchInput.text.toString()
            )
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_suggestions
}
