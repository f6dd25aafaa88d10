package com.velrerel.helpmodule.core.domain.freshchat

import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest

interface FreshchatUseCase {
    /**
     * Callback form of the repository call; the response is untyped and may be null.
     */
    fun getFreshchatInfo(
        freshchatInfoRequest: FreshchatInfoRequest,
        callback: (response: Any?) -> Unit
    )
}
