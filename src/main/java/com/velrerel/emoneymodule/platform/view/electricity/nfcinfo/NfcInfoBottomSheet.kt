/*
 * Shows a bottom sheet dialog whose content is a Compose screen built through
 * composeWithAnalytics, and whose one click callback closes it by navigating up.
 */
package com.velrerel.emoneymodule.platform.view.electricity.nfcinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.newrelic.agent.android.instrumentation.Instrumented
import app.common.composeWithAnalytics
import theme.R
import app.ui.transfer.transferScreen

@Instrumented
class NfcInfoBottomSheet : BaseEMoneyBottomSheetDialog() {

    override fun getTheme(): Int {
        return R.style.TopRoundedBottomSheetTheme
    }

    /**
     * No XML is inflated here, so all visible content comes from transferScreen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeWithAnalytics {
        transferScreen(
            onClick = ::onBackClicked
        )
    }


    /**
     * findNavController throws unless this fragment is shown from a navigation graph, so this
     * sheet must be opened as a nav destination.
     */
    private fun onBackClicked() {
        findNavController().navigateUp()
    }
}
