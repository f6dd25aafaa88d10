/*
 * Builds the landing screen's view model by hand. createCountriesRepo reconfigures the shared
 * ApiClient's OkHttp client with a header interceptor, adding logging and Stetho in debug builds.
 * It then creates a Retrofit country-settings API over that client and pairs its remote data
 * source with a preferences-backed local one in a repository. That single repository feeds the
 * fetch, current-country and save use cases handed to the view model factory. Each createViewModel
 * call rebuilds the repository and rewrites ApiClient.client, even when the fragment already holds
 * a view model.
 */
package landing

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.countries.data.CountriesRepositoryImpl
import app.countries2.CountriesFetcher
import app.countries2.CountrySaver
import app.countries2.CurrentCountryProvider
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.platform.view.landing.LandingViewModel
import com.velrerel.authmodule.platform.view.landing.di.LandingViewModelFactory
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo
import country.mapper.CountryMapper
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse

object LandingModule {
    
    private fun createCountriesRepo(context: Context) : CountriesRepo {
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val preferences = AppPreferences(context)
        // The caching flag and cache time are read once here, so later preference changes do not
        // reach this client.
        val enableCaching = preferences.isApisCacheEnabled()
        val cacheTimeDuration = preferences.getCacheTime()
        val requiresAuth = false
        val forceDefaultRequestHeaders = false
        val onlyGetApisCacheRequests = true
        val tenantId = ""
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider = BearerTokenProvider(context)

        // Replaces every header of each outgoing request with the set that ApiClient.buildHeaders
        // computes from the request, token provider, cache settings and domain.
        val headersInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var newRequest = request.newBuilder()
                    .headers(
                        apiClient.buildHeaders(
                            request,
                            tokenProvider,
                            forceDefaultRequestHeaders,
                            cacheTimeDuration,
                            enableCaching,
                            preferences,
                            onlyGetApisCacheRequests,
                            tenantId,
                            apiDomain
                        )
                    )
                    .build()
                // The X-DOMAIN query parameter is added only when forcing default headers and
                // caching are both on. Since forceDefaultRequestHeaders is false here, the URL is
                // left unchanged.
                if (forceDefaultRequestHeaders && enableCaching) {
                    val url = newRequest.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", apiDomain.value)
                        .build()
                    newRequest = newRequest.newBuilder().url(url).build()
                }
                return chain.proceed(newRequest)
            }
        }

        // Refreshes the token on 401/403 and retries; created but not attached to the client.
        val refreshTokenInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var response = chain.proceed(chain.request())
                // A refresh is attempted only for 401 and 403, and only when requiresAuth is true,
                // which it is not in this method.
                if (requiresAuth && (response.code == 403 || response.code == 401)) {
                    var token: String? = null
                    try {
                        // The first response is closed before the blocking refresh call. Later
                        // branches only rebuild it with a new status or body.
                        response.close()
                        val refreshResponse = apiClient.refreshToken2(context)
                        // A refresh that reports the failure code returns that code with an empty
                        // body instead of retrying.
                        if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.refreshFailedCode()) {
                            return response.newBuilder().code(AuthErrorCodes.refreshFailedCode()).body("".toResponseBody(null)).build()
                        }
                        // The token comes from the refresh body cast to RefreshTokenResponse; a
                        // null response or null body leaves it null.
                        token = (refreshResponse?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        // Any failure, including a failed cast, is printed and swallowed, and
                        // control falls through to the null-token branch.
                        e.printStackTrace()
                    }
                    // A null token (refresh threw or returned no token) returns the original
                    // status with an empty body.
                    if (token != null) {
                        // The new token is stored before the headers are rebuilt. The original
                        // request is then sent once more through the rest of the chain, and that
                        // result replaces the 401 or 403 response.
                        preferences.setJwtToken(token)
                        val request = response.request
                        response = chain.proceed(
                            request.newBuilder()
                                .headers(
                                    apiClient.buildHeaders(
                                        request,
                                        tokenProvider,
                                        forceDefaultRequestHeaders,
                                        cacheTimeDuration,
                                        enableCaching,
                                        preferences,
                                        onlyGetApisCacheRequests,
                                        tenantId,
                                        apiDomain
                                    )
                                )
                                .build()
                        )
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }

        val client = apiClient.client
        // Starts from the shared client's settings when one exists, and from a fresh builder
        // otherwise.
        val builder = client?.newBuilder() ?: OkHttpClient.Builder()
        // Both interceptor lists are cleared so interceptors from an earlier call do not pile up.
        // newBuilder copies the lists, so the old client keeps its own.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(headersInterceptor)
        // Logging and Stetho are added only in debug builds. They come after the header
        // interceptor, so they see the rewritten headers.
        if (AppConfig.isDebug()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        val unit = TimeUnit.SECONDS
        // Read and connect timeouts are both 30 seconds. The write timeout keeps its inherited or
        // default value.
        builder.readTimeout(30L, unit).connectTimeout(30L, unit)
        // Written back to the shared ApiClient, so every other user of ApiClient.client gets this
        // configuration.
        apiClient.client = builder.build()

        val countrySettingsApi = Retrofit.Builder()
            .baseUrl("https://api.vendor.example/")
            .client(apiClient.client!!)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)

        // A second preferences instance backs the local data source, which the repository pairs
        // with the remote one.
        val countryPrefs = AppPreferences(context)
        val countrySettingsRemoteDataSrcImpl = CountrySettingsRemoteDataSrcImpl(
            countrySettingsApi
        )
        val countriesListLocalDsImpl = LocalDataSourceImpl(countryPrefs)

        return CountriesRepositoryImpl(countrySettingsRemoteDataSrcImpl, countriesListLocalDsImpl)
    }

    private fun createCountryUseCase(countriesRepo: CountriesRepo): CountriesFetcher =
        CountriesFetcher(countriesRepo, ResponseMapper())

    private fun createCountryDetailsUseCase(countriesRepo: CountriesRepo): CurrentCountryProvider =
        CurrentCountryProvider(countriesRepo)

    private fun createSaveCountryUseCase(countriesRepo: CountriesRepo): CountrySaver =
        CountrySaver(countriesRepo)

    fun createViewModel(fragment: Fragment): LandingViewModel {
        // requireContext throws if the fragment is not attached, so this must be called after
        // attachment.
        val context = fragment.requireContext()
        val landingPageRepository : CountriesRepo = createCountriesRepo(context)
        val countryUseCase = createCountryUseCase(landingPageRepository)
        val countryDetailsUseCase = createCountryDetailsUseCase(landingPageRepository)
        val saveCountryUseCase = createSaveCountryUseCase(landingPageRepository)

        // Scoped to the fragment. The factory and its use cases are used only if no
        // LandingViewModel exists for it yet; otherwise the existing one is returned.
        return ViewModelProvider(
            fragment,
            LandingViewModelFactory(
                getCountriesUseCase = countryUseCase,
                getCurrentCountryUseCase = countryDetailsUseCase,
                saveCountryUseCase = saveCountryUseCase,
                mapper = CountryMapper()
            )
        ).get(LandingViewModel::class.java)
    }
}
