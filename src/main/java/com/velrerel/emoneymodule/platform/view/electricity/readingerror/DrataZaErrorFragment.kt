/*
 * Shows a failed-reading screen built from navigation arguments and decides where to go when the
 * user leaves it. The arguments supply the service name, the message texts and the error's action
 * type. The system back press and the action button both run onActionBtnClicked. Because of that,
 * both log a retry event and then choose a back-stack move from the action type. The hint button
 * navigates to a separate hint destination.
 */
package com.velrerel.emoneymodule.platform.view.electricity.readingerror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.content.TextSource
import app.ids.ResourceIds
import app.reading.ReadingScreen
import app.reading.ReadingUiState
import app.res.LayoutIds
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.emoneymodule.platform.view.electricity.reading.ReadingStatus
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import features.AppFeatures

@Instrumented
class DrataZaErrorFragment : BaseEMoneyFragment<EmptyViewModel, FragmentEmptyWithComposeViewBinding>() {

    /**
     * The arguments are parsed lazily from the fragment's Bundle on first access, using the keys
     * "details", "service" and "workflow".
     */
    private val navArgs: DrataZaErrorFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.fragment_empty_with_compose_view

    /**
     * Back is routed through the action-button logic, so system back also logs the event and
     * follows the action type.
     */
    override fun handleBackNavigation() = onActionBtnClicked()

    override fun initViewModel() = setViewModel(EmptyViewModel())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            binding.composeView.apply {
                // The composition is disposed when the fragment's view tree is destroyed, not when
                // the fragment itself is, which fits view recreation on the back stack.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // A null message or detail message is shown as an empty string, never as the
                    // text "null".
                    ReadingScreen(
                        serviceName = navArgs.service.name,
                        readingUiState = ReadingUiState(
                            readingStatus = ReadingStatus.READING_FAILED,
                            title = TextSource.LiteralText(navArgs.details.message.orEmpty()),
                            description = TextSource.LiteralText(navArgs.details.detailsMessage.orEmpty()),
                            deviceType = AppFeatures.getDeviceType()
                        ),
                        onBackPressed = { handleBackNavigation() },
                        onHintClicked = { onHintClicked() },
                        onActionBtnClicked = { onActionBtnClicked() }
                    )
                }
            }
        }
    }

    private fun onActionBtnClicked() {
        trackRetryReading()
        // Any action type other than the two listed falls back to navigateBackSafely.
        when (navArgs.details.actionType) {
            ErrorActionType2.OPEN_BRANDS -> popToBrands()
            ErrorActionType2.RETRY_READ -> popForRetry()
            else -> navigateBackSafely()
        }
    }

    private fun popToBrands() {
        // Falls back to leaving the flow when the brands screen is not on the back stack
        if (!findNavController().popBackStack(ResourceIds.brandsDestination, false)) {
            // Inclusive is true here, so the fallback destination is removed as well.
            findNavController().popBackStack(ResourceIds.brandsFallbackDestination, true)
        }
    }

    private fun popForRetry() {
        // This pops only the error screen, returning to the previous screen so the reading can be
        // tried again.
        findNavController().popBackStack()
    }

    private fun onHintClicked() = navigateSafely(findNavController(), ReadingErrorDirections.toHint())

    private fun trackRetryReading() {
        // The message is truncated for logging. A 120-character message gives a length of 95, so
        // the first 95 characters are logged. A 40-character message is logged whole. A null
        // message gives a length of 0, and errorMsg stays null.
        val length = minOf((navArgs.details.message?.length ?: 0), MAX_ERROR_MSG_LENGTH)
        val errorMsg = navArgs.details.message?.substring(startIndex = 0, endIndex = length)
        val props = bundleOf(
            "error" to errorMsg,
            "direction" to navArgs.details.actionType,
            "error_code" to navArgs.details.errorCode
        )
        logCardWorkflowEvent(
            eventName = "elec_enquiry_error_retry_reading",
            params = props,
            workFlow = navArgs.workflow
        )
    }

    companion object {
        /**
         * This is the upper limit on how many characters of the error message go into the
         * analytics event.
         */
        private const val MAX_ERROR_MSG_LENGTH = 95
    }
}
