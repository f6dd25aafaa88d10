/*
 * Extends AirShipManager with one operation that checks a ValidatedSeveralProducts value using a
 * Context and returns an ArrayList of strings.
 */
package com.velrerel.talabatbase.platform.baseproduct.airship

import android.content.Context
import com.velrerel.basemodule.airship.AirShipManager
import com.velrerel.talabatbase.core.models.ValidatedSeveralProducts

interface ProductAirShipManager : AirShipManager {

    fun validateSeveralProductsStatus(
        context: Context,
        validatedSeveralProducts: ValidatedSeveralProducts
    ): ArrayList<String>

}
