/*
 * Hosts a Compose screen where the user enters an amount for a digital wallet scheme reached by
 * navigation. `onCreate` configures the view model from the navigation args, setting the limit
 * texts and title, and loads the outstanding amount for credit-type schemes. `onViewCreated` then
 * puts the Compose UI into the binding's `composeView` and subscribes to the view model's
 * LiveData. Tapping Next logs an analytics event and asks the view model to check the amount. Each
 * later `loadEvent` copies the phone and amount into the workflow request and navigates to the
 * review screen.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referenceamount

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.buttons.filledTextButton
import com.velrerel.basemodule.models.emoney.transactions.DigitalWalletRequest
import com.velrerel.emoneymodule.databinding.LayoutDigitalWalletBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.digitalwallet.referenceamount.ReferenceAmountContent
import app.ids.LayoutIds
import app.res.ItemIds
import app.topbar.TopAppBar
import commonres.Colors as CommonColors
import commonres.Dimens as CommonDimens
import commonres.Strings as CommonStrings
import commonres.Strings as EMoneyStrings
import digitalwallet2.splitTitle

class DigitalWalletReferenceAmountFragment :
    BaseEMoneyFragment<DigitalWalletReferenceAmountViewModel, LayoutDigitalWalletBinding>() {

    /**
     * Resolved lazily from the fragment's arguments, so it is first read inside `onCreate`, not at
     * construction.
     */
    val args: DigitalWalletReferenceAmountFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.layout_digital_wallet

    override fun initViewModel() {
        val factory = DigitalWalletReferenceAmountViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[DigitalWalletReferenceAmountViewModel::class.java]
    }

    private fun setupAmountValidation() {
        // A null maximum falls back to 6. `maxAmountLength` is the digit count plus one, so a max
        // of 5000 gives "5000", which has 4 digits, so the length is 5. A null max gives "6", so
        // the length is 2.
        val maxAmount = (args.scheme.max ?: 6).toString()
        // `viewModel.currency` is read while building the limit strings, so `viewModel` must
        // already be assigned when `onCreate` calls this.
        viewModel.initialize(
            displayName = getString(CommonStrings.reference_amount_title),
            dalreRo = args.scheme,
            phone = args.phone,
            pageTitle = args.scheme.arabicName,
            maxAmountLength = maxAmount.length + 1,
            lowerLimitString = getString(EMoneyStrings.min_amount_error, (args.scheme.min ?: 0).toString(), viewModel.currency),
            upperLimitString = getString(EMoneyStrings.max_amount_error, (args.scheme.max ?: 0).toString(), viewModel.currency)
        )

        viewModel.dalreRo = args.scheme
    }

    @Composable
    fun renderScreen(
        model: DigitalWalletReferenceAmountViewModel = viewModel,
        onBackPress: () -> Unit
    ) {
        val scrollState = rememberScrollState()

        // Title is split once and kept for the lifetime of the composition
        val titleState = remember {
            // `remember` has no keys, so the title is split from the first `pageTitle` only. Later
            // changes to the state's title do not update the top bar.
            splitTitle(model.getState().pageTitle.trim())
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = titleState.normalText,
                    subtitle = titleState.boldText,
                    titleFontFamily = FontFamily(
                        Font(ItemIds.titleFont)
                    ),
                    containerColor = colorResource(id = CommonColors.screen_background),
                    onNavigationClick = onBackPress,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            bottomBar = { renderNextButton(model) },
            containerColor = colorResource(CommonColors.screen_background)
        ) { paddingValues ->
            ReferenceAmountContent(
                viewModel = viewModel,
                onEditMobileClicked = { handleBackNavigation() },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(scrollState)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not the
            // fragment's own. This matches the `viewLifecycleOwner` observers registered below.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                renderScreen(viewModel, onBackPress = { handleBackNavigation() })
            }
        }
        // Must run after the view exists, because the observers bind to `viewLifecycleOwner`.
        observeEvents()
    }

    @Composable
    private fun renderNextButton(model: DigitalWalletReferenceAmountViewModel) {
        val buttonModifier = Modifier
            .padding(
                start = dimensionResource(CommonDimens.content_padding),
                end = dimensionResource(CommonDimens.content_padding),
                bottom = dimensionResource(CommonDimens.content_padding)
            )

        // When `isNextEnabled` is false, taps log a "dimmed" analytics event instead of calling
        // `onNextClicked`.
        filledTextButton(
            modifier = buttonModifier,
            text = stringResource(CommonStrings.txt_next),
            onClick = ::onNextClicked,
            onDisabledClick = { sendNextStepEvent(false) },
            content = {
                showLoadingOverlay(model.getState().isLoading)
            },
            enabled = model.getState().isNextEnabled
        )
    }

    @Composable
    private fun showLoadingOverlay(visible: Boolean, modifier: Modifier = Modifier) {
        AnimatedVisibility(visible) {
            CircularProgressIndicator(
                modifier = modifier
                    .padding(horizontal = dimensionResource(CommonDimens.progress_horizontal_padding))
                    .size(dimensionResource(CommonDimens.progress_size)),
                color = colorResource(CommonColors.progress_color),
                strokeWidth = dimensionResource(CommonDimens.progress_stroke_width)
            )
        }
    }


    private fun onNextClicked() {
        // Logs the "active" event, including the typed text, before the amount check starts.
        sendNextStepEvent(true)
        viewModel.checkAmount(args.scheme.id, args.phone)
    }

    fun observeEvents() {
        // Each view model event is forwarded to analytics unchanged, using its name and bundle.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            logAnalyticsEvent(event.eventName, event.bundle)
        }
        // The emitted value is ignored. Every emission writes the request fields and then
        // navigates, in that order, so the review screen receives the filled request.
        viewModel.loadEvent.observe(viewLifecycleOwner) {
            applyRequestInputs()
            navigateToNextScreen()
        }
    }

    private fun applyRequestInputs() {
        (args.workflow.request as? DigitalWalletRequest)?.apply {
            referenceNumber = args.phone
            // `toIntOrNull` yields null for empty, decimal or overflowing text. For example,
            // "12.5" or "99999999999" both set `amount` to null.
            amount = viewModel.getState().dwReferenceAmountDataModel.value.text.toIntOrNull()
        }
    }



    private fun initCreditType() {
        // Only credit-type schemes fetch an outstanding amount. Other schemes start with nothing
        // loaded.
        if (args.scheme.isCreditType){
            viewModel.loadOutStandingAmount()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAmountValidation()
        initCreditType()
    }

    private fun navigateToNextScreen() {
        // Passes the service, group, scheme and workflow straight through from this screen's args.
        // The workflow carries the request updated just before.
        val action = DigitalWalletAmountFragmentDirections.toReviewFragment(
            args.service,
            args.serviceGroup,
            args.scheme,
            args.workflow
        )
        navigateSafely(findNavController(), action)
    }

    private fun sendNextStepEvent(isEnabled: Boolean) {
        logAnalyticsEvent(
            "txn_next_step",
            bundleOf(
                "module" to "transactions",
                "selling_scheme_id" to args.scheme.id,
                "selling_scheme_name" to args.scheme.arabicName,
                "source" to "amount_page",
                "state" to if (isEnabled) "active" else "dimmed"
            ).apply {
                // The typed amount is attached only for "active" taps. "Dimmed" taps log the
                // scheme and state without the input.
                if (isEnabled) {
                    putString(
                        "input",
                        viewModel.getState().dwReferenceAmountDataModel.value.text
                    )
                }
            }
        )
    }

    companion object

}
