/*
 * Builds the services use case over a Retrofit API aimed at the test backend and checks its
 * callback results. The catalogue comes back as categories in the server's order, each holding its
 * services, and a service's details load by id. await turns the callback style into a returned
 * value so assertions can run in line. An unknown id surfaces as an ErrorResult wrapping the
 * HttpException from the server.
 */
package emoney.home

import app.coroutines2.ResponseMapper
import app.emoney.data.ServicesRepositoryImpl
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceCategory
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.services.ServicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.services.ServicesRemoteDataSrcImpl
import emoney.services.ServicesUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The e-money home's services catalogue (job 57) and a service's details (job 61's first step). */
@RunWith(RobolectricTestRunner::class)
class ServicesCatalogueTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    // Built once the backend runs (the client trusts the server it started).
    private val services by lazy {
        ServicesUseCaseImpl(
            ServicesRepositoryImpl(ServicesRemoteDataSrcImpl(backend.api(ServicesApiInterface::class.java))),
            CoroutinesProviderImpl(ResponseMapper()),
        )
    }

    /**
     * Runs call with a callback that stores its result, then returns what start.await gives for a
     * lambda that reads that stored value, which stays null until the callback fires.
     */
    private fun await(call: ((CoroutinesHelpers) -> Unit) -> Unit): CoroutinesHelpers {
        var result: CoroutinesHelpers? = null
        call { result = it }
        return start.await { result }
    }

    @Test
    fun theCatalogueGroupsTheServicesByCategoryAndAServiceIsFoundById() {
        @Suppress("UNCHECKED_CAST")
        val categories = (await(services::getServices) as Success).value as List<ServiceCategory>
        assertEquals(listOf("Telecom", "Utilities", "Wallets"), categories.map { it.name })
        // Index 1 is the second category in the order asserted just above.
        assertEquals(listOf("Electricity bills", "Prepaid electricity card"), categories[1].services.map { it.name })

        // getServiceInfo takes the callback as its second argument, so a lambda wraps it for await
        // instead of a method reference.
        val card = (await { services.getServiceInfo(3, it) } as Success).value as EMoneyService
        assertEquals(true, card.requireNFC)
        // Id 99 must make the server answer 404; the HttpException's code tells that reply apart
        // from other failures.
        assertEquals(404, ((await { services.getServiceInfo(99, it) } as ErrorResult).error as HttpException).code())
    }
}
