/*
 * Shows a Compose amount-entry screen inside a view-bound fragment where the user types a cash-in
 * amount and may change the collection date before moving on to review or PIN entry. onViewCreated
 * first seeds the view model from the navigation arguments, then sets the content, then starts the
 * LiveData observers and the date-result listener. Typed digits pass a length and digit filter
 * before reaching AmountTypedHandler, and the view model's amountErrorState drives both the error
 * text and whether the confirm button and date edit are enabled. Confirming runs onNextClicked:
 * instant cash-ins go to PIN verification or creation, and others call reviewCashIn, whose result
 * the reviewResult observer turns into navigation to the review sheet. Date picks come back
 * through the "result_collection_date" fragment result and are stored in collectionDateSelection,
 * which the screen observes.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.buttons.filledTextButton as PrimaryButton
import app.cashin.ui.CashinModeSection
import app.cashin.ui.ChargeAmount
import cashin.CollectionCard
import app.cashin.ui.DateEditRow
import app.cashin.ui.IconLabel
import com.velrerel.basemodule.models.emoney.TransferMode
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionVersion
import com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection
import com.velrerel.emoneymodule.databinding.LayoutCashInRevampBinding
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.ids.LayoutIds
import app.ids.StringIds
import app.printer.state.PrinterState
import res.ColorRes
import app.res.ResourceIdTable as CommonStrings
import app.res.DimenRes
import app.res.FontRes
import app.topbar.TopAppBar as CenterTopBar
import app.util.FormatUtils

class CashInRevampFragment : BaseEMoneyFragment<CashinRevampViewModel, LayoutCashInRevampBinding>() {

    override fun getLayoutId() = LayoutIds.layoutCashInRevamp

    /**
     * The arguments are read lazily from the navigation bundle on first access; every field this
     * screen uses comes from cashinCollectionResponse.
     */
    private val navArgs: CashInRevampFragmentArgs by navArgs()
    val args get() = navArgs

    /**
     * The view model is obtained through a factory built from the fragment's context, and it is
     * scoped to this fragment through ViewModelProvider(this, …).
     */
    override fun initViewModel() {
        val context = requireContext()
        val factory = CashinRevampViewModelFactory(context)
        viewModel = ViewModelProvider(this, factory).get(CashinRevampViewModel::class.java)

    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before setContent, because composition reads getInstantCashIn and the
        // collection date on its first pass.
        initViewModelState()

        with(binding) {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment itself.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                // This flag is handed to renderScreen as showPopup and then down to the amount
                // field, which requests focus only while it is true; the onboarding popup clears
                // it and its dismiss callback sets it again.
                var showKeyboard by remember { mutableStateOf(true) }

                if (viewModel.getInstantCashIn()) {
                    val user = getUser()
                    // The onboarding popup appears only for instant cash-ins, only when a user is
                    // present, and only while the stored preference says the onboarding has not
                    // been viewed.
                    if (user != null && !app.prefs.AppPreferences(requireContext()).isCashinInstantOnboardingViewed()) {
                        showKeyboard = false
                        renderInstantCashinPopup(
                            onDismiss = { showKeyboard = true }
                        )
                    }
                }

                // Values written to collectionDateSelection by initViewModelState or by the
                // date-result listener recompose the screen with the new date name.
                val collectionDateSelection by viewModel.collectionDateSelection.observeAsState()

                renderScreen(
                    showPopup = showKeyboard,
                    selectedDate = collectionDateSelection,
                    isPersistentCollection = viewModel.getInstantCashIn()
                )
            }
        }

        // The observers use viewLifecycleOwner, so they are registered again each time the view is
        // recreated.
        observeViewModel()
        registerCollectionDateListener()
    }

    @Composable
    fun renderScreen(
        showPopup: Boolean,
        selectedDate: CollectionDateSelection?,
        isPersistentCollection: Boolean,
    ) {
        // The confirm button and the date edit action are enabled only when there is no amount
        // error and the view model holds a non-null amount. For example, a non-instant screen
        // starts with a null amount, so both start disabled until a value is typed.
        val showContent = viewModel.amountErrorState.observeAsState().value == null &&
                viewModel.getAmount() != null
        val isV12 = args.cashinCollectionResponse.collectionVersion != CollectionVersion.V1_2
        // The top bar's navigation icon delegates to handleBackNavigation. The bottom bar holds
        // the confirm button, whose second callback logs the confirmation with the "dimmed" state.
        Scaffold(
            topBar = {
                CenterTopBar(
                    title = getString(StringIds.toolbarTitle),
                    containerColor = Color.White,
                    onNavigationClick = {
                        handleBackNavigation()
                    }
                )
            },
            bottomBar = {
                PrimaryButton(
                    Modifier
                        .testTag("amount_confirm")
                        .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
                        .padding(vertical = dimensionResource(DimenRes.smallSpacing)),
                    stringResource(CommonStrings.confirm),
                    NextClickedReference(this),
                    { logAmountConfirmed(false) },
                    enabled = showContent
                )
            }
        ) { padding ->
            renderAmountSection(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState()),
                showPopup = showPopup,
                selectedDate = selectedDate,
                isPersistentCollection = isPersistentCollection,
                showContent = showContent,
                isV12 = isV12
            )
        }
    }
    /**
     * Stacks the cash-in mode header, the amount input, and either the date row or the
     * instant-cash-in note. The two weighted spacers split the leftover height so that the amount
     * block stays centered vertically.
     */
    @Composable
    private fun renderAmountSection(
        modifier: Modifier = Modifier,
        showPopup: Boolean,
        selectedDate: CollectionDateSelection?,
        isPersistentCollection: Boolean,
        showContent: Boolean,
        isV12: Boolean,
    ) {
        // The default amount is computed and pushed to the view model only once per composition
        val maxAmount = remember {
            // Only instant cash-ins prefill the field with maxAmount; for example, with maxAmount
            // 5000 the field starts at "5000" and the view model's amount is 5000. Other modes
            // start with an empty field and a null amount.
            val defaultAmount = if (args.cashinCollectionResponse.isInstant()) {
                args.cashinCollectionResponse.maxAmount.toString()
            } else ""
            viewModel.setAmount(defaultAmount.toIntOrNull())
            defaultAmount
        }
        Column(modifier = modifier.background(Color.White)) {
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.verticalSpacing)))
            // The cash-in mode from the arguments is rendered as the header above the amount.
            CashinModeSection(args.cashinCollectionResponse.cashinMode)
            Spacer(modifier = Modifier.weight(1f))
            renderConstraintAmountLayout(
                showPopup = showPopup,
                defaultAmount = maxAmount,
                model = viewModel,
                modifier = Modifier.padding(top = 20.dp))
            Spacer(modifier = Modifier.weight(1f))
            val dateName = selectedDate?.collectionDateDisplayName
            // When the flag from renderScreen is true, the editable date row is shown, with the
            // instant note as its footnote for instant cash-ins. Otherwise only the bordered
            // instant note can appear, and only for instant cash-ins.
            if (isV12) {
                // An empty string is shown when no date has been selected yet. Editing is allowed
                // under the same condition that enables the confirm button.
                DateEditRow(
                    date = dateName ?: "",
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
                        .padding(top = dimensionResource(DimenRes.smallSpacing)),
                    onEditClick = EditCollectionDateReference(this@CashInRevampFragment),
                    editEnabled = showContent,
                    footnote = if (isPersistentCollection) stringResource(StringIds.instantCashInNote) else ""
                )
            } else {
                if (isPersistentCollection){
                    IconLabel(
                        text = stringResource(StringIds.instantCashInNote),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
                            .background(
                                colorResource(ColorRes.noteBackground),
                                RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
                            )
                            .border(
                                1.dp,
                                colorResource(ColorRes.noteBorder),
                                RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
                            )
                            .padding(vertical = dimensionResource(DimenRes.verticalSpacing)),
                        colorRes = ColorRes.noteText
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.smallSpacing)))
        }
    }


    @Composable
    private fun renderInstantCashinPopup(onDismiss: () -> Unit) {
        // The flag starts false and is set by a one-time LaunchedEffect, so the card first appears
        // on the frame after this composable enters composition.
        var showInstantCashinPopup by remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            showInstantCashinPopup = true
        }

        if (showInstantCashinPopup) {
            // The card title is the current user's name, or an empty string when there is no user.
            val collectionTitle =
                getUser()?.name ?: ""
            // The onboarding is marked as seen as soon as the card is shown, not when it is
            // dismissed.
            viewModel.markOnBoardingSeen()
            // Confirm and cancel do the same work apart from the analytics event name: each hides
            // the card and calls onDismiss, which gives keyboard focus back to the amount field.
            CollectionCard(
                collectionModeName = collectionTitle,
                onConfirm = {
                    logEvent("ci_confirm_onboarding", bundleOf(), "cash_ins")
                    showInstantCashinPopup = false
                    onDismiss()
                },
                onCancel = {
                    logEvent("ci_cancel_onboarding", bundleOf(), "cash_ins")
                    showInstantCashinPopup = false
                    onDismiss()
                })
        }
    }

    @Composable
    private fun renderAmountField(
        showPopup: Boolean,
        amountInputModifier: Modifier,
        currencyModifier: Modifier,
        currencyValue: String,
        amountValue: TextFieldValue,
        onAmountValueChanged: (TextFieldValue) -> Unit

    ) {

        // The FocusRequester is remembered so that the same instance stays attached to the text
        // field across recompositions.
        val focusRequester = remember { FocusRequester() }

        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp
        // The allowed length is one more than the digit count of maxAmount. For example, maxAmount
        // 5000 gives "5000".length + 1 = 5, so "12345" is accepted and "123456" is dropped. The
        // actual amount range is not checked here.
        val maxDigits = args.cashinCollectionResponse.maxAmount.toString().length + 1

        val amountTextStyle = TextStyle(
            color = colorResource(ColorRes.amountText),
            fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
            fontFamily = FontFamily(Font(FontRes.amountFont)),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )

        // An edit containing any non-digit character, or longer than maxDigits, is ignored
        // completely. The field therefore keeps its previous value and cursor, because only
        // accepted values reach onAmountValueChanged.
        BasicTextField(value = amountValue,
            onValueChange = { newValue ->
                val filtered = newValue.text
                if (TextUtils.isDigitsOnly(filtered) &&
                    filtered.length <= maxDigits
                ) {
                    onAmountValueChanged(newValue)
                }
            },
            modifier = amountInputModifier
                .focusRequester(focusRequester)
                .width(IntrinsicSize.Min)
                .widthIn(min = 1.dp, max = (screenWidth * 0.7).dp)
                .testTag("amount_input"),
            textStyle = amountTextStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            maxLines = 1,
            cursorBrush = SolidColor(colorResource(ColorRes.cursor)),
            decorationBox = { innerTextField ->
                Box {
                    // Placeholder while the amount is empty
                    if (amountValue.text.isEmpty()) {
                        // A "0" placeholder is drawn in the same style under the real text
                        // whenever the field is empty.
                        Text(text = "0", style = amountTextStyle)
                    }
                    innerTextField()
                }
            })
        // The currency label uses its own font and size. It is placed by the caller's
        // currencyModifier on the amount's baseline.
        Text(
            text = currencyValue,
            modifier = currencyModifier.padding(start = dimensionResource(DimenRes.smallSpacing)),
            style = TextStyle(
                color = colorResource(ColorRes.amountText),
                fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
                fontFamily = FontFamily(Font(FontRes.currencyFont))
            )
        )
        // The effect restarts whenever showPopup changes, so focus, and with it the number
        // keyboard, is requested on first composition and again after the popup is dismissed.
        // Nothing is requested while the popup is showing.
        LaunchedEffect(focusRequester, showPopup) {
            if (showPopup) focusRequester.requestFocus()
        }
    }

    @Composable
    private fun renderAnimatedSection(
        uiState: ChargeAmount?,
        modifier: Modifier = Modifier,
    ) {
        // The message fades and slides in when an amount error appears and slides out when the
        // error clears.
        AnimatedVisibility(
            visible = (uiState) != null,
            modifier = modifier.fillMaxWidth(),
            enter = fadeIn() + slideInVertically(),
            exit = slideOutVertically() + fadeOut()
        ) {
            Column() {
                // The error's index is used as a string resource id, formatted with the error's
                // amount and currency.
                Text(
                    text = uiState?.let { stringResource(it.index, it.amount, it.currency) }.orEmpty(),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    @Composable
    fun renderConstraintAmountLayout(
        showPopup: Boolean,
        defaultAmount: String,
        model: CashinRevampViewModel = viewModel,
        modifier: Modifier = Modifier
    ) {
        // The text state is created once, with the cursor after the last character of the default
        // amount. For example, "5000" gives selection TextRange(4). A later change to
        // defaultAmount does not reset the field.
        val textState = remember {
            mutableStateOf(
                TextFieldValue(
                    text = defaultAmount,
                    selection = TextRange(defaultAmount.length)
                )
            )
        }
        val text by textState

        val uiState by model.amountErrorState.observeAsState()

        // This event is logged on every composition of this function while an error is present,
        // not only when the error first appears.
        if (uiState != null) {
            logEvent("cash_in_input_error", bundleOf(
                    "error_name" to uiState?.useCase?.name,
                    "type" to "input_box_error"
                ),
                "cash_ins"
            )
        }
        ConstraintLayout(modifier = modifier.fillMaxWidth()) {
            // The amount field is centered horizontally at the top. The currency label shares the
            // amount's baseline and starts at the field's end. The error text sits 8dp below the
            // field, aligned with its start.
            val (amountBox, amountLabel, errorText) = createRefs()
            renderAmountField(showPopup,
                amountInputModifier = Modifier.constrainAs(amountBox) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                currencyModifier = Modifier.constrainAs(amountLabel) {
                    baseline.linkTo(amountBox.baseline)
                    start.linkTo(amountBox.end)
                },
                currencyValue = model.currency,
                amountValue = text,
                onAmountValueChanged = AmountTypedHandler(this@CashInRevampFragment, model, textState))
            renderAnimatedSection(
                uiState = uiState,
                modifier = Modifier.constrainAs(errorText) {
                    top.linkTo(amountBox.bottom, margin = 8.dp)
                    start.linkTo(amountBox.start)
                }
            )
        }
    }

    /**
     * Produces the PIN dialog description from the pinDescription string, the integer-formatted
     * current amount, and the view model's currency.
     */
    private fun formatAmountLimitMessage(): String {
        return getString(
            StringIds.pinDescription,
            FormatUtils.formatInteger(viewModel.getAmount()),
            viewModel.currency
        )
    }

    /**
     * Opens the PIN verification dialog for an instant cash-in with the formatted amount
     * description.
     */
    private fun navigateToPinVerification() {
        navigate(
            findNavController(),
            CashInRevampFragmentDirections.toVerifyPinCodeDialog(
                operation = PinOperation.INSTANT_CASH_IN,
                description = formatAmountLimitMessage(),
            )
        )

        // The listener is registered each time this runs. Registering again under the same key
        // replaces the earlier listener, so a "key_verify_pin" result triggers reviewCashIn once.
        setFragmentResultListener("key_verify_pin") { _, bundle ->
            viewModel.reviewCashIn()
        }
    }

    private fun registerCollectionDateListener() {
        // Handles the date bottom sheet's result. A result that is not cancelled overwrites the
        // stored selection. From API 33 the typed getParcelable is used; on older versions the
        // deprecated call is used with a safe cast, so a value of the wrong type stores null.
        setFragmentResultListener("result_collection_date") { _, bundle ->
            val isCancelled = bundle.getBoolean("result_is_cancelled")
            if (!isCancelled) {
                viewModel.collectionDateSelection.value =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(
                            "key_collection_date_selection",
                            CollectionDateSelection::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("key_collection_date_selection") as? CollectionDateSelection
                    }
            }
            // Only V1_2 collections continue after the sheet closes. When the sheet was cancelled
            // and a review result already exists, the review sheet is reopened with it. In every
            // other case onNextClicked runs validation again and then either requests a new review
            // or starts the PIN flow.
            if (isV12Collection()) {
                val reviewResult = viewModel.reviewResult.value
                if (isCancelled && reviewResult != null) {
                    navigateToReview(reviewResult)
                } else {
                    onNextClicked()
                }
            }
        }
    }

    /**
     * The sheet is preselected from the current selection's date key, or an empty string when
     * there is none, along with its option key, which may be null.
     */
    private fun navigateToCollectionDate(collectionDates: CollectionDatesResponse) {
        navigate(
            findNavController(),
            CashInRevampFragmentDirections.toCashInCollectionDatesBottomSheet(
                collectionDatesResponse = collectionDates,
                defaultCollectionDate = viewModel.collectionDateSelection.value?.collectionDateKey
                    ?: "",
                cashInType = args.cashinCollectionResponse.cashinMode.getValue(),
                defaultCollectionOptionDate = viewModel.collectionDateSelection.value?.collectionDateOptionKey
            )
        )

    }

    /**
     * This path is used when the printer is not paired (see navigateToPinOrConfirm). It opens PIN
     * creation instead of verification.
     */
    private fun navigateToInstantPin() {
        navigate(
            findNavController(),
            CashInRevampFragmentDirections.toCreatePinFragment(
                PinOperation.INSTANT_CASH_IN
            )
        )
    }

    private fun isV12Collection() =
        args.cashinCollectionResponse.collectionVersion == CollectionVersion.V1_2

    /**
     * The "state" value is "dimmed" for the confirm button's extra callback and "active" for
     * onNextClicked.
     */
    private fun logAmountConfirmed(isEnable: Boolean) {
        logEvent("cashin_amount_confirmed", bundleOf(
                "value" to viewModel.getAmount(),
                "state" to if (isEnable) "active" else "dimmed"
            ),
            "cash_ins"
        )
    }

    /**
     * A valid amount triggers fetchCollectionDates. Its result arrives through the collectionDates
     * observer, which opens the date sheet. An invalid amount shows an error message instead.
     */
    internal fun onEditCollectionDateClicked() {
        if (viewModel.canSubmit()) {
            viewModel.fetchCollectionDates()
        } else {
            showError(getString(StringIds.invalidAmount))
        }
    }

    /**
     * The confirmation is logged before validation, so it is recorded even when canSubmit rejects
     * the amount and an error message is shown.
     */
    internal fun onNextClicked() {
        logAmountConfirmed(true)
        if (viewModel.canSubmit()) {
            if (viewModel.getInstantCashIn()) {
                navigateToPinOrConfirm()
            } else {
                viewModel.reviewCashIn()
            }
        } else {
            showError(getString(StringIds.invalidAmount))
        }
    }

    /**
     * When PrinterState.isPaired is true, the existing PIN is verified. Otherwise the user is sent
     * to PIN creation.
     */
    private fun navigateToPinOrConfirm() {
        if (PrinterState.isPaired) {
            navigateToPinVerification()
        } else {
            navigateToInstantPin()
        }
    }

    private fun navigateToReview(reviewCashIn: ReviewCashInV2Response) {
        // Nothing is navigated without a collection date selection; initViewModelState sets a
        // default one when none exists.
        val collectionDate = viewModel.collectionDateSelection.value ?: return
        // A null amount is passed as 0. isMaxAmount is true only when the amount equals maxAmount
        // exactly, and the date stays editable only for V1_2 collections.
        navigate(
            findNavController(),
            CashInRevampFragmentDirections.toCashInReviewBottomSheet(
                reviewResponse = reviewCashIn,
                collectionDateSelection = collectionDate,
                amount = viewModel.getAmount() ?: 0,
                isCollectionDateEditable = isV12Collection(),
                cashinMode = args.cashinCollectionResponse.cashinMode.getValue(),
                isMaxAmount = viewModel.getAmount() == args.cashinCollectionResponse.maxAmount
            )
        )
    }

    /**
     * This must run before setContent and the observers. Composition reads instantCashIn, the
     * amount limits, and the initial collection date set here. The default date is set only while
     * no selection exists, so a recreated view keeps the chosen date.
     */
    private fun initViewModelState() {
        viewModel.setMinAmount(args.cashinCollectionResponse.minAmount)
        viewModel.setMaxAmount(args.cashinCollectionResponse.maxAmount)
        // The screen is treated as instant exactly when the cash-in mode is TransferMode.INSTANT,
        // and renderScreen receives this same value as isPersistentCollection.
        viewModel.setInstantCashIn(args.cashinCollectionResponse.cashinMode == TransferMode.INSTANT)
        if (viewModel.collectionDateSelection.value == null) {
            viewModel.collectionDateSelection.value = CollectionDateSelection(
                args.cashinCollectionResponse.defaultCollectionDate.id,
                args.cashinCollectionResponse.defaultCollectionDate.displayName,
                args.cashinCollectionResponse.defaultCollectionDate.defaultOptionKey,
                args.cashinCollectionResponse.defaultCollectionDate.tenurePrice
            )
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // The view model's loading state is forwarded to the base fragment's setLoading.
            isLoading().observe(viewLifecycleOwner) { setLoading(it) }
            // Each value of these single events triggers navigation once; a view that observes
            // again after recreation is not handed the last value a second time.
            collectionDates.observe(viewLifecycleOwner) { navigateToCollectionDate(it) }
            reviewResult.observe(viewLifecycleOwner) { navigateToReview(it) }
            // A timeout event sends the user back to PIN verification, which also registers the
            // "key_verify_pin" listener again.
            timeoutEvent.observe(viewLifecycleOwner) { navigateToPinVerification() }
        }
    }
}
