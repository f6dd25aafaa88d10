/*
 * Builds the sellers-list chain by hand against a freshly started BackendStandIn and checks the
 * pages it returns. signIn first saves a token in AppPreferences. It then wires an OkHttp client
 * with the header interceptor into Retrofit and stacks SellerListingApiAdapter,
 * SellersListRepository and SellersListRequester on top. request turns the requester's callback
 * into a plain return value. Each test starts its own backend in signIn and stops it in
 * stopBackend, so tokens and data do not carry over between tests.
 */
package marketplace

import app.coroutines2.ResponseMapper
import app.local.settings.LocalDataSourceImpl
import app.mapper.SellerSegmentMapper
import app.mapper.SellersListingMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import app.sellers2.SellersListRequester
import app.sellers3.SellersUiModel
import backend.BackendStandIn
import app.result2.CoroutinesHelpers
import com.velrerel.marketplace.platform.view.core.data.remote.sellerslisting.SellerListingApiAdapter
import com.velrerel.marketplace.platform.view.core.data.remote.sellerslisting.SellerListingApiService
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.home.HeaderAuthInterceptorA
import od.SellersListRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import start.await

/**
 * Job 43, finding sellers: a page of the marketplace sellers list as the sellers screen asks for it
 * (type, sort, open carts, segments), through the requester, repository and API adapter the
 * screen's factory joins, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SellersListTest {
    private lateinit var backend: BackendStandIn
    private lateinit var requester: SellersListRequester

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppPreferences(app)
        // The user type and token are saved before this same preferences object is handed to the
        // interceptor and to LocalDataSourceImpl below.
        prefs.setUserType("retailers")
        prefs.setJwtToken(backend.issueToken("01012345678"))
        // As SellerListViewModelFactory builds it: the header interceptor, Retrofit, the adapter.
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderAuthInterceptorA(AlternateBearerTokenProvider(app), false, prefs.getCacheTime(), prefs.apisCacheEnabled, prefs, false, "", ApiDomain.VELREREL_DOMAIN))
            .build()
        val service = Retrofit.Builder().baseUrl("https://api.marketplace.example/").client(client)
            .addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(SellerListingApiService::class.java)
        // The arguments follow the order SellersListRepository's constructor takes them: the
        // remote adapter, a local source over the same prefs, then the listing mapper and the
        // segment mapper.
        val repository = SellersListRepository(SellerListingApiAdapter(service), LocalDataSourceImpl(prefs), SellersListingMapper(), SellerSegmentMapper())
        requester = SellersListRequester(repository, CoroutinesProviderImpl(ResponseMapper()))
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * The callback stores its argument in result, and await hands that value back once its block
     * yields it. The first argument is always 1 and the cart list is always empty here, so only
     * the type, sort id and segments vary between calls.
     */
    private fun request(type: SellersListEntityType, sortId: Int?, segments: List<Int>?): CoroutinesHelpers {
        var result: CoroutinesHelpers? = null
        requester.requestSellersList(1, type, sortId, emptyList(), segments) { result = it }
        return await { result }
    }

    @Test
    fun aPageOfSellersComesSortedWithThePlatformsOwnSellerApart() {
        // If the request fails, the Success cast throws, so the test stops here with a
        // ClassCastException rather than at an assertion.
        val page = (request(SellersListEntityType.SELLER, 2, null) as Success).data as SellersUiModel
        // Sorted by the lowest minimum order; the company (13) is listed under companies only.
        assertEquals(listOf(12, 11), page.sellers.map { it.id })
        assertEquals(listOf("Nile Grains", "Delta Foods"), page.sellers.map { it.name })
        // The count is two, matching the sellers on the page, because the company is counted only
        // under COMPANY.
        assertEquals(2, page.totalCount)
        assertEquals("Velrerel", page.velrerelUiModel?.name)

        // The same requester is reused. A COMPANY request with no sort and no segments returns
        // only id 13, the one left out of the seller page.
        val companies = (request(SellersListEntityType.COMPANY, null, null) as Success).data as SellersUiModel
        assertEquals(listOf(13), companies.sellers.map { it.id })
    }

    @Test
    fun segmentsNarrowTheListAndARefusedRequestIsAnError() {
        val wholesalers = (request(SellersListEntityType.SELLER, null, listOf(1)) as Success).data as SellersUiModel
        assertEquals(listOf(11), wholesalers.sellers.map { it.id })
        // With one segment id the page holds one seller, and totalCount follows the filtered list
        // rather than the two sellers of the unfiltered page.
        assertEquals(1, wholesalers.totalCount)

        // Signed out: the server refuses the page and the screen gets an error, not an empty list.
        AppPreferences(RuntimeEnvironment.getApplication()).setJwtToken("")
        assertTrue(request(SellersListEntityType.SELLER, null, null) is ErrorResult)
    }
}
