/*
 * Builds the generate-code screen's view model by hand. It sets up three separate OkHttp and
 * Retrofit stacks: one for the generate-code API, one for country settings and one for language
 * settings. Each stack starts from ApiClient.instance.client, removes its interceptors, adds its
 * own header interceptor plus debug logging, and writes the new client back to that shared field,
 * so the create functions overwrite one another in call order. The header interceptors replace
 * every request header with the output of ApiClient.buildHeaders. The token-refresh interceptors
 * send a request again once after a 401 or 403 when a refresh yields a token.
 */
package app.auth.generatecode

import retrofit2.Retrofit
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.generatecode.data.GenerateCodeRepository2
import app.auth.generatecode2.GenerateCodeInteractor
import app.countries.data.CountriesRepositoryImpl
import app.countries.data.LanguagesRepositoryImpl
import app.countries2.CountriesFetcher
import app.countries2.CountrySaver
import app.countries2.CurrentCountryProvider
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.coroutines2.ResponseMapper
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeApiInterface
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeRemoteDataSourceImpl
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel
import com.velrerel.authmodule.platform.view.loginregister.generatecode.di.GenerateCodeViewModelFactory
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo
import com.velrerel.basemodule.data.repo.countrySettings.LanguagesRepo
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import country.mapper.CountryMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own. The only mutable state it touches is ApiClient.instance.client, which
 * every create function below replaces.
 */
object GenerateCodeComponents {

