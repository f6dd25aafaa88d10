/*
 * Hosts a Compose screen inside a view-binding layout where the user fills in the reference
 * numbers that the chosen scheme requires, optionally picking one from the device contacts. The
 * view model holds the list of reference entries and the fragment reads and rewrites that list.
 * When Next is tapped, each entry is checked against its own regex and the error messages are
 * written back into the list. Only if every entry passes are the non-blank values stored in the
 * workflow, an analytics event logged, and navigation made to the amount screen with the first
 * entry as the phone. Analytics calls share one set of common parameters added in
 * trackReferenceEvent.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.contacts.ContactPicker
import app.content.TextSource
import app.ids.LayoutIds
import res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.topbar.TopAppBar
import app.ui.buttons.filledTextButtonContent
import app.digitalwallet.referencenumber.ReferenceNumberScreen
import com.velrerel.emoneymodule.databinding.LayoutDigitalWalletBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import digitalwallet2.DigitalWalletReferenceNumberUiState
import digitalwallet2.splitTitle

class DigitalWalletReferenceNumberFragment :
    BaseEMoneyFragment<DigitalWalletReferenceNumberViewModel, LayoutDigitalWalletBinding>() {

    /**
     * The navigation arguments supply the scheme, workflow, service and service group that are
     * read throughout this fragment and forwarded to the amount screen.
     */
    val navArgs: DigitalWalletReferenceNumberFragmentArgs by navArgs()

    /**
     * Holds the row whose contact icon was tapped, because the picker result callback receives
     * only the ActivityResult. It is null until a pick starts and is never cleared afterwards.
     */
    private var selectedIndex: Int? = null

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being constructed, before it is started, as the Activity Result API requires.
     */
    private val contactPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onContactPicked(result)
        }

    @Composable
    fun ScreenContent(
        viewModel: DigitalWalletReferenceNumberViewModel,
        pageTitle: String,
        onNextClick: (MutableList<DigitalWalletReferenceNumberUiState>) -> Unit,
        onBackClick: () -> Unit
    ) {
        // The remember call has no keys, so the title is split once per composition and a later
        // change to pageTitle would not be picked up.
        val titleParts = remember { splitTitle(pageTitle.trim()) }

        val backgroundColor = colorResource(ColorRes.screenColor)

        // The Next button is enabled only when the view model is not in its empty state. Tapping
        // it while dimmed logs a "dimmed" next-step event instead of navigating.
        Scaffold(
            topBar = {
                TopAppBar(modifier = Modifier.fillMaxWidth(), title = titleParts.normalText, subtitle = titleParts.boldText, titleFontFamily = FontFamily(Font(
                    ItemIds.titleFont
                )), titleColor = colorResource(ColorRes.screenColor), onNavigationClick = onBackClick)
            },
            bottomBar = {
                filledTextButtonContent(
                    modifier = Modifier.padding(dimensionResource(id = DimenRes.buttonPadding)),
                    text = stringResource(ResourceIdTable.next),
                    enabled = !viewModel.isEmptyState,
                    onClick = {
                        onNextClick(viewModel.referenceNumbers)
                    },
                    onDimmedClick = {
                        trackNextState(false)
                    }
                )
            },
            containerColor = backgroundColor
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row's trailing icon calls onTrailingIconClicked with that row's index,
                // which opens the contact picker.
                ReferenceNumberScreen(
                    viewModel = viewModel,
                    onTrailingIconClicked = ::onTrailingIconClicked
                )
            }
        }
    }

    private fun saveReferenceValues() {
        val referenceNumbers = viewModel.referenceNumbers
        // Entries whose text is blank are skipped, so the workflow only receives filled
        // references, keyed by their display name.
        referenceNumbers.forEach { referenceNumber ->
            if (referenceNumber.value.text.isNotBlank()) {
                navArgs.workflow.addReferenceValue(
                    key = referenceNumber.referenceNumber.displayName,
                    value = referenceNumber.value.text
                )
            }
        }
    }

    private fun onContactPicked(result: ActivityResult) {
        // A cancelled pick, or a result arriving with no row recorded, changes nothing.
        if (result.resultCode != Activity.RESULT_OK) return
        val location = selectedIndex ?: return
        // The picked number replaces the recorded row's text, and the cursor is placed at its end.
        // For example, a 10-character number gets the selection TextRange(10). Both context values
        // are passed as nullable in case the fragment is detached.
        ContactPicker.handleContactPick(
            data = result.data,
            contentResolver = context?.contentResolver,
            context = context?.applicationContext,
            countryCode = viewModel.getCurrentCountry(),
            onContactPicked = { contactInfo ->
                val currentReferenceNumbers = viewModel.referenceNumbers
                val scopeParticipant = currentReferenceNumbers[location]
                viewModel
                    .onReferenceNumberChanged(
                        location,
                        scopeParticipant.copy(
                            value = TextFieldValue(
                                text = contactInfo.number,
                                selection = TextRange(contactInfo.number.length),
                            )
                        )
                    )
            }
        )
    }

    // Writes each reference's validation error back into the list; valid when none has an error.
    @Suppress("MutableParams")
    private fun validateReferences(referenceNumbers: MutableList<DigitalWalletReferenceNumberUiState>): Boolean {
        for (index in referenceNumbers.indices) {
            // Destructuring depends on the UI state's property order: the first component is the
            // text field value and the second is the reference definition.
            val (value, referenceNumber) = referenceNumbers[index]
            // Regex.matches requires the whole text to match. For example, a pattern of \d{3}
            // rejects "1234".
            val isValid = referenceNumber.verificationRegex.toRegex().matches(value.text)
            // A missing error message still counts as an error, because it becomes empty literal
            // text rather than null.
            val errorMsg = if (isValid) null else TextSource.LiteralText(
                value = referenceNumber.verificationErrorMessage.orEmpty()
            )
            referenceNumbers[index] = referenceNumbers[index].copy(errorMessage = errorMsg)
        }

        // This returns true only when no entry carries an error message, and that includes an
        // empty list.
        return referenceNumbers.firstOrNull { it.hasErrorMessage() } == null
    }

    /**
     * The common parameters are written into the caller's bundle, so the bundle that was passed in
     * is changed.
     */
    private fun trackReferenceEvent(eventName: String, bundle: Bundle) {
        bundle.putString("module", "transactions")
        bundle.putString("selling_scheme_id", navArgs.scheme.id.toString())
        bundle.putString("selling_scheme_name", navArgs.scheme.arabicName)
        bundle.putString("source", "reference_number_page")
        logAnalyticsEvent(eventName, bundle)
    }

    private fun trackNextState(isEnabled: Boolean) {
        val bundle = bundleOf(
            "state" to if (isEnabled) {
                "active"
            } else {
                "dimmed"
            }
        )
        // Only the "active" state records an input, taken from the first reference entry.
        if (isEnabled) {
            val input = viewModel.referenceNumbers.firstOrNull()?.value?.text
            bundle.putString("input", input)
        }
        trackReferenceEvent("txn_next_step", bundle)
    }

    private fun navigateToDigitalWalletAmountFragment(referenceNumbers: MutableList<DigitalWalletReferenceNumberUiState>) {
        // The list passed in comes from the view model's referenceNumbers, so the errors written
        // here land in the view model's own entries.
        val isValidate = validateReferences(referenceNumbers)
        if (!isValidate) {
            trackReferenceEvent(
                "reference_number_error",
                bundleOf(
                    "error_type" to "wrong_mobile_number",
                )
            )
            // Any failing entry logs the same "wrong_mobile_number" error and keeps the user on
            // this screen.
            return
        }
        // Values are saved into the workflow before navigating, so the workflow that is passed on
        // already carries them.
        saveReferenceValues()
        trackNextState(isEnabled = true)
        // The first entry's text becomes the phone argument, or an empty string when there are no
        // entries.
        val firstInput = viewModel.referenceNumbers.firstOrNull()?.value?.text.orEmpty()
        val action =
            ReferenceNumberFragmentDirections.actionDigitalWalletToAmount(
                service = navArgs.service,
                scheme = navArgs.scheme,
                workflow = navArgs.workflow,
                serviceGroup = navArgs.serviceGroup,
                phone = firstInput
            )
        navigate(findNavController(), action)
    }

    private fun onTrailingIconClicked(index: Int) {
        // The index must be stored before launching, because onContactPicked reads it when the
        // result comes back.
        selectedIndex = index

        ContactPicker.launchContactPicker(
            activity = requireActivity(),
            contactPickerLauncher = contactPickerLauncher
        )

        viewModel.trackEvent(
            eventName = "get_contact_list",
            bundle = bundleOf()
        )
    }

    override fun getLayoutId(): Int = LayoutIds.layout_digital_wallet

    override fun initViewModel() {
        val baseComponent = DigitalWalletReferenceNumberViewModelFactory(requireContext())
        val viewModel =
            ViewModelProvider(this, baseComponent)[DigitalWalletReferenceNumberViewModel::class.java]
        setViewModel(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reference entries for the scheme are loaded once per fragment creation, before any view
        // exists. The preference flag tells the view model whether the contact-list onboarding was
        // already seen.
        viewModel.loadReferenceNumbers(
            dalreRo = navArgs.scheme,
            contactsListOnboardingViewed = getPreferences().isContactListOnboardingViewed()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = binding.composeView
        // The composition is disposed with the fragment's view tree lifecycle rather than the
        // fragment itself, so it is torn down whenever the view is destroyed.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            val viewModel = viewModel
            val pageTitle = navArgs.scheme.arabicName
            ScreenContent(
                viewModel = viewModel,
                pageTitle = pageTitle,
                onNextClick = ::navigateToDigitalWalletAmountFragment,
                onBackClick = { handleBackNavigation() }
            )
        }
        // Observation is bound to viewLifecycleOwner, so each recreated view registers a fresh
        // observer and the old one is removed with the old view.
        observeEvents()
    }

    fun observeEvents() {
        // Every event the view model emits is forwarded unchanged to the analytics logger.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            logAnalyticsEvent(event.eventName, event.bundle)
        }
    }
}
