/*
 * Callback form of the Freshchat info lookup: the caller passes the request and receives the
 * outcome as a CoroutinesHelpers value.
 */
package com.velrerel.helpmodule.core.domain.freshchat

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest

interface FreshchatUseCase {
    fun getFreshchatInfo(
        freshchatInfoRequest: FreshchatInfoRequest,
        callback: (CoroutinesHelpers) -> Unit
    )
}
