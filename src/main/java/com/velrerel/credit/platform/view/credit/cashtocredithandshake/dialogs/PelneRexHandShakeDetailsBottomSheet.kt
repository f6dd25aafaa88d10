/*
 * Shows a bottom sheet that the user can't drag or cancel, offering to switch a shipment's payment
 * from cash to credit, and draws its content with Compose inside a data-binding layout. The
 * handshake details arrive as a navigation argument, are pushed into PaymentHandShakeViewModel,
 * and the Compose content observes them back as state to render the tenure card. The confirm and
 * reject buttons log an analytics event and call the view model. Its LiveData then drive the
 * loading indicator, navigation to the success sheet, dismissal and error toasts. A fragment
 * result keyed "change_to_credit" for a different shipment can also close the sheet.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.PaymentMethodDestinations
import network.HttpErrorException
import app.payment.ui.PaymentTenureCard
import app.res.R
import app.ui.buttons.filledTextButtonContent
import app.ui.buttons.outlinedTextButtonContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.basemodule.databinding.FragmentComposeViewBinding
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.PaymentHandShakeViewModel
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.PaymentHandShakeViewModelFactory
import com.velrerel.talabatbase.core.models.Payment
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest

/**
 * Hosts the cash-to-credit handshake; the view model is scoped to this fragment through
 * ViewModelProvider(this, factory), so it survives configuration changes of the sheet.
 */
class PelneRexHandShakeDetailsBottomSheet : BaseBottomSheetDialog()
{

    /**
     * Supplies shipmentId and creditHandShakeResponse; resolved lazily, so it is only read after
     * the fragment's arguments exist.
     */
    private val navArgs: PelneRexHandShakeDetailsBottomSheetArgs by navArgs()
    private lateinit var binding: FragmentComposeViewBinding
    /**
     * Lateinit: any use before initViewModel runs in onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: PaymentHandShakeViewModel

    override fun getTheme(): Int = app.res.R.style.TransparentBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is shown, so configureBottomSheet runs on the
        // first show.
        setupShowListener(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_compose_view,
                container,
                false
            )
        return binding.root
    }

    override fun onDestroyView() {
        // Hides the indicator before the view goes away, so a loading state left true by the view
        // model does not outlive the view.
        hideLoading()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: every later step uses mViewModel, and loadHandshakeDetails sets
        // creditDetails before the Compose content first reads it.
        initViewModel()
        loadHandshakeDetails()
        observeViewModel()
        setupComposeView()
        registerResultListener()
    }


    private fun initViewModel() {
        val factory = PaymentHandShakeViewModelFactory(requireContext())
        mViewModel = ViewModelProvider(this, factory)[PaymentHandShakeViewModel::class.java]
    }

    private fun observeViewModel() {
        // All observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        mViewModel.loading.observe(viewLifecycleOwner, FunctionObserver(::handleLoadingState))
        mViewModel.payOnDelivery.observe(viewLifecycleOwner, FunctionObserver(::navigateToPayment))
        mViewModel.navigationEvent.observe(viewLifecycleOwner, FunctionObserver(::dismissOnEvent))
        mViewModel.errorEvent().observe(viewLifecycleOwner) {
            // runCatching swallows failures such as requireContext on a detached fragment; errors
            // that are not HttpErrorException show nothing.
            runCatching {
                if (it is HttpErrorException)
                    Toast.makeText(requireContext(), mViewModel.toErrorMessage(it), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleLoadingState(state: Boolean) {
        if (state) showLoading() else hideLoading()
    }

    private fun navigateToPayment(payment: Payment) {
        // popUpTo paymentMethods with inclusive true clears that destination and everything above
        // it, this sheet included, before the success sheet opens.
        navigateTo(
            findNavController(),
            PelneRexHandShakeDirections.actionToSuccessSheet(payment),
            NavOptions.Builder().setPopUpTo(
                PaymentMethodDestinations.paymentMethods,
                true
            ).build()
        )
    }

    /**
     * The Unit value is ignored; any emission of navigationEvent closes the sheet.
     */
    private fun dismissOnEvent(unit: Unit) {
        dismiss()
    }

    private fun rejectHandshake() {
        trackEvent(
            "hs_rejected",
            Bundle().apply { putString("module", "payment_method_handshake") })
        // Switches the shipment back to cash; the outcome comes back only through the LiveData
        // observed in observeViewModel.
        mViewModel.continueCash(navArgs.shipmentId)
    }

