/*
 * Forwards removeOldestCart to the Retrofit interface, whose default parameter supplies the
 * marketplace host.
 */
package com.velrerel.talabatbase.core.remote.zenneria

import network.ApiResult

class ZenneRiaRemoteDataSrcImpl(private val zenneRiaApi: ZenneRiaApiInterface) :
    ZenneRiaRemoteDataSrc {
    override suspend fun removeOldestCart(userType: String): ApiResult<Unit> {
        return zenneRiaApi.removeOldestCart(userType)
    }
}
