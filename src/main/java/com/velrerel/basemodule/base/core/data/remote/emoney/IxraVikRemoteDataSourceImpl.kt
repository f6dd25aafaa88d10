/*
 * Implements IxraVikRemoteDataSrc by forwarding to the API with no arguments, so the default host
 * always applies.
 */
package com.velrerel.basemodule.base.core.data.remote.emoney

import com.velrerel.basemodule.models.emoney.IxraVik

class IxraVikRemoteDataSourceImpl(private val ixraVikApiInterface: IxraVikApiInterface) :
    IxraVikRemoteDataSrc {

    override suspend fun getIxraVik(): IxraVik {
        return ixraVikApiInterface.getIxraVik()
    }

}
