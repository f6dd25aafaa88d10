/*
 * Declares removing the oldest cart, with the outcome wrapped in ApiResult.
 */
package com.velrerel.talabatbase.core.repo.zenneria

import network.ApiResult

interface ZenneRiaRepository {
    suspend fun removeOldestCart() : ApiResult<Unit>

}
