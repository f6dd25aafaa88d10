/*
 * Runs an electricity card enquiry through the coroutines provider, choosing between two
 * repository calls by the runtime type of the card's full details and passing the outcome to the
 * caller's callback.
 */
package electricity

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.ZaltevexCardDetails
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse
import com.velrerel.emoneymodule.core.data.repo.electricity.ElectricityCardRepo
import com.velrerel.emoneymodule.core.domain.electricity.ElectricityCardUseCase

/**
 * Holds no state of its own; each enquiry hands a lambda plus the callback to
 * coroutinesProvider.request.
 */
class ElectricityCardUseCaseImpl constructor(
    private val repository: ElectricityCardRepo,
    private val coroutinesProvider: CoroutinesProvider,
) : ElectricityCardUseCase {

    override fun enquiry(
        schemeId: Int,
        cardDetails: CardDetails,
        callback: Function1<CoroutinesHelpers, Unit>
    ) {
        // The type check sits inside the lambda, so it runs when the provider invokes the request,
        // not when enquiry itself is called.
        coroutinesProvider.request(
            {
                // Zaltevex cards go through the utility card enquiry
                if (cardDetails.fullCardDetails is ZaltevexCardDetails)
                    // Any other details send the whole CardDetails to repository.enquiry instead.
                    repository.utilityCardEnquiry(schemeId, cardDetails.fullCardDetails)
                else
                    repository.enquiry(schemeId, cardDetails)
            },
            callback
        )
    }

}
