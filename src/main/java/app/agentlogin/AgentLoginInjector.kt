/*
 * Builds the agent-login ViewModel and its whole dependency graph by hand: OkHttp clients,
 * Retrofit services, repositories, use cases and UI mappers. Each of the three repository builders
 * reads cache settings from AppPreferences, rebuilds the shared ApiClient's OkHttpClient with its
 * own header interceptor, stores that client back into ApiClient and creates a Retrofit service
 * from it. Because every builder overwrites ApiClient's client, the order of the calls decides
 * which client ApiClient holds afterwards. The nested interceptors come in pairs. One replaces
 * request headers through ApiClient.buildHeaders, and the other refreshes the JWT and retries once
 * after a 401 or 403. createViewModel is the only public entry point.
 */
package app.agentlogin

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.countries.data.CountriesRepositoryImpl
import app.countries.data.LanguagesRepositoryImpl
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.countries2.CountrySaver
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
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.login.LoginApiInterface
import com.velrerel.authmodule.core.data.remote.login.LoginRemoteDataSourceImpl
import com.velrerel.authmodule.core.domain.login.LoginUseCase
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginViewModel
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.di.AgentLoginViewModelFactory
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.basemodule.data.repo.countrySettings.CountriesRepo
import com.velrerel.basemodule.data.repo.countrySettings.LanguagesRepo
import country.mapper.CountryMapper
import login.LoginRepositoryImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import usecase.LoginUseCaseImpl
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Holds no fields of its own; every piece of state these builders touch lives in ApiClient,
 * AppPreferences or the preferences behind PreferencesImpl.
 */
