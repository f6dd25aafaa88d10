/*
 * Shows the user's saved UPG wallets for cash-in and routes them onward, taking the payment
 * method, the configuration and the maximum number of wallets from the eligibility response in its
 * navigation arguments. On view creation it sets the toolbar title, asks the view model to load
 * wallets, then observes loading and the wallet list; each list emission switches the screen
 * between an empty state and a list state. Picking a wallet goes to amount entry, while the add
 * actions go to number entry with the wallets loaded so far.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.basemodule.utility.showGeneralErrorPopup
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import com.velrerel.emoneymodule.databinding.FragmentDigitalWalletNumbersBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.printer.state.TypedRange
import ids.LayoutIds
import ids.PluralIds
import app.ids.StringIds
import app.res.DrawableIds
import app.res.StringRes
import app.util.gone
import app.util.visible

class DigitalWalletNumbersFragment :
    BaseEMoneyFragment<DigitalWalletNumberViewModel, FragmentDigitalWalletNumbersBinding>() {
    private val args: DigitalWalletNumbersFragmentArgs by navArgs()

    /**
     * An empty list shows the no-wallets group and hides every list view; any other list hides the
     * empty group and fills the list. The hint is hidden here and made visible again inside
     * showWallets with the selection text.
     */
    private fun handleWalletsList(list: List<UpgWallet>) {
        if (list.isEmpty()) {
            showNoWalletsState()
            hideWalletViews()
            // The placeholder listener only logs an event, and it is attached only in the empty
            // state.
            setMisclickListener()
        } else {
            // Show existing wallets state
            binding.groupNoWalletsAdded.gone()
            binding.tvNumbersHint.gone()
            showWallets(list)
        }
    }

    private fun showWallets(upgWallets: List<UpgWallet>) {

        binding.tvNumbersHint.text = getString(StringIds.selectWalletHint)
        binding.tvNumbersHint.visible()
        // Populate RecyclerView
        binding.rvWallets.adapter = UpgWalletsAdapter(upgWallets, ::onWalletSelected)
        binding.rvWallets.visible()

        // Manage "add new" button state
        val canAddMore = upgWallets.size < args.checkEligibilityResponse.configuration.maxAllowedNumbers
        binding.tvAddNewNumber.visibility = if (canAddMore) View.VISIBLE else View.GONE
        binding.tvWhyCantAddNew.visibility = if (canAddMore) View.GONE else View.VISIBLE
    }

    private fun showMaxNumbersError() {
        val maxAllowed = args.checkEligibilityResponse.configuration.maxAllowedNumbers

        // The plural string uses maxAllowed both to choose the plural form and as its format
        // argument. The support callback only logs an event.
        showGeneralErrorPopup(
            errorResponse = GeneralEMoneyErrorResponse(
                _message = getString(StringIds.maxWalletNumbersErrorTitle),
                _details = resources.getQuantityString(
                    PluralIds.maxWalletNumbersError,
                    maxAllowed,
                    maxAllowed
                ),
                actions = listOf(
                    ErrorAction(
                        text = getString(StringRes.dismissLabel),
                        type = ErrorActionType.DISMISS_ONLY.value
                    )
                )
            ),
            showCloseButton = true,
            onSupportCall = ::onWalletMaxErrorCallSupportClicked,
            icon = TypedRange(DrawableIds.errorIcon)
        )
    }

    private fun onWalletMaxErrorCallSupportClicked() {
        logEvent("ci_wallet_max_error_support")
    }

    /**
     * A missing wallet number is passed on as an empty string rather than stopping navigation.
     */
    private fun onWalletSelected(upgWallet: UpgWallet) {
        logEvent("ci_upg_select_wallet")
        safeNavigate(
            findNavController(),
            WalletNumbersDirections.toPaymentMethodCashInAmount(
                walletNumber = upgWallet.walletNumber.orEmpty(),
                paymentMethod = args.checkEligibilityResponse.paymentMethod,
                configurations = args.checkEligibilityResponse.configuration
            )
        )
    }

    private fun hideWalletViews() {
        binding.rvWallets.gone()
        binding.tvAddNewNumber.gone()
        binding.tvWhyCantAddNew.gone()
    }

    private fun navigateToAddNumber() = safeNavigate(
        findNavController(),
        WalletNumbersDirections.actionOnlyDirections()
    )

    /**
     * If the list has not loaded yet, the wallets argument is an empty array.
     */
    private fun navigateToWalletList(configurations: PaymentMethodConfigurations) =
        safeNavigate(
            findNavController(),
            WalletNumbersDirections.toEnterUpgNumber(
                configurations = configurations,
                wallets = viewModel.wallets.value.orEmpty().toTypedArray(),
                paymentMethod = args.checkEligibilityResponse.paymentMethod
            )
        )

    private fun showNoWalletsState() {
        binding.groupNoWalletsAdded.visible()
        binding.tvNumbersHint.text = getString(StringIds.noWalletsHint)
        binding.tvNumbersHint.visible()

        // Set max wallets text
        val maxAllowed = args.checkEligibilityResponse.configuration.maxAllowedNumbers
        binding.tvMaxNumbers.text = resources.getQuantityString(
            PluralIds.maxWalletNumbersHint, maxAllowed, maxAllowed
        )

    }

    /**
     * The add-new link and the first-wallet button lead to the same number entry screen and differ
     * only in the event they log; the explanation link opens the maximum-numbers popup, and the
     * info button uses the action-only direction.
     */
    private fun setClickListeners() {
        binding.tvAddNewNumber.setOnClickListener(::onAddNewNumberClick)
        binding.tvWhyCantAddNew.setOnClickListener(::onMaxErrorClick)
        binding.btnAddFirstWallet.setOnClickListener(::onWallet1Click)
        binding.btnInfo.setOnClickListener(::onWhyCantAddClick)
    }

    private fun onAddNewNumberClick(view: View) {
        logEvent("ci_upg_input_wallet2")
        navigateToWalletList(args.checkEligibilityResponse.configuration)
    }

    private fun onMaxErrorClick(view: View) {
        logEvent("ci_upg_input_wallet_max")
        showMaxNumbersError()
    }

    private fun onWallet1Click(view: View) {
        logEvent("ci_upg_input_wallet1")
        navigateToWalletList(args.checkEligibilityResponse.configuration)
    }

    private fun onWhyCantAddClick(view: View) = navigateToAddNumber()

    private fun setMisclickListener() {
        binding.walletPlaceholder.setOnClickListener(::onWalletMisclick)
    }

    private fun onWalletMisclick(view: View) {
        logEvent("ci_upg_wallet1_misclick")
    }

    /**
     * The observers are bound to the view lifecycle, so they stop when the view is destroyed and
     * are added again when onViewCreated runs for a new view.
     */
    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, ::handleLoading)
        viewModel.wallets.observe(viewLifecycleOwner, ::handleWalletsList)
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    override fun getLayoutId() = LayoutIds.fragmentDigitalWalletNumbers

    /**
     * The view model comes from a provider scoped to this fragment and is built through a factory
     * that is given the context.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(
            this, DigitalWalletNumbersViewModelFactory(requireContext())
        ).get(DigitalWalletNumberViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = args.checkEligibilityResponse.paymentMethod.displayName
        setupToolbar(title, binding.toolbar)
        // Loading starts before the observers are attached, and this order works because LiveData
        // hands a new observer its latest value.
        viewModel.loadWallets()
        observeViewModel()
        setClickListeners()
    }
}
