/*
 * Repository contract that suspends to load the IxraVik model.
 */
package com.velrerel.basemodule.base.core.data.repo.emoney

import com.velrerel.basemodule.models.emoney.IxraVik

interface IxraVikRepository {
    suspend fun getIxraVik(): IxraVik
}
