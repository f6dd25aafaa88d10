/*
 * Builds a HelpViewModel by wiring up everything it needs. Two parallel network stacks, one for
 * suggestions and one for FAQs, each get preferences, a bearer-token provider, a header
 * interceptor, an OkHttp client derived from ApiClient's shared client, and a Retrofit instance.
 * These feed remote and local data sources, a repository and a use case. A third use case reads
 * help configs through a Firebase repository. Every call to create repeats the whole setup, so
 * view models it makes share no repository or use case.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.helpmodule.core.data.remote.faqs.FaqsApiInterface
import com.velrerel.helpmodule.core.data.remote.faqs.FaqsRemoteDataSourceImpl
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsApiInterface
import com.velrerel.helpmodule.core.data.remote.suggestions.SuggestionsRemoteDataSourceImpl
import helpconfig.HelpConfigUseCaseImpl
import retrofit2.Retrofit
import seller.SellerMapper
import app.suggestions2.SuggestionsRepositoryImpl
import faqs.data.FaqsRepositoryImpl
import app.faqs.FaqsUseCaseImpl
import suggestions.SuggestionsUseCaseImpl
import app.coroutines2.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class SuggestionsViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked: whatever class is asked for, a HelpViewModel is built and cast to
     * T, so a request for a different class fails with ClassCastException at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T{
        val apiDomain = ApiDomain.VELREREL_DOMAIN
                val preferences = AppPreferences(context)
                val isApisCacheEnabled = preferences.apisCacheEnabled
                val cacheTime = preferences.cacheTime
                val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS }
                // The apply sets HEADERS and this line replaces it, so BODY, with full request and
                // response bodies, is what gets logged in non-release builds.
                logging.level = HttpLoggingInterceptor.Level.BODY
                val token = BearerTokenProvider(context)

                // Create a custom interceptor to add the necessary headers
                val authInterceptor = SuggestionsAuthInterceptor(
                    token = token,
                    useAuth = false,
                    cacheTime = cacheTime,
                    apisCacheEnabled = isApisCacheEnabled,
                    prefs = preferences,
                    cacheBypass = false,
                    tenantId = "",
                    apiDomain = apiDomain
                )

                val refreshInterceptor = SuggestionsTokenRefreshInterceptor(
                    refreshOnAuthError = false,
                    context = context,
                    prefs = preferences,
                    token = token,
                    useAuth = false,
                    cacheTime = cacheTime,
                    apisCacheEnabled = isApisCacheEnabled,
                    cacheBypass = false,
                    tenantId = "",
                    apiDomain = apiDomain
                )
                // newBuilder copies the shared client's settings, including its interceptor lists,
                // connection pool and timeouts; if getClient returns null, a default builder is
                // used instead.
                val httpClient =
                    ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                with(httpClient) {
                    // Clearing the lists on this builder copy drops the shared client's
                    // interceptors from this client only, so only the ones added below run.
                    interceptors().clear()
                    networkInterceptors().clear()
                    // Added before logging, so the logger, an application interceptor that runs
                    // after it, sees the rewritten headers; with useAuth false here, no X-DOMAIN
                    // parameter is ever added.
                    addInterceptor(authInterceptor)
                    if (AppConfig.isNotRelease()) {
                        addInterceptor(logging)
                        // Stetho is a network interceptor, so it sees the request as sent on the
                        // wire, after OkHttp adds its own headers.
                        addNetworkInterceptor(StethoInterceptor())
                    }
                    // Only the read and connect timeouts are set; the write timeout stays as
                    // copied from the shared client, or at OkHttp's default when the builder is
                    // new.
                    readTimeout(30, TimeUnit.SECONDS)
                    connectTimeout(30, TimeUnit.SECONDS)
                }
                val newClient = httpClient.build()

                // The process-wide shared client is left as it is; only this Retrofit
                // uses the client built here.
                val retrofit = Retrofit.Builder()
                    .baseUrl("https://api.store.example/")
                    .client(newClient)
                    .addConverterFactory(ApiClient.getJsonConverterFactory())
                    .build()

                // Retrofit builds the SuggestionsApiInterface implementation from the interface's
                // annotations, and every call goes through newClient.
                val suggestionsApi = retrofit.create(SuggestionsApiInterface::class.java)
                val remoteDataSource = SuggestionsRemoteDataSourceImpl(suggestionsApi)
                // Each data source gets its own AppPreferences instance over the same context.
                val localDataSource = LocalDataSourceImpl(
                    AppPreferences(
                        context
                    )
                )
                val repository = SuggestionsRepositoryImpl(remoteDataSource, localDataSource)
                val responseMapper = ResponseMapper()
                // Each use case gets its own ResponseMapper and coroutines provider; none are
                // shared between the stacks.
                val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
                val useCase = SuggestionsUseCaseImpl(repository, coroutinesProvider)

                // From here the FAQ stack repeats the suggestions setup with its own preferences,
                // token provider, interceptors and client, against the same base URL and
                // apiDomain.
                val faqsPreferences = AppPreferences(context)
                val faqsIsApisCacheEnabled = faqsPreferences.apisCacheEnabled
                val faqsCacheTime = faqsPreferences.cacheTime
                val faqsLogging =
                    HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS }
                // Same overwrite as above, so BODY is the level used.
                faqsLogging.level = HttpLoggingInterceptor.Level.BODY
                val faqsToken = BearerTokenProvider(context)

                val faqsAuthInterceptor = FaqsAuthInterceptor(
                    token = faqsToken,
                    useAuth = false,
                    cacheTime = faqsCacheTime,
                    apisCacheEnabled = faqsIsApisCacheEnabled,
                    prefs = faqsPreferences,
                    cacheBypass = false,
                    tenantId = "",
                    apiDomain = apiDomain
                )

                val faqsRefreshInterceptor = FaqsTokenRefreshInterceptor(
                    refreshOnAuthError = false,
                    context = context,
                    prefs = faqsPreferences,
                    token = faqsToken,
                    useAuth = false,
                    cacheTime = faqsCacheTime,
                    apisCacheEnabled = faqsIsApisCacheEnabled,
                    cacheBypass = false,
                    tenantId = "",
                    apiDomain = apiDomain
                )

                // This builder also starts from the shared client, and the clear calls remove
                // the interceptors on the copy before the FAQ ones are added.
                val faqsHttpClient =
                    ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                with(faqsHttpClient) {
                    interceptors().clear()
                    networkInterceptors().clear()
                    addInterceptor(faqsAuthInterceptor)
                    if (AppConfig.isNotRelease()) {
                        addInterceptor(faqsLogging)
                        addNetworkInterceptor(StethoInterceptor())
                    }
                    readTimeout(30, TimeUnit.SECONDS)
                    connectTimeout(30, TimeUnit.SECONDS)
                }
                val faqsNewClient = faqsHttpClient.build()

                // The FAQ Retrofit uses its own client; the shared client is not replaced.
                val faqsRetrofit = Retrofit.Builder()
                    .baseUrl("https://api.store.example/")
                    .client(faqsNewClient)
                    .addConverterFactory(ApiClient.getJsonConverterFactory())
                    .build()

                // The FAQ API is created from faqsRetrofit, so FAQ calls carry the headers from
                // faqsAuthInterceptor rather than those from the suggestions interceptor.
                val faqsApi = faqsRetrofit.create(FaqsApiInterface::class.java)
                val faqsRemoteDataSource = FaqsRemoteDataSourceImpl(faqsApi)
                val faqsLocalDataSource = LocalDataSourceImpl(
                    AppPreferences(context)
                )
                val faqsRepository = FaqsRepositoryImpl(faqsRemoteDataSource, faqsLocalDataSource)
                val faqsResponseMapper = ResponseMapper()
                val faqsCoroutinesProvider = CoroutinesProviderImpl(faqsResponseMapper)
                val faqsUseCase = FaqsUseCaseImpl(faqsRepository, faqsCoroutinesProvider)

                // Help configs come through a Firebase repository whose remote data source is a
                // SellerMapper; no HTTP client built by this factory takes part.
                val firebaseRepository = FirebaseRepositoryImpl(
                    remoteDataSource = SellerMapper(),
                    localDataSource = LocalDataSourceImpl(AppPreferences(context))
                )
                val helpConfigUseCase = HelpConfigUseCaseImpl(
                    firebaseRepository = firebaseRepository,
                    coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
                )

                // The view model's init starts the call-center request immediately, through the
                // suggestions client built above.
                return HelpViewModel(
                    suggestionsUseCase = useCase,
                    faqsUseCase = faqsUseCase,
                    getHelpConfigUseCase = helpConfigUseCase
                ) as T
    }
}
