/*
 * Names the two flows of the info dialog, and these decide what its confirm and cancel buttons do.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs

import androidx.annotation.Keep

@Keep
enum class InfoDialogFlow { AmountFlow, OtpFlow }