    // Adds the auth headers and, when both flags are set, the domain as a query parameter.
    class GenerateCodeAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val shouldAddDomainInQueryParams: Boolean,
        private val cacheTimeInSeconds: Long,
        private val apisCacheEnabled: Boolean,
        private val appPref: AppPreferences,
        private val bearer: Boolean,
        private val accessToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Request.Builder.headers discards the existing header set, so only what buildHeaders
         * returns is sent. The request is then built through the New Relic OkHttp instrumentation.
         * Every factory below passes false for shouldAddDomainInQueryParams, so their requests
         * take the else branch and only the headers change.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder().headers(
                ApiClient.instance.buildHeaders(
                    request, token, shouldAddDomainInQueryParams, cacheTimeInSeconds,
                    apisCacheEnabled, appPref, bearer, accessToken, apiDomain
                )
            )
            val newRequest = OkHttp3Instrumentation.build(builder)
            return if (shouldAddDomainInQueryParams && apisCacheEnabled) {
                // The URL is changed on the request that already has its new headers, so the
                // rebuilt request keeps them and gains X-DOMAIN with apiDomain.domainName as its
                // value.
                val url = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName).build()
                chain.proceed(OkHttp3Instrumentation.build(newRequest.newBuilder().url(url)))
            } else {
                chain.proceed(newRequest)
            }
        }
    }

    // On 401/403 refreshes the token and retries the request with new headers.
    class GenerateCodeTokenRefreshInterceptor(
        private val renewToken: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val shouldAddDomainInQueryParams: Boolean,
        private val cacheTimeInSeconds: Long,
        private val apisCacheEnabled: Boolean,
        private val bearer: Boolean,
        private val accessToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Proceeds first and only acts on the response. For example, a 403 with renewToken true
         * triggers one refresh. If that yields a token, the request is sent once more, and
         * whatever that second call returns, even another 401, is passed back without further
         * retries.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val response: Response = chain.proceed(chain.request())
            if (renewToken && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The original response is closed before the refresh call so its body and
                    // connection are released. From here on it serves only as a template for
                    // newBuilder, which is why each fallback return puts in an empty body.
                    response.close()
                    val result = ApiClient.instance.refreshToken2(context)
                    // If the refresh call itself answers with the unauthorized code, that code is
                    // returned whatever the original status was, so an original 403 comes back as
                    // the unauthorized code. A null result compares unequal here and falls
                    // through.
                    if (result?.code() == AuthErrorCodes.instance.unauthorizedCode) {
                        return response.newBuilder().code(AuthErrorCodes.instance.unauthorizedCode)
                            .body("".toResponseBody(null)).build()
                    }
                    // A null result, a missing token or a payload of another type all leave
                    // newToken null. The code then falls through and returns the original
                    // status with an empty body.
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Exceptions from refreshToken2 are only printed. No error reaches the caller,
                    // which gets the original status with an empty body instead.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // The token is stored first, and buildHeaders below receives this same
                    // appPreferences instance. Swapping the two steps would build the retry
                    // headers before the new token is in the preferences.
                    appPreferences.jwtToken = newToken
                    // Rebuilds from response.request, the request that produced the 401 or 403,
                    // and again replaces its whole header set. Unlike the header interceptor, this
                    // path does not add X-DOMAIN itself.
                    val request = response.request
                    val newRequest = request.newBuilder().headers(
                        ApiClient.instance.buildHeaders(
                            request, token, shouldAddDomainInQueryParams, cacheTimeInSeconds,
                            apisCacheEnabled, appPreferences, bearer, accessToken, apiDomain
                        )
                    )
                    return chain.proceed(OkHttp3Instrumentation.build(newRequest))
                } else {
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Applies the same header replacement and X-DOMAIN rule as GenerateCodeAuthHeaderInterceptor,
     * for the countries client. Its factory passes bearer true, whereas the generate-code factory
     * passes false.
     */
    class CountriesAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val shouldAddDomainInQueryParams: Boolean,
        private val cacheTimeInSeconds: Long,
        private val apisCacheEnabled: Boolean,
        private val appPref: AppPreferences,
        private val bearer: Boolean,
        private val accessToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder().headers(
                ApiClient.instance.buildHeaders(
                    request, token, shouldAddDomainInQueryParams, cacheTimeInSeconds,
                    apisCacheEnabled, appPref, bearer, accessToken, apiDomain
                )
            )
            val newRequest = OkHttp3Instrumentation.build(builder)
            return if (shouldAddDomainInQueryParams && apisCacheEnabled) {
                val url = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName).build()
                chain.proceed(OkHttp3Instrumentation.build(newRequest.newBuilder().url(url)))
            } else {
                chain.proceed(newRequest)
            }
        }
    }

    /**
     * Counterpart of GenerateCodeTokenRefreshInterceptor for the countries stack, with the same
     * constructor parameters in the same order.
     */
    class CountriesTokenRefreshInterceptor(
        private val renewToken: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val shouldAddDomainInQueryParams: Boolean,
        private val cacheTimeInSeconds: Long,
        private val apisCacheEnabled: Boolean,
        private val bearer: Boolean,
        private val accessToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val response: Response = chain.proceed(chain.request())
            // This is the same refresh-and-retry flow as the generate-code variant: it runs only
            // on 401 or 403 with renewToken true, retries once, and returns the original status
            // with an empty body when no token comes back.
            if (renewToken && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.instance.refreshToken2(context)
                    if (result?.code() == AuthErrorCodes.instance.unauthorizedCode) {
                        return response.newBuilder().code(AuthErrorCodes.instance.unauthorizedCode)
                            .body("".toResponseBody(null)).build()
                    }
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (newToken != null) {
                    appPreferences.jwtToken = newToken
                    val request = response.request
                    val newRequest = request.newBuilder().headers(
                        ApiClient.instance.buildHeaders(
                            request, token, shouldAddDomainInQueryParams, cacheTimeInSeconds,
                            apisCacheEnabled, appPreferences, bearer, accessToken, apiDomain
                        )
                    )
                    return chain.proceed(OkHttp3Instrumentation.build(newRequest))
                } else {
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Language-settings copy of the header interceptor. createLanguagesRepo builds it with bearer
     * true, an empty accessToken and shouldAddDomainInQueryParams false.
     */
    class LanguagesAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val shouldAddDomainInQueryParams: Boolean,
        private val cacheTimeInSeconds: Long,
        private val apisCacheEnabled: Boolean,
        private val appPref: AppPreferences,
        private val bearer: Boolean,
        private val accessToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder().headers(
                ApiClient.instance.buildHeaders(
                    request, token, shouldAddDomainInQueryParams, cacheTimeInSeconds,
                    apisCacheEnabled, appPref, bearer, accessToken, apiDomain
                )
            )
            val newRequest = OkHttp3Instrumentation.build(builder)
            return if (shouldAddDomainInQueryParams && apisCacheEnabled) {
                val url = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName).build()
                chain.proceed(OkHttp3Instrumentation.build(newRequest.newBuilder().url(url)))
            } else {
                chain.proceed(newRequest)
            }
        }
    }

    /**
     * Refresh interceptor for the languages stack. Its constructor takes renewToken first and
     * context second, followed by the header settings passed to buildHeaders for the retry.
     */
    class LanguagesTokenRefreshInterceptor(
        private val renewToken: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val shouldAddDomainInQueryParams: Boolean,
        private val cacheTimeInSeconds: Long,
        private val apisCacheEnabled: Boolean,
        private val bearer: Boolean,
        private val accessToken: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val response: Response = chain.proceed(chain.request())
            // This is the same refresh-and-retry flow as the generate-code variant: it runs only
            // on 401 or 403 with renewToken true, retries once, and returns the original status
            // with an empty body when no token comes back.
            if (renewToken && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val result = ApiClient.instance.refreshToken2(context)
                    if (result?.code() == AuthErrorCodes.instance.unauthorizedCode) {
                        return response.newBuilder().code(AuthErrorCodes.instance.unauthorizedCode)
                            .body("".toResponseBody(null)).build()
                    }
                    newToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (newToken != null) {
                    appPreferences.jwtToken = newToken
                    val request = response.request
                    val newRequest = request.newBuilder().headers(
                        ApiClient.instance.buildHeaders(
                            request, token, shouldAddDomainInQueryParams, cacheTimeInSeconds,
                            apisCacheEnabled, appPreferences, bearer, accessToken, apiDomain
                        )
                    )
                    return chain.proceed(OkHttp3Instrumentation.build(newRequest))
                } else {
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Builds the generate-code API stack and returns it as a GenerateCodeUseCase backed by
     * GenerateCodeInteractor. The cache flag and cache time are read from preferences once here
     * and copied into the interceptor, so later changes to those preferences do not reach this
     * client until this function runs again.
     */
    private fun createGenerateCodeUseCase(context: Context): GenerateCodeUseCase {
        val apiClient = ApiClient.instance
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPref = AppPreferences(context)
        val apisCacheEnabled = appPref.isApisCacheEnabled()
        val cacheTime = appPref.getCacheTime()

        // BODY is the level in effect after this block, and it logs headers as well as request and
        // response bodies.
        val interceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        val tokenProvider = BearerTokenProvider(context)
        // Generate-code requests use bearer false and an empty accessToken, whereas the countries
        // and languages stacks pass bearer true.
        val generateCodeInterceptor = GenerateCodeAuthHeaderInterceptor(
            token = tokenProvider,
            shouldAddDomainInQueryParams = false,
            cacheTimeInSeconds = cacheTime,
            apisCacheEnabled = apisCacheEnabled,
            appPref = appPref,
            bearer = false,
            accessToken = "",
            apiDomain
        )

        // Built but never added to the client.
        GenerateCodeTokenRefreshInterceptor(
            renewToken = false,
            context = context,
            appPreferences = appPref,
            token = tokenProvider,
            shouldAddDomainInQueryParams = false,
            cacheTimeInSeconds = cacheTime,
            apisCacheEnabled = apisCacheEnabled,
            bearer = false,
            accessToken = "",
            apiDomain = apiDomain
        )

        // Starts from the current shared client when there is one, so settings other than
        // interceptors carry over from whichever stack was built last. Clearing both interceptor
        // lists drops that stack's header, logging and Stetho interceptors so they are not added
        // twice.
        val baseOkHttpClient = (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            // The header interceptor is added before the logger, so the logger sees each request
            // after buildHeaders has replaced its headers.
            addInterceptor(generateCodeInterceptor)
            // Logging and Stetho are attached only when AppConfig.isNotRelease returns true.
            if (AppConfig.instance.isNotRelease()) {
                addInterceptor(interceptor)
                addNetworkInterceptor(StethoInterceptor())
            }
            // Both timeouts are set to 30 seconds, overriding whatever the copied client had.
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }
        // Overwrites the shared client. Any code that later reads ApiClient.instance.client gets
        // this configuration until the next create function replaces it.
        apiClient.client = baseOkHttpClient.build()

        // Retrofit keeps the client given here, so this stack goes on using its own interceptors
        // even after ApiClient.instance.client is replaced.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val genApi = retrofit.create(GenerateCodeApiInterface::class.java)
        val remoteDs = GenerateCodeRemoteDataSourceImpl(genApi)

        // The repository pairs the remote data source with a user local data source over
        // PreferencesImpl. The interactor runs its work through CoroutinesProviderImpl with a new
        // ResponseMapper.
        val prefs = PreferencesImpl.create(context)
        val userLocal = UserLocalDataSourceImpl(prefs)
        val sharedRepo = GenerateCodeRepository2(remoteDs, userLocal)

        return GenerateCodeInteractor(sharedRepo, CoroutinesProviderImpl(ResponseMapper()))
    }

    // ---------------- Countries ----------------
    private fun createCountriesRepo(context: Context): CountriesRepo {
        // Builds the country-settings stack the same way as createGenerateCodeUseCase, but with
        // bearer true in the header interceptor. It returns a CountriesRepositoryImpl over the
        // remote source and a LocalDataSourceImpl.
        val apiClient = ApiClient.instance
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPref = AppPreferences(context)
        val apisCacheEnabled = appPref.isApisCacheEnabled()
        val cacheTime = appPref.getCacheTime()

        val interceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider = BearerTokenProvider(context)
        val header = CountriesAuthHeaderInterceptor(
            tokenProvider, false, cacheTime, apisCacheEnabled, appPref, true, "", apiDomain
        )
        // Built but never added to the client.
        CountriesTokenRefreshInterceptor(
            false, context, appPref, tokenProvider, false, cacheTime, apisCacheEnabled, true, "", apiDomain
        )

        val baseOkHttpClient = (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            addInterceptor(header)
            if (AppConfig.instance.isNotRelease()) {
                addInterceptor(interceptor)
                addNetworkInterceptor(StethoInterceptor())
            }
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }
        // Replaces the shared client with the countries configuration. createGenerateCodeViewModel
        // calls this first, so the generate-code stack copies its non-interceptor settings from
        // this client.
        apiClient.client = baseOkHttpClient.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val countriesApi = retrofit.create(CountrySettingsApiInterface::class.java)
        val remoteDS = CountrySettingsRemoteDataSrcImpl(countriesApi)
        // The local data source gets its own new AppPreferences rather than the appPref read
        // above.
        val localDS = LocalDataSourceImpl(AppPreferences(context))
        return CountriesRepositoryImpl(remoteDS, localDS)
    }

    // ---------------- Languages ----------------
    private fun createLanguagesRepo(context: Context): LanguagesRepo {
        // Mirrors createCountriesRepo. The LanguagesRepositoryImpl it returns sits on a
        // CountrySettingsRemoteDataSrcImpl, so languages come through the same
        // CountrySettingsApiInterface as countries, over a separate Retrofit and client.
        val apiClient = ApiClient.instance
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPref = AppPreferences(context)
        val apisCacheEnabled = appPref.isApisCacheEnabled()
        val cacheTime = appPref.getCacheTime()

        val interceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider = BearerTokenProvider(context)
        val header = LanguagesAuthHeaderInterceptor(
            tokenProvider, false, cacheTime, apisCacheEnabled, appPref, true, "", apiDomain
        )
        // Built but never added to the client.
        LanguagesTokenRefreshInterceptor(
            false, context, appPref, tokenProvider, false, cacheTime, apisCacheEnabled, true, "", apiDomain
        )

        val baseOkHttpClient = (apiClient.client?.newBuilder() ?: OkHttpClient.Builder()).apply {
            interceptors().clear()
            networkInterceptors().clear()
            addInterceptor(header)
            if (AppConfig.instance.isNotRelease()) {
                addInterceptor(interceptor)
                addNetworkInterceptor(StethoInterceptor())
            }
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }
        // This is the last client written during createGenerateCodeViewModel, so once the view
        // model is built ApiClient.instance.client holds the languages configuration.
        apiClient.client = baseOkHttpClient.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val langApi = retrofit.create(CountrySettingsApiInterface::class.java)
        val remoteDS = CountrySettingsRemoteDataSrcImpl(langApi)
        val localDS = LocalDataSourceImpl(AppPreferences(context))
        return LanguagesRepositoryImpl(remoteDS, localDS)
    }

    // Individual use case providers
    private fun createCountryListUseCase(repo: CountriesRepo) = CountriesFetcher(repo, ResponseMapper())
    /**
     * The picker and saver wrap the same CountriesRepo instance as the list fetcher, so all three
     * country use cases work against one repository.
     */
    private fun createCountryPickerUseCase(repo: CountriesRepo) = CurrentCountryProvider(repo)
    private fun createCountrySelectionUseCase(repo: CountriesRepo) = CountrySaver(repo)

    /**
     * The language use cases follow the country pattern: the list use case gets its own
     * ResponseMapper and all three share the one LanguagesRepo.
     */
    private fun createLanguageListUseCase(repo: LanguagesRepo) = CountryLanguagesUseCase(repo, ResponseMapper())
    private fun createLanguagePickerUseCase(repo: LanguagesRepo) = CurrentLanguageProvider(repo)
    private fun createLanguageSelectionUseCase(repo: LanguagesRepo) = LanguageSaver(repo)

    /**
     * Needs a fragment attached to a context, since requireContext throws otherwise. All clients,
     * repositories and use cases are rebuilt on every call, even when ViewModelProvider returns an
     * existing view model and ignores the factory.
     */
    fun createGenerateCodeViewModel(fragment: Fragment): GenerateCodeViewModel {
        // Each repository/use case rebuilds the shared ApiClient client, so the call order matters.
        val countriesRepo = createCountriesRepo(fragment.requireContext())
        val countryListUseCase = createCountryListUseCase(countriesRepo)
        val countryPickerUseCase = createCountryPickerUseCase(countriesRepo)
        val countrySelectionUseCase = createCountrySelectionUseCase(countriesRepo)

        // Built second, so its client builder starts from the countries client, and the languages
        // stack built next then overwrites the shared field.
        val generateCodeUseCase = createGenerateCodeUseCase(fragment.requireContext())

        val languagesRepo = createLanguagesRepo(fragment.requireContext())
        val languageListUseCase = createLanguageListUseCase(languagesRepo)
        val languagePickerUseCase = createLanguagePickerUseCase(languagesRepo)
        val languageSelectionUseCase = createLanguageSelectionUseCase(languagesRepo)

        // Create view model factory
        val factory = GenerateCodeViewModelFactory(
            generateCodeUseCase = generateCodeUseCase,
            getCountriesUseCase = countryListUseCase,
            getCurrentCountryUseCase = countryPickerUseCase,
            saveCountryUseCase = countrySelectionUseCase,
            getCountryLanguagesUseCase = languageListUseCase,
            getCurrentLanguageUseCase = languagePickerUseCase,
            saveLanguageUseCase = languageSelectionUseCase,
            countryDomainMapper = CountryMapper(),
            countryLanguageDomainMapper = LanguageUiMapper()
        )

        // The view model is scoped to the fragment's ViewModelStore, and the factory is consulted
        // only when no GenerateCodeViewModel is stored yet. A view model kept across configuration
        // changes therefore keeps the dependencies from its first creation.
        return ViewModelProvider(fragment, factory).get(GenerateCodeViewModel::class.java)
    }
}
