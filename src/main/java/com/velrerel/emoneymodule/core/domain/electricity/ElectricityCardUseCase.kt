/*
 * Declares an enquiry on electricity card details for a scheme id, with the answer passed to a
 * callback.
 */
package com.velrerel.emoneymodule.core.domain.electricity

import com.velrerel.basemodule.drataza.CardDetails
import app.result2.CoroutinesHelpers

interface ElectricityCardUseCase {

    fun enquiry(
        schemeId: Int,
        cardDetails: CardDetails,
        callback: Function1<CoroutinesHelpers, Unit>
    )


}
