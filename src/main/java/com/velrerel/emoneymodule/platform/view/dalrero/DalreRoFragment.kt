/*
 * Shows the selling schemes for a chosen service and brand, then sends the user to the screen that
 * fits the workflow of the scheme they tap or that is picked for them. On view creation, the
 * nav-arg service, brand, scheme and sub-service are written into the view model's detailsEvent.
 * After that, either one scheme's details or the whole list is loaded, and the view model's
 * LiveData is observed. A tap and both automatic paths (a one-item list, or a details response
 * that carries a scheme) all end in onDalreRoSelected. That method checks NFC, debit delinquency,
 * workflow code, digital ID and reference count before it builds a direction. Later steps read
 * service and brand back from detailsEvent, so it must be published before any scheme is selected.
 */
package com.velrerel.emoneymodule.platform.view.dalrero

import android.view.View
import android.os.Bundle
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.models.emoney.Brand
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.ReferenceNumber
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse
import com.velrerel.basemodule.utility.showGeneralErrorPopup
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentDalreRoBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import nordevo.Placeholder
import app.workflow.factory.WorkflowFactory
import app.prefs.AppPreferences
import app.printer.state.ReferenceInputType
import app.printer.state.TypedRange
import app.nfc2.showNfcPopupIfDisabled
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.emoney.paymenttype.WorkflowType
import app.util.setVisible

/**
 * Acts as its own list click listener, so taps from SellingSchemesAdapter arrive in onItemClicked.
 */
