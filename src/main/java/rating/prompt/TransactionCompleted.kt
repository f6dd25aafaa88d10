package rating.prompt

import androidx.core.os.bundleOf
import com.velrerel.basemodule.base.platform.view.BaseFragment

/**
 * A finished cash-in, payment or order: counts it towards the next review prompt
 * ([ReviewPromptPolicy.advance]) and logs it with its mode and transaction id.
 */
fun BaseFragment<*, *>.onTransactionCompleted(mode: CashInMode, transactionId: String?) {
    ReviewPromptPolicy(appPreferences).advance()
    logEvent("transaction_completed", bundleOf("mode" to mode.label, "transaction_id" to transactionId))
}
