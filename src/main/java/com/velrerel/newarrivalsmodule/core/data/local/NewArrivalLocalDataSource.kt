/*
 * Adds a currency value to the base local data source contract.
 */
package com.velrerel.newarrivalsmodule.core.data.local

import com.velrerel.basemodule.base.core.data.local.LocalDataSource

interface NewArrivalLocalDataSource :LocalDataSource {

    val currency: String
}
