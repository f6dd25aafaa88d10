/*
 * Takes a Player and reports the outcome through a CoroutinesHelpers callback.
 */
package com.velrerel.authmodule.core.domain.onesignal

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.models.auth.Player

interface OneSignalUseCase {
    fun oneSignal(player: Player, callback: (CoroutinesHelpers) -> Unit)
}
