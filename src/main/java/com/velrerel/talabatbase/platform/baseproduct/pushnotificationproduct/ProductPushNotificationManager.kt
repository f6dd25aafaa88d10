/*
 * Declares a contract that takes an Android context and validated products and returns a list of
 * strings.
 */
package com.velrerel.talabatbase.platform.baseproduct.pushnotificationproduct

import android.content.Context
import com.velrerel.talabatbase.core.models.ValidatedSeveralProducts

interface ProductPushNotificationManager {

    fun validateSeveralProductsStatus(
        context: Context, validatedSeveralProducts: ValidatedSeveralProducts
    ): ArrayList<String>

}
