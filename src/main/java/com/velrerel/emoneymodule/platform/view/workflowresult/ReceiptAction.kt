/*
 * Three receipt actions, kept by @Keep so that shrinking leaves the enum intact.
 */
package com.velrerel.emoneymodule.platform.view.workflowresult

import androidx.annotation.Keep

@Keep
enum class ReceiptAction {
    VIEW,
    SHARE,
    PRINT
}
