/*
 * Collects a cash-in amount typed on an on-screen keypad, checks it against the minimum and
 * maximum in the navigation arguments and submits it for review. Keypad clicks only edit the view
 * model's amountText. The observers registered in observeViewModel redraw the field, toggle the
 * loading indicator, show errors and navigate when reviewCashResponse arrives. Confirming parses
 * the text to an Int, validates it and calls submitReview. The review result comes back
 * asynchronously, and after navigating the fragment sets it to null so it cannot trigger
 * navigation again.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse
import com.velrerel.basemodule.utility.showErrorPopup
import com.velrerel.emoneymodule.databinding.FragmentCashRequestInputBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.ids.LayoutIds
import app.ids.ResourceIds
import java.util.Locale
import app.res.ResourceIdTable

class CashRequestAmountInputFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>(), View.OnClickListener {

    /**
     * cashinCollectionResponse supplies the amount bounds plus the version and mode sent with
     * typing analytics.
     */
    private val navArgs by navArgs<CashRequestAmountInputFragmentArgs>()

    override fun handleBackNavigation() {
        logAnalyticsEvent("cash_in_input_back", bundleOf())

        super.handleBackNavigation()
    }

    override fun initViewModel() {
        // The provider is scoped to this fragment, so the typed amount lives in the view model
        // rather than in the view.
        val viewModelFactory = CashRequestAmountInputViewModelFactory(requireContext())
        setViewModel(ViewModelProvider(this, viewModelFactory).get(
            CashRequestAmountInputViewModel::class.java))
    }

    override fun getLayoutId(): Int  = LayoutIds.fragmentCashRequestInput

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonDot.visibility = View.INVISIBLE
        val title = getString(ResourceIdTable.cashRequestTitle)
        setupToolbar(title, (getBinding() as FragmentCashRequestInputBinding).toolbar)

        // Observers are registered before the listeners, so the first keypad edit is already
        // drawn.
        observeViewModel()
        setClickListeners()
    }

    /**
     * Both bounds are inclusive: with min 100 and max 5000, an input of 50 or null fails as
     * below_min, 6000 fails as above_max, and 100 and 5000 pass.
     */
    private fun validateAmount(amount: Int?): Boolean {

        if (amount == null) {
            // Null arrives for an empty field or for digits too long for an Int, such as
            // "99999999999", and is reported as below_min.
            logEvent("cash_in_input_error", bundleOf("error_name" to "below_min", "type" to "snakbar_error"), "cash_ins")

            val message = getString(
                    ResourceIdTable.amountRangeError,
                    navArgs.cashinCollectionResponse.minAmount.toString(),
                    navArgs.cashinCollectionResponse.maxAmount.toString()
            )

            showSnackbar(message)

            return false
        } else if (amount < navArgs.cashinCollectionResponse.minAmount) {
            logEvent("cash_in_input_error", bundleOf("error_name" to "below_min", "type" to "snakbar_error"), "cash_ins")

            val message = getString(
                ResourceIdTable.amountRangeError,
                navArgs.cashinCollectionResponse.minAmount.toString(),
                navArgs.cashinCollectionResponse.maxAmount.toString()
            )

            showSnackbar(message)

            return false;
        } else if (amount > navArgs.cashinCollectionResponse.maxAmount) {
            logEvent("cash_in_input_error", bundleOf("error_name" to "above_max", "type" to "snakbar_error"), "cash_ins")

            val message = getString(
                ResourceIdTable.amountRangeError,
                navArgs.cashinCollectionResponse.minAmount.toString(),
                navArgs.cashinCollectionResponse.maxAmount.toString()
            )

            showSnackbar(message)
            return false;
        }

        return true
    }

    /**
     * This only starts the request; the outcome reaches the fragment through reviewCashResponse or
     * errors.
     */
    private fun submitAmount(amount: Int) {

        logAnalyticsEvent("cash_in_amount_confirm", bundleOf())
        (getViewModel() as CashRequestAmountInputViewModel).submitReview(amount)
    }

    private fun setClickListeners() {

        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonOne.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonTwo.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonThree.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonFour.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonFive.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonSix.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonSeven.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonEight.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonNine.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonZero.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonDelete.setOnClickListener(this)
        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonDot.setOnClickListener(this)

        (getBinding() as FragmentCashRequestInputBinding).keyboardBinding.buttonDelete.setOnLongClickListener { view -> clearAmount(view) }

        (getBinding() as FragmentCashRequestInputBinding).submitButton.setOnClickListener {
            view ->  onConfirmButtonClick(view)
        }
    }

    private fun clearAmount(view: View): Boolean {

        (getViewModel() as CashRequestAmountInputViewModel).amountText.value = null
        return true
    }

    private fun onConfirmButtonClick(view: View) {

        confirmAmount()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // dropLast(1) on "" stays "", so deleting the last digit leaves an empty string rather
            // than null and the field still shows the currency suffix.
            ResourceIds.buttonDelete -> { //delete button clicked, remove last character
                val amount = (getViewModel() as CashRequestAmountInputViewModel).amountText.value
                (getViewModel() as CashRequestAmountInputViewModel).amountText.value = (amount ?: "").dropLast(1)
            }
            ResourceIds.buttonDot -> { //add point
                val amount = (getViewModel() as CashRequestAmountInputViewModel).amountText.value

                // This allows at most one decimal point in the text.
                if (!((amount ?: "").contains("."))) {
                    (getViewModel() as CashRequestAmountInputViewModel).appendAmount(".")
                }
            }
            in listOf(ResourceIds.buttonOne, ResourceIds.buttonTwo, ResourceIds.buttonThree, ResourceIds.buttonFour, ResourceIds.buttonFive,
                    ResourceIds.buttonSix, ResourceIds.buttonSeven, ResourceIds.buttonEight, ResourceIds.buttonNine, ResourceIds.buttonZero) -> {
                // The digit appended is the button's label text, so each label must be exactly its
                // digit.
                val stringValue = (view as TextView).text.toString()
                (getViewModel() as CashRequestAmountInputViewModel).appendAmount(stringValue)
            }
        }
    }

    private fun observeViewModel() {

        (getViewModel() as CashRequestAmountInputViewModel).loading.observe(viewLifecycleOwner, ObserverWrapper {
            isLoading -> handleLoading(isLoading as Boolean)

        })

        (getViewModel() as CashRequestAmountInputViewModel).amountText.observe(viewLifecycleOwner, ObserverWrapper {
            amount -> showAmount(amount)

        })

        (getViewModel() as CashRequestAmountInputViewModel).reviewCashResponse.observe(viewLifecycleOwner, ObserverWrapper {
            result -> navigateToReview(result)
        })

        (getViewModel() as CashRequestAmountInputViewModel).errors.observe(viewLifecycleOwner, ObserverWrapper {
            emoneyErrorResponse -> showError(emoneyErrorResponse as GeneralEMoneyErrorResponse?)
        })
    }

    private fun handleLoading(isLoading: Boolean) {

        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * For example, "250" is shown as "250" followed by appCurrency, formatted under Locale.US.
     */
    private fun showAmount(amount: String?) {

        when(amount) {
            null -> (getBinding() as FragmentCashRequestInputBinding).editText.setText("")
            else -> (getBinding() as FragmentCashRequestInputBinding).editText.setText(String.format(Locale.US, "%s %s", amount, (getViewModel() as CashRequestAmountInputViewModel).appCurrency))
        }

        // This runs on every amountText update, null included, so each keystroke is logged.
        logEvent("cashin_amount_typed", bundleOf("value" to amount, "cashin_version" to navArgs.cashinCollectionResponse.collectionVersion.value, "cash_in_mode" to navArgs.cashinCollectionResponse.cashinMode.getValue()), "cash_ins")
    }

    private fun navigateToReview(response: ReviewCashResponse?) {

        when(response) {
            // Null is skipped, which covers the reset done after navigating.
            null -> return
        }

        // The amount is read again from amountText when the response arrives, not taken from the
        // value that was submitted.
        val args = bundleOf("review_cash" to response, "amount" to (getViewModel() as CashRequestAmountInputViewModel).amountText.value!!.toInt())

        logAnalyticsEvent("charge_cash_in_amount", bundleOf())

        this.navigate(findNavController(), ResourceIds.actionToReviewCash, args)
        (getViewModel() as CashRequestAmountInputViewModel).reviewCashResponse.value = null
    }

    private fun showError(response: GeneralEMoneyErrorResponse?) {

        when(response) {
            null -> return
        }

        // Errors are not reset after showing, so the popup can appear again when the view is
        // re-observed.
        this.showErrorPopup(response = response)
    }

    private fun confirmAmount() {

        val stringValue = (getViewModel() as CashRequestAmountInputViewModel).amountText.value
        // "" and null give null, "12.5" gives null, and "250" gives 250.
        val amount = stringValue?.toIntOrNull()
        val validation = validateAmount(amount)

        if (validation && amount != null) {

            submitAmount(amount!!)
        }
    }

    private fun showSnackbar(message: String) {

        Snackbar.make((getBinding() as FragmentCashRequestInputBinding).root, message, Snackbar.LENGTH_SHORT)
                .setAction(ResourceIdTable.snackbarAction , View.OnClickListener { view ->  onSnackbarAction(view) })
                .show()
    }

    // The action only dismisses the snackbar.
    private fun onSnackbarAction(view: View) {
    }

}
