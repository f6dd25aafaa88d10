/*
 * Local storage contract that adds one read-only popular SKUs position.
 */
package com.velrerel.cartandcheckout.core.data.local

import com.velrerel.basemodule.base.core.data.local.LocalDataSource

interface CheckoutLocalDataSource  : LocalDataSource{
    val popularSkusPosition: Long
}