    private fun onConfirmClicked() {
        trackEvent(
            "hs_accepted",
            Bundle().apply {
                putString("module", "payment_method_handshake")
                putString("payment_method", "credit")
            })
        // Only the first tenure is sent, the same one PaymentTenureCard shows. If creditDetails is
        // null, every field but shipmentId is null.
        val creditDetails = mViewModel.creditDetails.value
        val payLater = creditDetails?.payLater
        val tenure = payLater?.tenures?.firstOrNull()
        mViewModel.confirmPelneRex(
            ConfirmPelneRexRequest(
                payLater?.creditInitialAmount,
                creditLineId = payLater?.creditLineId,
                tenureValue = tenure?.tenureId,
                tenureInterest = tenure?.tenureInterest,
                shipmentId = navArgs.shipmentId,
            )
        )
    }


    /**
     * Adapts a plain function reference to Observer, so the handler methods can be passed as
     * ::handleLoadingState and similar.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }

    private fun setupShowListener(dialog: Dialog) {
        dialog.setOnShowListener { configureBottomSheet(it) }
    }

    // Shows the sheet fully expanded and prevents the user from dragging or dismissing it.
    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.apply {
            // The safe casts make this a no-op for any dialog that is not a BottomSheetDialog.
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
            isHideable = false
        }
        (dialogInterface as? BottomSheetDialog)?.setCancelable(false)
    }

    private fun loadHandshakeDetails() {
        // Seeds the view model from the navigation argument, so the Compose content and
        // onConfirmClicked read the same creditDetails value.
        mViewModel.setCreditDetails(navArgs.creditHandShakeResponse)
    }

    private fun registerResultListener() {
        // Listens on the activity's fragment manager, so a result set there under this key by any
        // fragment reaches this sheet. Registering again for the same key replaces the earlier
        // listener, and binding it to viewLifecycleOwner removes it with the view.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "change_to_credit",
            viewLifecycleOwner
        ) { requestKey, result ->
            onResultReceived(
                requestKey,
                result
            )
        }
    }

    // Closes this sheet when a result arrives for another shipment while nothing is in progress.
    private fun onResultReceived(requestKey: String, result: Bundle) {
        // getLong returns 0 when the key is missing, so such a result counts as another shipment
        // unless this sheet's shipmentId is 0.
        val shipmentId = result.getLong("shipment_id")
        if (navArgs.shipmentId != shipmentId) {
            if (mViewModel.isIdle()) {
                // Going through navigationEvent reuses the observer path, so dismissOnEvent does
                // the closing here as well.
                mViewModel.navigationEvent.call()
            }
        }
    }

    private fun setupComposeView() {
        binding.composeView.apply {
            // Disposes the composition with the fragment's view tree rather than the fragment
            // itself, matching the binding's lifetime.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                drawContent()
            }
        }
    }


    /**
     * Stacks a full-width background image with the icon on top, centred and pushed down by
     * header_icon_top_padding.
     */
    @Composable
    fun drawHeaderImages() {
        Box(
            contentAlignment = Alignment.TopCenter,
            modifier = Modifier.fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.handshake_header_background),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth()
            )
            Image(
                painter = painterResource(id = R.drawable.handshake_header_icon),
                contentDescription = null,
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.header_icon_top_padding)
                )
            )
        }
    }


    /**
     * Reading state.value inside a composable call subscribes that composition to changes of
     * creditDetails.
     */
    private fun getHandshakeDetails(state: State<PelneRexHandshakeDetails?>): PelneRexHandshakeDetails? {
        return state.value
    }


    @Composable
    fun drawContent() {
        // observeAsState yields null until the LiveData has a value; loadHandshakeDetails runs
        // before setContent, so the details are normally present on the first frame.
        val state = mViewModel.creditDetails.observeAsState()

        Column(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(topStart = dimensionResource(id = R.dimen.content_spacing), topEnd = dimensionResource(id = R.dimen.content_spacing)))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            drawHeaderImages()
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = dimensionResource(id = R.dimen.content_spacing), end = dimensionResource(id = R.dimen.content_spacing), bottom = dimensionResource(id = R.dimen.content_bottom_padding)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.content_spacing)))
                Text(
                    text = stringResource(R.string.change_to_credit_title),
                    fontFamily = FontFamily(Font(R.font.title_font)),
                    fontSize = dimensionResource(id = R.dimen.title_text_size).value.sp,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.title_text_color)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.content_spacing)))
                // With no details loaded the card gets nulls and an empty title instead of
                // failing.
                PaymentTenureCard(
                    getHandshakeDetails(state)?.payOnDelivery,
                    getHandshakeDetails(state)?.payLater?.tenures?.firstOrNull(),
                    getHandshakeDetails(state)?.payLater?.creditTitle ?: ""
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.buttons_top_spacing)))
                // The confirm button leads to onConfirmClicked, and the outlined button below it
                // leads to rejectHandshake.
                filledTextButtonContent(text = stringResource(R.string.confirm_credit_payment), onClick = {onConfirmClicked()})
                outlinedTextButtonContent(
                    text = stringResource(R.string.continue_with_cash), modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.secondary_button_top_padding)
                    ), onClick = {rejectHandshake()}
                )
            }
        }
    }
}