object AgentLoginInjector {
    /**
     * The network side is a CountrySettingsApiInterface service on a freshly rebuilt client, and
     * the local side is a LocalDataSourceImpl over a second AppPreferences instance. Calling this
     * also replaces ApiClient's client as a side effect.
     */
    private fun createCountriesRepo(context: Context): CountriesRepo {
        val client = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        // The cache flag becomes the interceptor's addDomainParam and the cache time its
        // cacheTime, both read once here and fixed for this client's lifetime.
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val time = appPreferences.getCacheTime()
        // Attached only in non-release builds, further down.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        // Handed to the interceptor as its HeaderAuthenticationToken, which is forwarded unchanged
        // to ApiClient.buildHeaders on every request.
        val provider  = BearerTokenProvider(context)
        // isAuthEnabled is false here, so the interceptor's X-DOMAIN query branch never runs for
        // this client. includeDeviceId = true reaches buildHeaders as skipAuthorization.
        val interceptor = CountriesAuthInterceptor(
            token = provider,
            isAuthEnabled = false,
            cacheTime = time,
            addDomainParam = isApisCacheEnabled,
            appPrefs = appPreferences,
            includeDeviceId = true,
            extraHeader = "",
            domain = apiDomain
        )
        // created but never added to the client
        CountriesRefreshInterceptor(
            refreshOnUnauthorized = false,
            context = context,
            appPrefs = appPreferences,
            token = provider,
            isAuthEnabled = false,
            cacheTime = time,
            addDomainParam = isApisCacheEnabled,
            includeDeviceId = true,
            extraHeader = "",
            domain = apiDomain
        )
        // On first use ApiClient.client can be null, and then a blank builder is used. Otherwise
        // newBuilder copies the current client's configuration, including its interceptor lists.
        val currentClient = client.client
        val httpClient =
            currentClient?.newBuilder() ?: OkHttpClient.Builder()
        // Because newBuilder copies interceptors, a second call would otherwise inherit the header
        // interceptor of an earlier call. For example, after countries then login, login requests
        // would pass through both. Clearing both lists keeps exactly one header interceptor per
        // client.
        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()
        httpClient.addInterceptor(interceptor)
        // Application interceptors run in the order added, so the logger sees the request after
        // the header interceptor has rewritten it. Stetho, as a network interceptor, sees it at
        // the connection level.
        if (AppConfig.isNotRelease()) {
            httpClient.addInterceptor(logging)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are both 30 seconds. The write timeout keeps whatever the
        // copied builder had, or OkHttp's default for a blank builder.
        httpClient.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Any later reader of ApiClient.client, including the next builder in this object, now
        // starts from this client.
        client.setClient(httpClient.build())
        // Retrofit captures the client at build time, so this service keeps using it even after a
        // later builder replaces ApiClient's client.
        val remote = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(client.client)
            .addConverterFactory(client.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        // Wraps the Retrofit service; the repository below pairs it with local settings storage.
        val remoteDataSource = CountrySettingsRemoteDataSrcImpl(remote)
        return CountriesRepositoryImpl(remoteDataSource,
            LocalDataSourceImpl
                (AppPreferences(context)))
    }

    /**
     * Each call gets its own ResponseMapper; no mapper is shared between use cases.
     */
    private fun createCountriesUseCase(repo: CountriesRepo): CountriesFetcher =
        CountriesFetcher(repo, ResponseMapper())

    /**
     * Same pattern as the countries fetcher, over the languages repository.
     */
    private fun createLanguagesUseCase(repo: LanguagesRepo): CountryLanguagesUseCase =
        CountryLanguagesUseCase(repo, ResponseMapper())

    /**
     * Takes the same repository instance the fetcher and saver use in createViewModel.
     */
    private fun createCountrySelectionUseCase(repo: CountriesRepo): CurrentCountryProvider =
        CurrentCountryProvider(repo)

    /**
     * Shares the languages repository with the languages fetcher and saver.
     */
    private fun createLanguageSelectionUseCase(repo: LanguagesRepo): CurrentLanguageProvider =
        CurrentLanguageProvider(repo)

    /**
     * Built step for step like the countries repository, down to the same
     * CountrySettingsApiInterface service. Only the interceptor class and the returned
     * LanguagesRepositoryImpl differ.
     */
    private fun createLanguagesRepo(context: Context): LanguagesRepo {
        val client = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val option = AppPreferences(context)
        val isApisCacheEnabled = option.isApisCacheEnabled()
        val time = option.getCacheTime()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        val provider  = BearerTokenProvider(context)
        // Same flags as the countries client: isAuthEnabled false, includeDeviceId true, and the
        // cache flag as addDomainParam.
        val interceptor = LanguagesAuthInterceptor(
            token = provider,
            isAuthEnabled = false,
            cacheTime = time,
            addDomainParam = isApisCacheEnabled,
            appPrefs = option,
            includeDeviceId = true,
            extraHeader = "",
            domain = apiDomain
        )
        // created but never added to the client
        LanguagesRefreshInterceptor(
            refreshOnUnauthorized = false,
            context = context,
            appPrefs = option,
            token = provider,
            isAuthEnabled = false,
            cacheTime = time,
            addDomainParam = isApisCacheEnabled,
            includeDeviceId = true,
            extraHeader = "",
            domain = apiDomain
        )
        // Here ApiClient.client is whatever the previous builder stored, the login client when
        // called from createViewModel. Its interceptors are cleared just below.
        val currentClient = client.client
        val httpClient =
            currentClient?.newBuilder() ?: OkHttpClient.Builder()
        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()
        httpClient.addInterceptor(interceptor)
        if (AppConfig.isNotRelease()) {
            httpClient.addInterceptor(logging)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }
        httpClient.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // createViewModel calls this builder last, so after it returns ApiClient keeps this
        // languages client.
        client.setClient(httpClient.build())
        val remote = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(client.client)
            .addConverterFactory(client.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val remoteDataSource = CountrySettingsRemoteDataSrcImpl(remote)
        return LanguagesRepositoryImpl(remoteDataSource,
            LocalDataSourceImpl
                (AppPreferences(context)))
    }


    /**
     * Builds its own countries repository, separate from the one createViewModel made, only to
     * back the CurrentCountryProvider given to LoginUseCaseImpl. That call also rebuilds
     * ApiClient's client before the login client replaces it.
     */
    private fun createLoginUseCase(context: Context): LoginUseCase {
        val createCountriesRepo = createCountriesRepo(context)
        val selectionUseCase = createCountrySelectionUseCase(createCountriesRepo)
        val client = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled()
        val time = appPreferences.getCacheTime()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        val provider  = BearerTokenProvider(context)
        // Unlike countries and languages, includeDeviceId is false here, so buildHeaders gets
        // skipAuthorization = false for login calls.
        val interceptor = LoginAuthInterceptor(
            token = provider,
            isAuthEnabled = false,
            cacheTime = time,
            addDomainParam = isApisCacheEnabled,
            appPrefs = appPreferences,
            includeDeviceId = false,
            extraHeader = "",
            domain = apiDomain
        )
        // created but never added to the client
        LoginRefreshInterceptor(
            refreshOnUnauthorized = false,
            context = context,
            appPrefs = appPreferences,
            token = provider,
            isAuthEnabled = false,
            cacheTime = time,
            addDomainParam = isApisCacheEnabled,
            includeDeviceId = false,
            extraHeader = "",
            domain = apiDomain
        )
        // At this point ApiClient.client is the countries client just set by createCountriesRepo,
        // so the login builder starts from its settings.
        val currentClient = client.client
        val httpClient =
            currentClient?.newBuilder() ?: OkHttpClient.Builder()
        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()
        httpClient.addInterceptor(interceptor)
        if (AppConfig.isNotRelease()) {
            httpClient.addInterceptor(logging)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }
        httpClient.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        client.setClient(httpClient.build())
        // The login service is created on the client stored just above, before any later builder
        // replaces it.
        val remote = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(client.client)
            .addConverterFactory(client.jsonConverterFactory)
            .build()
            .create(LoginApiInterface::class.java)
        val remoteDataSource = LoginRemoteDataSourceImpl(remote)
        // User data is stored through PreferencesImpl.create(context), a separate store from the
        // AppPreferences the interceptors use.
        val repo = LoginRepositoryImpl(remoteDataSource, UserLocalDataSourceImpl(PreferencesImpl.create(context)))
        val responseMapper = ResponseMapper()
        // The coroutine provider gets its own ResponseMapper instance.
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        // The login use case gets the repository, the coroutine provider and the country selection
        // provider built at the top of this method.
        return LoginUseCaseImpl(repo, coroutinesProvider,selectionUseCase)
    }

    /**
     * Wraps the countries repository given to it.
     */
    private fun createCountryFilter(repo: CountriesRepo): CountrySaver =
    CountrySaver(repo)

    /**
     * Wraps the languages repository given to it.
     */
    private fun createLanguageFilter(repo: LanguagesRepo): LanguageSaver =
    LanguageSaver(repo)

    // ---------- Public API ----------
    fun createViewModel(fragment: Fragment): AgentLoginViewModel {
        // country deps from fragment context
        val countriesRepo = createCountriesRepo(fragment.requireContext())

        // requireContext throws if the fragment is not attached, so call this only while it is.
        // The fetcher, current-country provider and saver below all go through this single
        // countries repository instance.
        val countriesUseCase = createCountriesUseCase(countriesRepo)
        val countrySelectionUseCase = createCountrySelectionUseCase(countriesRepo)
        val countryFilterUseCase = createCountryFilter(countriesRepo)

        // login deps
        val loginUseCase = createLoginUseCase(fragment.requireContext())

        // languages
        val languagesRepo = createLanguagesRepo(fragment.requireContext())

        // The languages repository is built after login, so its client is the one ApiClient keeps.
        val languagesUseCase = createLanguagesUseCase(languagesRepo)
        val languageSelectionUseCase = createLanguageSelectionUseCase(languagesRepo)
        val languageFilterUseCase = createLanguageFilter(languagesRepo)

        // mappers
        val countryUiMapper = CountryMapper()
        // Two fresh mappers are made per call.
        val languageUiMapper = LanguageUiMapper()

        // All nine dependencies are passed by name, so the argument order here does not matter.
        val factory = AgentLoginViewModelFactory(
            loginUseCase = loginUseCase,
            countriesUseCase = countriesUseCase,
            currentCountryUseCase = countrySelectionUseCase,
            saveCountryUseCase = countryFilterUseCase,
            countryLanguagesUseCase = languagesUseCase,
            currentLanguageUseCase = languageSelectionUseCase,
            saveLanguageUseCase = languageFilterUseCase,
            countryDomainMapper = countryUiMapper,
            countryLanguageDomainMapper = languageUiMapper
        )

        // ViewModelProvider returns the fragment's existing AgentLoginViewModel if there is one
        // and asks the factory only otherwise. On a repeat call everything above is still built,
        // and ApiClient's client replaced, but not used.
        return ViewModelProvider(fragment, factory).get(AgentLoginViewModel::class.java)
    }

    /**
     * Replaces each request's headers with those from ApiClient.buildHeaders, then may append an
     * X-DOMAIN query parameter. Fields map onto buildHeaders by position in the call:
     * isAuthEnabled→cacheEnabled, addDomainParam→useCacheControl,
     * includeDeviceId→skipAuthorization, extraHeader→moduleId.
     */
    private class CountriesAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val appPrefs: AppPreferences,
        private val includeDeviceId: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {

        /**
         * The annotation lets Java callers see the IOException that chain.proceed can throw.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            // Request.Builder.headers replaces the whole header set. Headers already on the
            // request survive only if buildHeaders copies them from the request it is given.
            request = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request = request,
                    authenticationToken = token,
                    cacheEnabled = isAuthEnabled,
                    cacheMaxAge = cacheTime,
                    useCacheControl = addDomainParam,
                    sharedPrefs = appPrefs,
                    skipAuthorization = includeDeviceId,
                    moduleId = extraHeader,
                    apiDomain = domain
                )
            ).build()

            // Both flags must be true. Then a URL such as /countries becomes
            // /countries?X-DOMAIN=<domain.getDomain()>. addQueryParameter appends, so an existing
            // X-DOMAIN stays and a second is added. With isAuthEnabled false, as
            // createCountriesRepo passes it, this block is skipped.
            if (isAuthEnabled) {
                if (addDomainParam) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.getDomain())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
            }
            // The response is returned as received; this interceptor never looks at it.
            return chain.proceed(request)
        }
    }


    /**
     * Lets the request through first and acts only on the response. On 401 or 403 it closes that
     * response, refreshes the JWT through ApiClient.refreshToken2 and retries once with rebuilt
     * headers.
     */
    private class CountriesRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val includeDeviceId: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The outgoing request is not changed; all logic below depends on the response code.
            var response = chain.proceed(chain.request())
            val code = response.code

            // Both 401 and 403 trigger a refresh, while codes such as 404 or 500 pass through
            // untouched. With refreshOnUnauthorized false every response passes through.
            if (refreshOnUnauthorized && (code == 403 || code == 401)) {
                // This local shadows the token field, which is why the header rebuild below uses
                // this.token.
                var token: String? = null
                try {
                    // The response is closed before the refresh call and the retry. Afterwards
                    // only its status line, headers and request are reused.
                    response.close()
                    val refreshResult = ApiClient.refreshToken2(context)

                    // When the refresh call itself is unauthorized, the first response's status line
                    // is returned with its code set to that value and an empty body, and no retry is made.
                    if (refreshResult != null && refreshResult.code() == AuthErrorCodes.getUnauthorizedCode()) {
                        return response
                            .newBuilder()
                            .code(AuthErrorCodes.getUnauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }

                    // A null result or null body gives a null token. A body of another type throws
                    // ClassCastException, which the catch below absorbs, also leaving token null.
                    token = (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during the refresh is swallowed here. The first response is
                    // then returned with an empty body in place of its closed one.
                    e.printStackTrace()
                }

                // Reached only with a non-null token. It is stored through appPrefs.setJwtToken
                // before buildHeaders runs with the same appPrefs and provider.
                if (token != null) {
                    appPrefs.setJwtToken(token)
                    // The headers are rebuilt from scratch with the same arguments the header
                    // interceptors use, starting from the request recorded on the first response.
                    val newRequest = response.request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request = response.request,
                            authenticationToken = this.token,
                            cacheEnabled = isAuthEnabled,
                            cacheMaxAge = cacheTime,
                            useCacheControl = addDomainParam,
                            sharedPrefs = appPrefs,
                            skipAuthorization = includeDeviceId,
                            moduleId = extraHeader,
                            apiDomain = domain
                        )
                    ).build()

                    // There is only one retry: whatever this returns, including another 401, goes
                    // back to the caller with no further refresh.
                    response = chain.proceed(newRequest)
                } else {
                    // Reached when the refresh returned null, carried no token, or threw.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            // When the code was neither 401 nor 403, this is the first response, unchanged and
            // still open.
            return response
        }
    }

    /**
     * Same header rewrite as CountriesAuthInterceptor. createLanguagesRepo builds it with
     * isAuthEnabled false and includeDeviceId true.
     */
    private class LanguagesAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val appPrefs: AppPreferences,
        private val includeDeviceId: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            // The whole header set is replaced by buildHeaders' result, as in the countries
            // interceptor.
            request = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request = request,
                    authenticationToken = token,
                    cacheEnabled = isAuthEnabled,
                    cacheMaxAge = cacheTime,
                    useCacheControl = addDomainParam,
                    sharedPrefs = appPrefs,
                    skipAuthorization = includeDeviceId,
                    moduleId = extraHeader,
                    apiDomain = domain
                )
            ).build()

            // Appends X-DOMAIN only when both flags are true; skipped for the client
            // createLanguagesRepo builds.
            if (isAuthEnabled) {
                if (addDomainParam) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.getDomain())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
            }
            return chain.proceed(request)
        }
    }

    /**
     * Same refresh-and-retry flow as CountriesRefreshInterceptor, over the languages client's
     * settings.
     */
    private class LanguagesRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val includeDeviceId: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            val code = response.code

            // Only 401 and 403 start a refresh, and only when refreshOnUnauthorized is true.
            if (refreshOnUnauthorized && (code == 403 || code == 401)) {
                var token: String? = null
                try {
                    response.close()
                    val refreshResult = ApiClient.refreshToken2(context)

                    // An unauthorized refresh result ends the call here without a retry. The
                    // returned response keeps the first response's request and headers but carries
                    // the unauthorized code and an empty body.
                    if (refreshResult != null && refreshResult.code() == AuthErrorCodes.getUnauthorizedCode()) {
                        return response
                            .newBuilder()
                            .code(AuthErrorCodes.getUnauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }

                    // A null result, a null body or a missing token all leave token null and lead
                    // to the empty-body branch.
                    token = (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // When the refresh fails, the first response is returned with an empty body.
                    e.printStackTrace()
                }

                // The refreshed token is saved first, then the headers are rebuilt through the
                // this.token provider, since the local shadows the field.
                if (token != null) {
                    appPrefs.setJwtToken(token)
                    val newRequest = response.request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request = response.request,
                            authenticationToken = this.token,
                            cacheEnabled = isAuthEnabled,
                            cacheMaxAge = cacheTime,
                            useCacheControl = addDomainParam,
                            sharedPrefs = appPrefs,
                            skipAuthorization = includeDeviceId,
                            moduleId = extraHeader,
                            apiDomain = domain
                        )
                    ).build()

                    // A single retry whose response is returned as is.
                    response = chain.proceed(newRequest)
                } else {
                    // The closed body of the first response is swapped for an empty one before
                    // returning.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * Same header rewrite again. createLoginUseCase builds it with includeDeviceId false, so
     * buildHeaders receives skipAuthorization = false for login requests.
     */
    private class LoginAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val appPrefs: AppPreferences,
        private val includeDeviceId: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            // Replaces all request headers with buildHeaders' result.
            request = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request = request,
                    authenticationToken = token,
                    cacheEnabled = isAuthEnabled,
                    cacheMaxAge = cacheTime,
                    useCacheControl = addDomainParam,
                    sharedPrefs = appPrefs,
                    skipAuthorization = includeDeviceId,
                    moduleId = extraHeader,
                    apiDomain = domain
                )
            ).build()

            // With isAuthEnabled false, as passed by createLoginUseCase, no X-DOMAIN parameter is
            // added.
            if (isAuthEnabled) {
                if (addDomainParam) {
                    val httpUrl = request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.getDomain())
                        .build()
                    request = request.newBuilder().url(httpUrl).build()
                }
            }
            return chain.proceed(request)
        }
    }

    /**
     * Refresh-and-retry flow identical to the other two, carrying the login flags, with
     * includeDeviceId false.
     */
    private class LoginRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPrefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val addDomainParam: Boolean,
        private val includeDeviceId: Boolean,
        private val extraHeader: String,
        private val domain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            val code = response.code

            // For example, a 401 with refreshOnUnauthorized true leads to one refresh attempt,
            // while a 200 or 404 is returned untouched.
            if (refreshOnUnauthorized && (code == 403 || code == 401)) {
                var token: String? = null
                try {
                    response.close()
                    val refreshResult = ApiClient.refreshToken2(context)

                    // When the refresh endpoint itself reports unauthorized, the call stops here
                    // with an empty body and no retry.
                    if (refreshResult != null && refreshResult.code() == AuthErrorCodes.getUnauthorizedCode()) {
                        return response
                            .newBuilder()
                            .code(AuthErrorCodes.getUnauthorizedCode())
                            .body("".toResponseBody(null))
                            .build()
                    }

                    // The safe cast yields null when the body is null; a body of any other type
                    // throws into the catch below.
                    token = (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // When the refresh fails, the first response is returned with an empty body.
                    e.printStackTrace()
                }

                // A fresh token is persisted before the retry request is rebuilt.
                if (token != null) {
                    appPrefs.setJwtToken(token)
                    val newRequest = response.request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request = response.request,
                            authenticationToken = this.token,
                            cacheEnabled = isAuthEnabled,
                            cacheMaxAge = cacheTime,
                            useCacheControl = addDomainParam,
                            sharedPrefs = appPrefs,
                            skipAuthorization = includeDeviceId,
                            moduleId = extraHeader,
                            apiDomain = domain
                        )
                    ).build()

                    // The retry goes down the rest of the chain once; its result is final.
                    response = chain.proceed(newRequest)
                } else {
                    // Without a new token the caller gets the first response's code and headers
                    // with an empty body.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
