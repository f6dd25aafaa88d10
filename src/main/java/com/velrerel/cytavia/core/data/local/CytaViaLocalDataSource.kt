/*
 * Extends LocalDataSource with a currency lookup that may return null.
 */
package com.velrerel.cytavia.core.data.local

import com.velrerel.basemodule.base.core.data.local.LocalDataSource

interface CytaViaLocalDataSource: LocalDataSource {
    fun getCurrency(): String?
}
