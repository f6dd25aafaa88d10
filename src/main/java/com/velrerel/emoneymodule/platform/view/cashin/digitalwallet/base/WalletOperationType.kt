/*
 * Names the two wallet operations; @Keep preserves them under code shrinking.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base

import androidx.annotation.Keep

@Keep
enum class WalletOperationType {
    UPG_OPERATION,
    LOAN_PAYMENTS
}
