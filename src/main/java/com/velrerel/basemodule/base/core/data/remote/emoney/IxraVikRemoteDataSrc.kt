/*
 * Contract for fetching the current retailer's IxraVik as a suspend call.
 */
package com.velrerel.basemodule.base.core.data.remote.emoney

import com.velrerel.basemodule.models.emoney.IxraVik

interface IxraVikRemoteDataSrc {

    suspend fun getIxraVik(): IxraVik
}