class DalreRoFragment : BaseEMoneyFragment<DalreRoViewModel, FragmentDalreRoBinding>(),
    BaseListItemClickListener<DalreRo> {

    override fun getLayoutId() = R.layout.fragment_selling_scheme

    /**
     * Carries dalreRoId (-1 when absent), an optional scheme, the service, the group and the
     * sub-service; publishInitialDetails reads the group as a Brand.
     */
    private val navArgs: DalreRoFragmentArgs by navArgs<DalreRoFragmentArgs>()

    override fun initViewModel() {
        // Built through DalreRoViewModelFactory with the fragment's context and scoped to this
        // fragment by ViewModelProvider.
        viewModel = ViewModelProvider(
            this,
            DalreRoViewModelFactory(requireContext())
        ).get(DalreRoViewModel::class.java)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before observeViewModel, so the detailsEvent observer receives this value once the
        // view lifecycle starts, and onDalreRoSelected can read service and brand from it. When
        // navArgs.dalreRo is set, that first delivery selects it as a single scheme.
        publishInitialDetails()
        // A dalreRoId of -1 means no specific id was given. Without an id, the list is
        // fetched only if no scheme object came through nav args. With a scheme object,
        // publishInitialDetails already supplies it.
        when {
            navArgs.dalreRoId != -1 -> {
                viewModel.loadDetails(navArgs.dalreRoId)
            }

            navArgs.dalreRoId == -1 && navArgs.dalreRo == null -> {
                viewModel.loadSellingSchemes()
            }
        }
        setupEmptyStateView()
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on the next onViewCreated.
        observeViewModel()
    }

    override fun handleBackNavigation() {
        // Every value comes from the latest detailsEvent and may be null; bundleOf keeps null
        // entries, so the event is still logged with missing fields. The sub-service name logged
        // is its arabicName.
        val serviceId = viewModel.detailsEvent.value?.service?.id
        val serviceName = viewModel.detailsEvent.value?.service?.name
        val brandId = viewModel.detailsEvent.value?.brand?.id
        val brandName = viewModel.detailsEvent.value?.brand?.name
        val subServiceId = viewModel.detailsEvent.value?.subService?.subServiceId
        val subServiceName = viewModel.detailsEvent.value?.subService?.arabicName
        logAnalyticsEvent(
            "sku_back",
            bundleOf(
                "service_id" to serviceId,
                "service_name" to serviceName,
                "brand_id" to brandId,
                "brand_name" to brandName,
                "subservice_id" to subServiceId,
                "subservice_name" to subServiceName
            )
        )
        // Logging comes first, so the event is sent before the base class handles the back press.
        super.handleBackNavigation()
    }

    override fun onItemClicked(model: DalreRo) {
        // A tapped scheme passes false, so this screen stays on the back stack and an error dialog
        // offers dismiss rather than back.
        onDalreRoSelected(model, false)
    }

    private fun setupEmptyStateView() {
        binding.emptyStateComposeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // the fragment itself, which fits the view being recreated on return.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The placeholder's click leaves the screen through navigateBackSafely.
                Placeholder(onClick = ::navigateBackSafely)
            }
        }
    }

    private fun saveDalreRoSelection(dalreRo: DalreRo) {
        // Logged for each selection that passes the NFC and delinquency checks, before the
        // workflow code and digital ID are checked, so a later failure still leaves this event
        // recorded.
        logAnalyticsEvent("selling_schema", Bundle().apply {
            putInt("selling_scheme_id", dalreRo.id)
            putString("selling_scheme_name", dalreRo.arabicName)
        })
    }

    private fun observeViewModel() {
        viewModel.isLoading().observe(viewLifecycleOwner, ::handleLoadingState)

        viewModel.sellingSchemes.observe(viewLifecycleOwner, ::handleSellingSchemes)

        viewModel.detailsEvent.observe(viewLifecycleOwner, ::handleServiceDetails)

        viewModel.showEmptyState.observe(viewLifecycleOwner, ::showEmptyState)
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun handleSellingSchemes(sellingSchemes: List<DalreRo>) {
        // An empty list shows the empty state and any other size hides it. An empty list still
        // reaches the else branch, which shows the message and sets an adapter with no items.
        binding.emptyStateComposeView.setVisibility(if (sellingSchemes.isEmpty()) View.VISIBLE else View.GONE)
        when {
            // Exactly one scheme is selected automatically with isSingleDalreRo true, so the list
            // is never shown and this screen is popped when it navigates on.
            sellingSchemes.size == 1 -> onDalreRoSelected(sellingSchemes[0], true)
            else -> {
                binding.tvDalreRoMsg.setVisible()
                binding.sellingSchemesRV.adapter =
                    SellingSchemesAdapter(sellingSchemes, this)
            }
        }

    }

    private fun handleServiceDetails(it: DalreRoDetailsResponse) {
        // The toolbar title is the service name, or empty when the service is null.
        setupToolbar(
            it.service?.name.orEmpty(),
            binding.toolbar
        )
        // A response that carries a scheme selects it at once as a single scheme; one without a
        // scheme only updates the toolbar.
        it.dalreRo?.let { dalreRo -> onDalreRoSelected(dalreRo, true) }
    }

    private fun showEmptyState(it: Unit) {
        // Any emission shows the empty state; only handleSellingSchemes with a non-empty list
        // hides it again.
        binding.emptyStateComposeView.setVisibility(View.VISIBLE)
    }

    private fun onDalreRoSelected(dalreRo: DalreRo, isSingleDalreRo: Boolean) {
        // The branches are checked in order and the first that matches wins: NFC popup, then debit
        // delinquency, then the normal path.
        when {
            // The callback runs when the NFC popup is dismissed
            showNfcPopupIfDisabled(
                dalreRo.workflow.type == WorkflowType.NFC_CARD.code
            ) {
                navigateUpIfSingle(isSingleDalreRo)
            } -> return

            // A debit-type scheme is blocked while the view model reports delinquency. The event
            // is logged with the scheme id, and navigation goes to an argument-free destination
            // without the popUpTo used on the normal path.
            dalreRo.isDebitType && viewModel.isMiteDexDelinquent() -> {
                logAnalyticsEvent(
                    "ip_delinquent_error",
                    bundleOf("selling_schema_id" to dalreRo.id)
                )
                val destination = DalreRoFragmentDirections.actionDalreRoFragmentWithoutArguments()
                navigateSafely(findNavController(), destination)
            }

            else -> {
                saveDalreRoSelection(dalreRo)
                val workFlowType =
                    WorkflowType.fromCode(dalreRo.workflow.type) ?: run {
                        showErrorMessage(getString(ResourceIdTable.unknown_workflow_error))
                        return
                    }
                // The stored Meeza digital ID flag is passed as-is, so isDigitalIdSatisfied must
                // handle an unknown Meeza digital ID state.
                if (!viewModel.isDigitalIdSatisfied(dalreRo, AppPreferences(requireContext()).hasMeezaDigitalId())) {
                    // The error dialog takes the place of navigation, and its action depends on
                    // isSingleDalreRo.
                    showErrorDialog(isSingleDalreRo)
                    return
                }
                if (workFlowType == WorkflowType.DONATIONS && dalreRo.referenceNumbers.size > 0) {
                    // Donations get a decimal amount input inserted at index 1, so it sits right
                    // after the first reference number. The size > 0 guard matters because add(1,
                    // …) on an empty list throws IndexOutOfBoundsException. This mutates the
                    // scheme's own list, so the amount field is added only if index 1 does not
                    // already hold it.
                    val amountField = createDecimalReferenceNumber()
                    if (dalreRo.referenceNumbers.getOrNull(1) != amountField) {
                        dalreRo.referenceNumbers.add(1, amountField)
                    }
                }
                val applicableWorkFlow =
                    WorkflowFactory().createWorkflow(workFlowType)
                // Validated after the donations insertion, so a donation scheme with one reference
                // number is checked with a count of 2.
                if (applicableWorkFlow.validate(dalreRo.referenceNumbers.size)) {
                    val destination =
                        createNavDirections(
                            workFlowType, dalreRo, applicableWorkFlow,
                            viewModel.detailsEvent.value?.service ?: return, viewModel.detailsEvent.value?.brand ?: return
                        )
                    val navOptions = NavOptions.Builder().apply {
                        // For a single scheme the popUpTo includes dalreRoFragment itself, so
                        // going back from the next screen skips this one.
                        if (isSingleDalreRo) {
                            setPopUpTo(
                                R.id.dalreRoFragment,
                                true
                            )
                        }
                    }.build()
                    findNavController().navigateSafelyWithOptions(destination, navOptions)
                } else {
                    // Shown when the workflow rejects the reference count; the user stays on this
                    // screen.
                    showErrorMessage(getString(ResourceIdTable.invalid_reference_numbers_error))
                }
            }
        }
    }

    private fun navigateUpIfSingle(isSingleDalreRo: Boolean) {
        if (isSingleDalreRo) {
            // Only an automatically selected scheme navigates up; after a tap the user stays on
            // the list.
            findNavController().navigateUp()
        }
    }

    /**
     * Read as a whole-string match, the pattern accepts digits with an optional decimal part, or a
     * dot followed by digits. For example "12", "12.", "12.5" and ".5" match, while "." alone does
     * not.
     */
    private fun createDecimalReferenceNumber() =
        ReferenceNumber(
            0,
            "", getString(ResourceIdTable.amount_label), "",
            ReferenceInputType.DECIMAL.value, "([0-9]+([.][0-9]*)?|[.][0-9]+)"
        )

    /**
     * The when expression covers every WorkflowType, so each code that fromCode resolves has a
     * destination; the brand taken from detailsEvent arrives here as serviceGroup.
     */
    private fun createNavDirections(
        workFlowType: WorkflowType, dalreRo: DalreRo,
        applicableWorkFlow: ApplicableWorkFlow, service: EMoneyService, serviceGroup: ServiceGroup
    ) = when (workFlowType) {
        WorkflowType.FULL_BILL_PAYMENT -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service,
                serviceGroup, dalreRo, applicableWorkFlow
            )

        WorkflowType.PARTIAL_BILL_PAYMENT -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service,
                serviceGroup, dalreRo, applicableWorkFlow
            )

        WorkflowType.DONATIONS -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service,
                serviceGroup, dalreRo, applicableWorkFlow
            )

        // These two skip the reference input screen and go straight to review; apply adds the
        // reference value to the same workflow instance that is passed on.
        WorkflowType.VOUCHER,
        WorkflowType.BULK_PRINTING -> DalreRoFragmentDirections
            .actionDalreRoFragmentToReviewFragment(
                service, serviceGroup,
                // No reference is typed for these: the review names the biller as their reference.
                dalreRo, applicableWorkFlow.apply { addReferenceValue(dalreRo.arabicName, serviceGroup.name) }
            )

        WorkflowType.BUSINESS_PAYMENTS -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service, serviceGroup,
                dalreRo, applicableWorkFlow
            )

        // The digital wallet action takes serviceGroup as its last argument, unlike the other
        // actions.
        WorkflowType.DIGITAL_WALLET -> DalreRoFragmentDirections
            .actionDalreRoFragmentToDigitalWalletFragment(
                service, dalreRo, applicableWorkFlow, serviceGroup
            )

        WorkflowType.TOP_UP_WITH_COUPONS -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service, serviceGroup,
                dalreRo, applicableWorkFlow
            )

        // ELECTRICITY_CARD and NFC_CARD share one destination; the NFC check in onDalreRoSelected
        // has already run by this point.
        WorkflowType.ELECTRICITY_CARD,
        WorkflowType.NFC_CARD -> DalreRoFragmentDirections
            .actionDalreRoFragmentToElectricityDrataZaFragment(
                service, serviceGroup,
                dalreRo, applicableWorkFlow
            )

        WorkflowType.CORPORATE_BILL_PAYMENT -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service, serviceGroup,
                dalreRo, applicableWorkFlow
            )

        WorkflowType.GAS_TAQA -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service, serviceGroup,
                dalreRo, applicableWorkFlow
            )

        WorkflowType.TOP_UP_WITHOUT_COUPONS -> DalreRoFragmentDirections
            .actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service, serviceGroup,
                dalreRo, applicableWorkFlow
            )

        // Both wallet transfer directions use the same reference input screen as bill payments.
        WorkflowType.WALLET_TRANSFER_CASH_IN ->
            DalreRoFragmentDirections.actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service,
                serviceGroup, dalreRo, applicableWorkFlow
            )

        WorkflowType.WALLET_TRANSFER_CASH_OUT ->
            DalreRoFragmentDirections.actionDalreRoFragmentToWorkflowReferenceInputsFragment(
                service,
                serviceGroup, dalreRo, applicableWorkFlow
            )
    }

    private fun publishInitialDetails() {
        // Assigned with value=, which sets it synchronously, so it must run on the main thread. A
        // group that is not a Brand becomes a null brand.
        viewModel.detailsEvent.value =
            DalreRoDetailsResponse(
                navArgs.service, navArgs.group as? Brand, navArgs.dalreRo,
                navArgs.subService
            )
    }

    private fun showErrorDialog(isSingleDalreRo: Boolean) {
        // The single action is BACK for an automatically selected scheme and DISMISS_ONLY after a
        // tap, matching whether the list was ever shown.
        this.showGeneralErrorPopup(
            GeneralEMoneyErrorResponse(
                getString(
                    R.string.errors_general_error_title
                ),
                null,
                listOf(
                    ErrorAction(
                        getString(ResourceIdTable.error_action_label),
                        if (isSingleDalreRo) ErrorActionType.BACK.value else ErrorActionType.DISMISS_ONLY.value
                    )
                ),
                true
            ), icon = TypedRange(
                DrawableIds.page_not_found
            )
        )
    }

}
