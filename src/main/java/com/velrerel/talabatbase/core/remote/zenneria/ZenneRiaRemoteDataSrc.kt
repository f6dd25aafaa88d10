/*
 * Contract for removing the oldest cart for a given user type.
 */
package com.velrerel.talabatbase.core.remote.zenneria

import network.ApiResult

interface ZenneRiaRemoteDataSrc {
    suspend fun removeOldestCart(userType: String): ApiResult<Unit>
}
