package com.velrerel.authmodule.core.domain.onesignal

import com.velrerel.authmodule.core.data.models.auth.Player

/**
 * Use case that registers a push Player.
 */
interface OneSignalUseCase {
    fun oneSignal(player: Player, callback: Function1<*, Unit>)
}
