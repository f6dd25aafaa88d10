/*
 * Runs a dialog where the user types a promo code and applies it through CheckoutViewModel. A text
 * watcher switches the title text between an idle state and a clickable apply state, and a click
 * sends the code with promoType to applyPromoCode. Three LiveData streams then drive the view: a
 * non-null cart goes to the companion listener before the dialog closes, an error switches to a
 * retry state, and the loading flag shows or hides progress.
 */
package com.velrerel.cartandcheckout.platform.view.promocode

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.FragmentPromoCodeBinding
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel
import com.velrerel.cartandcheckout.platform.view.CheckoutViewModelFactory
import com.velrerel.talabatbase.core.models.SalesCart

class PromoCodeFragment : BaseDialogFragment<CheckoutViewModel, FragmentPromoCodeBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_promo_code

    /**
     * Latest text from promoCodeInput, updated on every edit; it stays null until the first edit,
     * so a click before typing sends nothing.
     */
    private var promoCode: String? = null

    /**
     * These live in the companion object, so every instance shares them. A cart response is passed
     * to listener only when it has been assigned.
     */
    companion object {
        private var promoType = 0
        private lateinit var listener: (ApiResponse<SalesCart>) -> Unit

        private fun notifyListener(response: ApiResponse<SalesCart>) {
            if (::listener.isInitialized) listener.invoke(response)
        }
    }

    override fun initViewModel() {
        // Scoped to this fragment, so each dialog instance gets its own view model, which survives
        // configuration changes of that instance.
        viewModel = ViewModelProviders.of(this, CheckoutViewModelFactory(requireContext()))[CheckoutViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for PromoCodeDialogStyle to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.PromoCodeDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setCheckoutViewModel(viewModel)
        setUpListeners()
        observeViewModel()
    }

    private fun setUpListeners() {
        binding.leftIcon.setOnClickListener {
            dismiss()
        }

        binding.titleText.setOnClickListener {
            // titleText serves as the apply button; the let skips the call while promoCode is
            // still null.
            promoCode?.let {
                viewModel.applyPromoCode(it, promoType)
            }
        }

        binding.promoCodeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                promoCode = s.toString()

                // The apply action is enabled only for codes longer than two characters
                if ((s?.length ?: 0) > 2)
                    onPromoInputEntered()
                else
                    onPromoInputCleared()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Idle state: input enabled with its hint, apply text greyed and not clickable, divider and
     * action message hidden.
     */
    private fun onPromoInputCleared() {
        binding.promoCodeInput.isEnabled = true
        binding.promoCodeInput.hint = this@PromoCodeFragment.getString(R.string.promo_code_hint)
        binding.titleText.isClickable = false
        binding.titleText.setTextColor(Color.parseColor("#545454"))
        binding.divider.visibility = View.GONE
        binding.actionText.visibility = View.GONE
    }

    /**
     * Hiding actionText also clears an earlier error message, but titleText keeps whatever label
     * it last had, such as the retry text.
     */
    private fun onPromoInputEntered() {
        binding.titleText.isClickable = true
        binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.promo_code_active))
        binding.divider.visibility = View.VISIBLE
        binding.actionText.visibility = View.GONE
        binding.divider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.promo_code_active))
    }

    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they are removed when the dialog's view is
        // destroyed.
        viewModel.salesCart.observe(viewLifecycleOwner) { data ->
            data?.let {
                // The cart goes to the shared listener first, then the dialog closes; a null value
                // does neither.
                notifyListener(it)
                dismiss()
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showPromoError(message)
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading)
                showLoading()
            else
                hideLoading()
        }
    }

    /**
     * Shows promoError under the input with the divider visible, disables the apply text and
     * relabels it promo_code_retry; the next edit of three or more characters makes it clickable
     * again.
     */
    private fun showPromoError(promoError: String?) {
        binding.promoCodeInput.isEnabled = true
        binding.divider.visibility = View.VISIBLE
        binding.divider.setBackgroundColor(Color.parseColor("#d44333"))

        binding.actionText.text = promoError
        binding.actionText.visibility = View.VISIBLE
        binding.titleText.isClickable = false
        binding.titleText.setTextColor(Color.parseColor("#545454"))
        binding.titleText.text = this@PromoCodeFragment.getString(R.string.promo_code_retry)
    }
}
