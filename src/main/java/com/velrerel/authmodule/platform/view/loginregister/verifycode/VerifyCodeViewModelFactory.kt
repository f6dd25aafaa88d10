/*
 * Builds a VerifyCodeViewModel by wiring five Retrofit-backed collaborators, a localized message
 * provider and a register-guide state holder. Each of the five network sections changes the OkHttp
 * client held by the shared ApiClient object. It derives a builder from the current client, clears
 * the interceptors, adds its own, sets timeouts, stores the result with setClient and then builds
 * a Retrofit interface on it. Because every section reads and replaces the same client, the steps
 * must run in this order. The nested header interceptors rewrite request headers through
 * ApiClient.buildHeaders; the token-refresh interceptors retry once with a new JWT after a 401 or
 * 403.
 */
package com.velrerel.authmodule.platform.view.loginregister.verifycode

import retrofit2.Retrofit
import repository.UserRepositoryImpl
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.authmodule.core.data.remote.firebasenotification.FirebaseNotificationApiInterface
import com.velrerel.authmodule.core.data.remote.firebasenotification.FirebaseNotificationRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeApiInterface
import com.velrerel.authmodule.core.data.remote.generatecode.GenerateCodeRemoteDataSourceImpl
import com.velrerel.authmodule.core.data.remote.verifycode.VerifyCodeApiInterface
import com.velrerel.authmodule.core.data.remote.verifycode.VerifyCodeRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import app.settings3.AppConfig
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.local.settings.LocalDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import app.notification.FirebaseNotificationUseCaseImpl
import firebase.notification.FirebaseNotificationRepositoryImpl
import app.auth.generatecode.data.GenerateCodeRepository2
import app.auth.generatecode2.GenerateCodeInteractor
import app.registration.RegisterGuideSkipWriter
import pelmetor.LocalizedMessageProvider
import devicetoken.DeviceTokenUseCaseImpl
import app.verify.impl.VerifyCodeRepositoryImpl
import app.auth.verifycode.VerifyCodeUseCaseImpl
import app.util.AuthErrorCodes
import kotlin.reflect.KClass
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The only constructor dependency is the Context. The sections use it for preferences, token
 * providers and the message provider, and the refresh interceptors use it for
 * ApiClient.refreshToken2. The factory keeps no other state, so each create call builds a complete
 * new object graph and reconfigures the shared ApiClient again.
 */
@StabilityInferred(parameters = 0)
class VerifyCodeViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    
    /**
     * Ignores modelClass and always returns a VerifyCodeViewModel cast to T, so callers must ask
     * this factory only for that class. A request for another type gets past the unchecked cast
     * here and fails with ClassCastException later, where the result is used as that type. The
     * sections run in a fixed order: verify code, IxraVik, Firebase notification, generate code,
     * then a second verify code client for device tokens.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ApiClient names a single object, so simpleApiClient here and simpleApiClient2 to
        // simpleApiClient5 below all point to the same instance. Each section's setClient replaces
        // the client that the previous section installed.
        val simpleApiClient = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN
        // A new AppPreferences is built over the context. Its cache flag and cache time are read
        // once here and handed by value to the interceptors, so a later change to those
        // preferences does not reach interceptors built by this call.
        val preferences = AppPreferences(context)
        val isCacheApis = preferences.isApisCacheEnabled()
        val cacheTime = preferences.getCacheTime()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        // BearerTokenProvider becomes the header interceptor's HeaderAuthenticationToken. Sections
        // one, three, four and five use this type; the second section uses
        // AlternateBearerTokenProvider.
        val token = BearerTokenProvider(context)
        // After the token come domainEnabled = false, the cache time, the cache flag, the
        // preferences, resolveTenant = false, a tenantId and the domain. With domainEnabled false,
        // this interceptor never appends the X-DOMAIN query parameter, whatever the cache flag
        // says.
        val headerInterceptor = HeaderInterceptor(
            token, false,
            cacheTime, isCacheApis, preferences, false, "", domain
        )

        val refreshTokenInterceptor = TokenRefreshInterceptorB(
            false, context, preferences, token, false,
            cacheTime, isCacheApis, false, "", domain
        )
        // When ApiClient already holds a client, newBuilder copies all of its settings, including
        // interceptors, connection pool and timeouts. From section two on, that client is the one
        // the previous section installed. When ApiClient holds no client, a fresh builder with
        // OkHttp defaults is used.
        val builder = simpleApiClient.client?.newBuilder() ?: OkHttpClient.Builder()

        // Clearing both lists keeps interceptors from stacking. Without it, the copied builder
        // would still hold the previous section's header interceptor, logging and Stetho, and the
        // new ones would be appended after them. Each request would then pass through two header
        // rewrites and be logged twice.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order they are added. The header rewrite therefore
        // runs first, and the logging interceptor added below logs the request with the rebuilt
        // headers.
        builder.addInterceptor(headerInterceptor)
        val config = AppConfig
        // Logging and the Stetho network interceptor are added only when AppConfig.isNotRelease is
        // true. Otherwise the chain holds just the header interceptor.
        if (config.isNotRelease) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // Read and connect timeouts are 30 seconds each. Write and call timeouts are not set here,
        // so they keep whatever the copied client had, or OkHttp's defaults when a fresh builder
        // was used.
        val requestTime: Long = 30
        builder.readTimeout(requestTime, TimeUnit.SECONDS)
            .connectTimeout(requestTime, TimeUnit.SECONDS)
        // The Retrofit instance below must be created before the next section calls setClient
        // again, because it reads ApiClient.client to pick its OkHttpClient.
        simpleApiClient.setClient(builder.build())

        
        // Retrofit takes the client ApiClient returns right after setClient and keeps it. Later
        // setClient calls in this method therefore do not change which OkHttpClient serves this
        // VerifyCodeApiInterface. The JSON converter factory also comes from ApiClient.
        val verifyCodeApiInterface : VerifyCodeApiInterface = Retrofit.Builder()
                                .baseUrl("https://api.wholesale.example/")
                                .client(simpleApiClient.client)
                                .addConverterFactory(simpleApiClient.jsonConverterFactory)
                                .build()
                                .create(VerifyCodeApiInterface::class.java)

        // Verify code path: the Retrofit interface feeds a remote data source. Together with a
        // user local data source over PreferencesImpl, it forms VerifyCodeRepositoryImpl.
        val verifyCodeRemote = VerifyCodeRemoteDataSourceImpl(verifyCodeApiInterface)
        val preferencesProcessor = PreferencesImpl.getInstance(context)
        val localData = UserLocalDataSourceImpl(preferencesProcessor)
        val verifyRepository = VerifyCodeRepositoryImpl(verifyCodeRemote, localData)
        // analyticsEventTracker holds the VerifyCodeUseCaseImpl built on that repository and on a
        // CoroutinesProviderImpl with a new ResponseMapper. It is passed to VerifyCodeViewModel as
        // the third argument.
        val analyticsEventTracker = VerifyCodeUseCaseImpl(
            verifyRepository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        
        // The second section, for IxraVik calls, differs from the first in three ways. Its token
        // comes from AlternateBearerTokenProvider, a token-refresh interceptor runs after the
        // header interceptor, and its timeouts come from preferences instead of a fixed 30
        // seconds.
        val simpleApiClient2 = ApiClient
        val domain2 = ApiDomain.VELREREL_DOMAIN
        val preferences2 = AppPreferences(context)
        val isCacheApis2 = preferences2.isApisCacheEnabled()
        val cacheTime2 = preferences2.getCacheTime()
        val logging2 = HttpLoggingInterceptor()
        logging2.level = HttpLoggingInterceptor.Level.HEADERS
        logging2.level = HttpLoggingInterceptor.Level.BODY
        val token2 = AlternateBearerTokenProvider(context)
        val headerInterceptor2 = HeaderInterceptorB(
            token2, false,
            cacheTime2, isCacheApis2, preferences2, false, "", domain2
        )
        // The leading true is refreshOnUnauthorized, so this interceptor reacts to 401 and 403
        // responses by calling the refresh endpoint and retrying. domainEnabled and resolveTenant
        // are false, matching the header interceptor it runs after.
        val refreshTokenInterceptor2 = TokenRefreshInterceptorC(
            true, context, preferences2, token2, false,
            cacheTime2, isCacheApis2, false, "", domain2
        )
        val builder2 = simpleApiClient2.client?.newBuilder() ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(headerInterceptor2)
        // Because it is added after the header interceptor, the first attempt it proceeds with
        // already carries the rebuilt headers. For a retry it rebuilds the headers itself. In
        // non-release builds, both attempts also pass through the logging interceptor added below.
        builder2.addInterceptor(refreshTokenInterceptor2)
        // getEmoneyRequestTimeout supplies both the read and connect timeouts, in seconds. For
        // example, a stored value of 60 gives each a 60 second limit. The third section starts
        // from this client but sets its own 30 second values.
        val readTimeout = preferences2.getEmoneyRequestTimeout()
        val config2 = AppConfig
        if (config2.isNotRelease) {
            builder2.addInterceptor(logging2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2.readTimeout(readTimeout, TimeUnit.SECONDS)
            .connectTimeout(readTimeout, TimeUnit.SECONDS)
        simpleApiClient2.setClient(builder2.build())

        
        // This interface is bound to the client installed just above, the one with the alternate
        // token and the refresh handling.
        val ixraVikApiInterface : IxraVikApiInterface = Retrofit.Builder()
                                .baseUrl("https://api.wholesale.example/")
                                .client(simpleApiClient2.client)
                                .addConverterFactory(simpleApiClient2.jsonConverterFactory)
                                .build()
                                .create(IxraVikApiInterface::class.java)

        val ixraVikRemote = IxraVikRemoteDataSourceImpl(ixraVikApiInterface)
        val ixraVikRepository = IxraVikRepositoryImpl(ixraVikRemote)
        // The IxraVik chain runs remote data source, then repository, then IxraVikUseCaseImpl with
        // its own CoroutinesProviderImpl. The use case is the fourth VerifyCodeViewModel argument.
        val ixraVikUseCase = IxraVikUseCaseImpl(ixraVikRepository, CoroutinesProviderImpl(ResponseMapper()))

        
        // The third section, for Firebase notification calls, repeats the first section's setup:
        // BearerTokenProvider, a header interceptor only, and 30 second timeouts. It starts from
        // the client the second section installed.
        val simpleApiClient3 = ApiClient
        val domain3 = ApiDomain.VELREREL_DOMAIN
        val preferences3 = AppPreferences(context)
        val isCacheApis3 = preferences3.isApisCacheEnabled()
        val cacheTime3 = preferences3.getCacheTime()
        val logging3 = HttpLoggingInterceptor()
        logging3.level = HttpLoggingInterceptor.Level.HEADERS
        logging3.level = HttpLoggingInterceptor.Level.BODY

        val token3 = BearerTokenProvider(context)
        val headerInterceptor3 = HeaderInterceptorC(
            token3, false,
            cacheTime3, isCacheApis3, preferences3, false, "", domain3
        )

        val refreshTokenInterceptor3 = TokenRefreshInterceptorD(
            false, context, preferences3, token3, false,
            cacheTime3, isCacheApis3, false, "", domain3
        )
        val builder3 = simpleApiClient3.client?.newBuilder() ?: OkHttpClient.Builder()

        // Here the clear matters most. The copied builder holds the second section's token-refresh
        // interceptor, which would otherwise also run for Firebase notification calls.
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        builder3.addInterceptor(headerInterceptor3)
        val config3 = AppConfig
        if (config3.isNotRelease) {
            builder3.addInterceptor(logging3)
            builder3.addNetworkInterceptor(StethoInterceptor())
        }

        val requestTime3: Long = 30
        builder3.readTimeout(requestTime3, TimeUnit.SECONDS)
            .connectTimeout(requestTime3, TimeUnit.SECONDS)
        simpleApiClient3.setClient(builder3.build())

        
        // This interface is bound to the third section's client, which does no token refresh.
        val firebaseNotificationApiInterface : FirebaseNotificationApiInterface = Retrofit.Builder()
                                .baseUrl("https://api.wholesale.example/")
                                .client(simpleApiClient3.client)
                                .addConverterFactory(simpleApiClient3.jsonConverterFactory)
                                .build()
                                .create(FirebaseNotificationApiInterface::class.java)

        val firebaseNotificationRemote = FirebaseNotificationRemoteDataSourceImpl(firebaseNotificationApiInterface)
        // Here the local side is LocalDataSourceImpl over a separate AppPreferences instance, not
        // the user local data source over PreferencesImpl that the verify and generate code
        // sections use.
        val firebaseNotificationLocal = LocalDataSourceImpl(AppPreferences(context))
        val firebaseNotificationRepository = FirebaseNotificationRepositoryImpl(firebaseNotificationRemote, firebaseNotificationLocal)
        // The use case gets its own CoroutinesProviderImpl and is the first VerifyCodeViewModel
        // argument.
        val firebaseNotificationUseCase = FirebaseNotificationUseCaseImpl(firebaseNotificationRepository, CoroutinesProviderImpl(ResponseMapper()))

        
        // The fourth section, for generate code calls, has the same setup as the first and third:
        // BearerTokenProvider, a header interceptor only, and 30 second timeouts.
        val simpleApiClient4 = ApiClient
        val domain4 = ApiDomain.VELREREL_DOMAIN
        val preferences4 = AppPreferences(context)
        val isCacheApis4 = preferences4.isApisCacheEnabled()
        val cacheTime4 = preferences4.getCacheTime()
        val logging4 = HttpLoggingInterceptor()
        logging4.level = HttpLoggingInterceptor.Level.HEADERS
        logging4.level = HttpLoggingInterceptor.Level.BODY

        val token4 = BearerTokenProvider(context)
        val headerInterceptor4 = HeaderInterceptorD(
            token4, false,
            cacheTime4, isCacheApis4, preferences4, false, "", domain4
        )

        val refreshTokenInterceptor4 = TokenRefreshInterceptorE(
            false, context, preferences4, token4, false,
            cacheTime4, isCacheApis4, false, "", domain4
        )
        val builder4 = simpleApiClient4.client?.newBuilder() ?: OkHttpClient.Builder()

        builder4.interceptors().clear()
        builder4.networkInterceptors().clear()
        builder4.addInterceptor(headerInterceptor4)
        val config4 = AppConfig
        if (config4.isNotRelease) {
            builder4.addInterceptor(logging4)
            builder4.addNetworkInterceptor(StethoInterceptor())
        }

        val requestTime4: Long = 30
        builder4.readTimeout(requestTime4, TimeUnit.SECONDS)
            .connectTimeout(requestTime4, TimeUnit.SECONDS)
        simpleApiClient4.setClient(builder4.build())

        
        // This interface is bound to the fourth section's client.
        val generateCodeApiInterface : GenerateCodeApiInterface = Retrofit.Builder()
                                .baseUrl("https://api.wholesale.example/")
                                .client(simpleApiClient4.client)
                                .addConverterFactory(simpleApiClient4.jsonConverterFactory)
                                .build()
                                .create(GenerateCodeApiInterface::class.java)

        val generateCodeRemote = GenerateCodeRemoteDataSourceImpl(generateCodeApiInterface)
        val generateCodeLocal = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        val generateCodeRepository = GenerateCodeRepository2(generateCodeRemote, generateCodeLocal)
        // GenerateCodeInteractor sits on GenerateCodeRepository2, which pairs the generate code
        // remote source with a user local data source over PreferencesImpl. The interactor is the
        // second VerifyCodeViewModel argument.
        val generateCodeInteractor = GenerateCodeInteractor(generateCodeRepository, CoroutinesProviderImpl(ResponseMapper()))

        
        // No network is involved here. UserRepositoryImpl wraps a user local data source over
        // PreferencesImpl, and RegisterGuideSkipWriter is built on it. The result is the sixth
        // VerifyCodeViewModel argument.
        val registerGuideStorage = UserRepositoryImpl(UserLocalDataSourceImpl(PreferencesImpl.getInstance(context)))
        val registerSkipStateReader = RegisterGuideSkipWriter(registerGuideStorage)


        
        // The fifth section repeats the first section's settings to build a second
        // VerifyCodeApiInterface. This one feeds the device token use case rather than the verify
        // code use case.
        val simpleApiClient5 = ApiClient
        val domain5 = ApiDomain.VELREREL_DOMAIN
        val preferences5 = AppPreferences(context)
        val isCacheApis5 = preferences5.isApisCacheEnabled()
        val cacheTime5 = preferences5.getCacheTime()
        val logging5 = HttpLoggingInterceptor()
        logging5.level = HttpLoggingInterceptor.Level.HEADERS
        logging5.level = HttpLoggingInterceptor.Level.BODY

        val token5 = BearerTokenProvider(context)
        val headerInterceptor5 = HeaderInterceptorE(
            token5, false,
            cacheTime5, isCacheApis5, preferences5, false, "", domain5
        )

        val refreshTokenInterceptor5 = TokenRefreshInterceptor(
            false, context, preferences5, token5, false,
            cacheTime5, isCacheApis5, false, "", domain5
        )
        val builder5 = simpleApiClient5.client?.newBuilder() ?: OkHttpClient.Builder()

        builder5.interceptors().clear()
        builder5.networkInterceptors().clear()
        builder5.addInterceptor(headerInterceptor5)
        val config5 = AppConfig
        if (config5.isNotRelease) {
            builder5.addInterceptor(logging5)
            builder5.addNetworkInterceptor(StethoInterceptor())
        }

        val requestTime5: Long = 30
        builder5.readTimeout(requestTime5, TimeUnit.SECONDS)
            .connectTimeout(requestTime5, TimeUnit.SECONDS)
        simpleApiClient5.setClient(builder5.build())

        
        // This is a separate Retrofit instance from the one at the top, built on the client set
        // just above. Both expose VerifyCodeApiInterface.
        val verifyCodeApiInterface2 : VerifyCodeApiInterface = Retrofit.Builder()
                                .baseUrl("https://api.wholesale.example/")
                                .client(simpleApiClient5.client)
                                .addConverterFactory(simpleApiClient5.jsonConverterFactory)
                                .build()
                                .create(VerifyCodeApiInterface::class.java)

        val verifyCodeRemote2 = VerifyCodeRemoteDataSourceImpl(verifyCodeApiInterface2)
        val localData2 = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        val verifyRepository2 = VerifyCodeRepositoryImpl(verifyCodeRemote2, localData2)
        // DeviceTokenUseCaseImpl takes the repository directly, without a CoroutinesProviderImpl.
        // It is the last VerifyCodeViewModel argument.
        val deviceTokenUseCase = DeviceTokenUseCaseImpl(verifyRepository2)


        val messageProvider = LocalizedMessageProvider(context)
        // Argument order: Firebase notification use case, generate code interactor, verify code
        // use case (analyticsEventTracker), IxraVik use case, message provider, register guide
        // skip writer, device token use case. By this point every section has run, so ApiClient
        // holds the fifth section's client.
        val viewModel = VerifyCodeViewModel(firebaseNotificationUseCase, generateCodeInteractor, analyticsEventTracker, ixraVikUseCase, messageProvider, registerSkipStateReader, deviceTokenUseCase)
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

    /**
     * Proceeds with the request once. Only when refreshOnUnauthorized is true and the status is
     * 401 or 403 does it ask ApiClient.refreshToken2 for a new JWT. There are three outcomes. If
     * the refresh reports the expired token code, the caller gets that code with an empty body. If
     * a token arrives, it is saved and used for one retry, whose response is returned as it is.
     * With no token, the first status comes back with an empty body. The fifth section constructs
     * this class with refreshOnUnauthorized false, so there intercept always returns the first
     * response.
     */
    internal class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // The first attempt goes down the chain unchanged. When refreshOnUnauthorized is
            // false, or for any status other than 401 and 403, this response is returned
            // untouched, body included.
            var response = chain.proceed(originalRequest)

            // Refresh token only if enabled and when 401 or 403 is returned
            return if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                // Stays null unless the refresh returns a body whose token is non-null. Null sends
                // the flow to the empty-body branch below.
                var refreshedJwt: String? = null
                // Refresh token
                try {
                    // The first response's body is closed before the refresh call. From here on,
                    // that response serves only as a template for rebuilt responses and its body
                    // is never read.
                    response.close()
                    // A null result skips both checks below, so refreshedJwt stays null and the
                    // 401 or 403 status is returned with an empty body.
                    val result = ApiClient.refreshToken2(context)
                    
                    // Give up when the refresh call returns the expired token code
                    if (result != null) {
                        val statusCode = result.code()
                        // When the refresh reports the expired token code, the caller gets the
                        // original response with its status replaced by that code and an empty
                        // body. No retry is made, and the new JWT is not stored.
                        if (statusCode == AuthErrorCodes.expiredTokenCode()) {
                            // Return the response with the expired token code
                            return response.newBuilder()
                                .code(AuthErrorCodes.expiredTokenCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                    }
                    
                    // The refresh result exposes code() and body(). The body is cast to
                    // RefreshTokenResponse?: a null body yields a null token, while a body of
                    // another type throws ClassCastException, which the catch below handles.
                    if (result != null) {
                        val refreshResponse = result.body() as RefreshTokenResponse?
                        refreshedJwt = refreshResponse?.token
                    }
                } catch (e: Exception) {
                    // Any exception from the refresh call, reading its code or the cast is printed
                    // and swallowed. refreshedJwt stays null, so the caller gets the first status
                    // with an empty body rather than an exception.
                    e.printStackTrace()
                }
                // The JWT is saved to appPreferences before ApiClient.buildHeaders runs for the
                // retry. The retry differs from the first request only in the headers buildHeaders
                // returns.
                refreshedJwt?.let {
                    appPreferences.setJwtToken(it)
                    // response.request is the request that got the 401 or 403, here the request
                    // this interceptor passed on. Its URL, method and body are reused.
                    val request = response.request
                    val newRequest = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                domainEnabled,
                                cacheTime,
                                apisCacheEnabled,
                                appPreferences,
                                resolveTenant,
                                tenantId,
                                apiDomain
                            )
                        )
                        .build()
                    // There is only one retry. Its response is returned even if it is again 401 or
                    // 403, so a rejected new token cannot cause a loop.
                    response = chain.proceed(newRequest)
                } ?: run {
                    // The first body was closed above, so it is swapped for an empty body with no
                    // media type. Status code and headers stay, so the caller still sees, for
                    // example, a 401.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
                response
            } else {
                response
            }
        }
    }
    /**
     * Rewrites every outgoing request. The header set is replaced by what ApiClient.buildHeaders
     * returns for the request. When domainEnabled and apisCacheEnabled are both true, an X-DOMAIN
     * query parameter holding apiDomain.domainName is also appended. Method and body are kept, and
     * all fields go straight to buildHeaders. In the first section, this class (HeaderInterceptor)
     * is not used: that section's header interceptor comes from a same-named nested class imported
     * or in scope, and this one serves through its fifth-section counterpart HeaderInterceptorE
     * only in shape.
     */
    internal class HeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // headers() replaces the whole header set rather than adding to it. Any header the
            // caller set survives only if buildHeaders copies it from the request passed in.
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request, token, domainEnabled, cacheTime, apisCacheEnabled, appPreferences,
                        resolveTenant, tenantId, apiDomain
                    )
                )
            var newRequest = requestBuilder.build()
            // Pass the API domain as a query parameter when both flags are set
            if (domainEnabled && apisCacheEnabled) {
                // addQueryParameter encodes the value and appends it after any existing
                // parameters, so a URL ending in ?page=2 becomes ?page=2&X-DOMAIN= plus the domain
                // name. An X-DOMAIN parameter already present is not replaced, so both would be
                // sent.
                val url = newRequest.url.newBuilder()
                    .addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domainName
                    )
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            // Proceeds exactly once with the rewritten request and returns the response unchanged.
            // Status handling is left to later interceptors or the caller.
            return chain.proceed(newRequest)
        }
    }
    /**
     * Same flow as TokenRefreshInterceptor: one attempt, a refresh on 401 or 403 when
     * refreshOnUnauthorized is true, and at most one retry with the new JWT. The first section
     * constructs it with refreshOnUnauthorized false.
     */
    internal class TokenRefreshInterceptorB(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)

            // Refresh token only if enabled and when 401 or 403 is returned
            return if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var refreshedJwt: String? = null
                // Refresh token
                try {
                    // Closing releases the first attempt's body and connection before the refresh
                    // call makes its own request.
                    response.close()
                    // A null result skips both checks below, so no token is read and the
                    // empty-body branch runs.
                    val result = ApiClient.refreshToken2(context)
                    
                    // Give up when the refresh call returns the expired token code
                    if (result != null) {
                        val statusCode = result.code()
                        // When the refresh reports the expired token code, the original response
                        // is returned with that code and an empty body, no retry is made, and
                        // nothing is stored.
                        if (statusCode == AuthErrorCodes.expiredTokenCode()) {
                            // Return the response with the expired token code
                            return response.newBuilder()
                                .code(AuthErrorCodes.expiredTokenCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                    }
                    
                    if (result != null) {
                        // A body of another type throws ClassCastException here. The catch below
                        // absorbs it and leaves refreshedJwt null.
                        val refreshResponse = result.body() as RefreshTokenResponse?
                        refreshedJwt = refreshResponse?.token
                    }
                } catch (e: Exception) {
                    // The exception is printed and the flow continues with refreshedJwt still
                    // null, which leads to the empty-body response below.
                    e.printStackTrace()
                }
                // A retry happens at most once and only with a non-null token. Otherwise the first
                // response's status is returned with an empty body.
                refreshedJwt?.let {
                    appPreferences.setJwtToken(it)
                    // The retry reuses the URL, method and body of the request that got the 401 or
                    // 403. Only its headers are rebuilt.
                    val request = response.request
                    val newRequest = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                domainEnabled,
                                cacheTime,
                                apisCacheEnabled,
                                appPreferences,
                                resolveTenant,
                                tenantId,
                                apiDomain
                            )
                        )
                        .build()
                    // This second proceed is returned as it is, whatever its status.
                    response = chain.proceed(newRequest)
                } ?: run {
                    // The first body was closed above, so it is replaced with an empty one while
                    // the original status code stays.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
                response
            } else {
                response
            }
        }
    }
    /**
     * Same rewriting as HeaderInterceptor. It is the header interceptor of the second, IxraVik,
     * section, where it runs before TokenRefreshInterceptorC.
     */
    internal class HeaderInterceptorB(
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request, token, domainEnabled, cacheTime, apisCacheEnabled, appPreferences,
                        resolveTenant, tenantId, apiDomain
                    )
                )
            var newRequest = requestBuilder.build()
            // Pass the API domain as a query parameter when both flags are set
            if (domainEnabled && apisCacheEnabled) {
                val url = newRequest.url.newBuilder()
                    .addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domainName
                    )
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            return chain.proceed(newRequest)
        }
    }
    /**
     * Used by the second section with refreshOnUnauthorized true, and the only refresh interceptor
     * that create adds to a client. It follows TokenRefreshInterceptor, except that an exception
     * during the refresh returns at once instead of falling through.
     */
    internal class TokenRefreshInterceptorC(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // In the second section, this proceed reaches the logging interceptor in non-release
            // builds and then the network.
            var response = chain.proceed(originalRequest)

            // Refresh token only if enabled and when 401 or 403 is returned
            return if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var refreshedJwt: String? = null
                // Refresh token
                try {
                    response.close()
                    // The refresh runs synchronously on the thread that runs this interceptor, so
                    // the caller waits for both the refresh and any retry.
                    val result = ApiClient.refreshToken2(context)
                    
                    // Give up when the refresh call returns the expired token code
                    if (result != null) {
                        val statusCode = result.code()
                        // When the refresh reports the expired token code, the original response
                        // is returned with that code and an empty body, no retry is made, and
                        // nothing is stored.
                        if (statusCode == AuthErrorCodes.expiredTokenCode()) {
                            // Return the response with the expired token code
                            return response.newBuilder()
                                .code(AuthErrorCodes.expiredTokenCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                    }
                    
                    if (result != null) {
                        val refreshResponse = result.body() as RefreshTokenResponse?
                        refreshedJwt = refreshResponse?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The exception path returns immediately with the first status and an empty
                    // body. That is the same outcome as a refresh with no token, reached without
                    // checking refreshedJwt.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // A retry happens at most once and only with a non-null token. Otherwise the first
                // response's status is returned with an empty body.
                refreshedJwt?.let {
                    // The new JWT is stored before the retry headers are built, so later requests
                    // through this client also find it in appPreferences.
                    appPreferences.setJwtToken(it)
                    val request = response.request
                    val newRequest = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                domainEnabled,
                                cacheTime,
                                apisCacheEnabled,
                                appPreferences,
                                resolveTenant,
                                tenantId,
                                apiDomain
                            )
                        )
                        .build()
                    // The retry is made once. With the alternate token provider, buildHeaders gets
                    // the same token object as the header interceptor before it.
                    response = chain.proceed(newRequest)
                } ?: run {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
                response
            } else {
                response
            }
        }
    }
    /**
     * Same rewriting as HeaderInterceptor. It is the third section's header interceptor, for
     * Firebase notification calls.
     */
    internal class HeaderInterceptorC(
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request, token, domainEnabled, cacheTime, apisCacheEnabled, appPreferences,
                        resolveTenant, tenantId, apiDomain
                    )
                )
            var newRequest = requestBuilder.build()
            // Pass the API domain as a query parameter when both flags are set
            if (domainEnabled && apisCacheEnabled) {
                val url = newRequest.url.newBuilder()
                    .addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domainName
                    )
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            return chain.proceed(newRequest)
        }
    }
    /**
     * Same flow as TokenRefreshInterceptor. The third section constructs it with
     * refreshOnUnauthorized false, and with that flag intercept returns the first response
     * unchanged.
     */
    internal class TokenRefreshInterceptorD(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)

            // Refresh token only if enabled and when 401 or 403 is returned
            return if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var refreshedJwt: String? = null
                // Refresh token
                try {
                    // Reached only when refreshOnUnauthorized is true. The first body is closed
                    // before the refresh, so only rebuilt responses are returned from here on.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    
                    // Give up when the refresh call returns the expired token code
                    if (result != null) {
                        val statusCode = result.code()
                        // When the refresh reports the expired token code, the original response
                        // is returned with that code and an empty body, no retry is made, and
                        // nothing is stored.
                        if (statusCode == AuthErrorCodes.expiredTokenCode()) {
                            // Return the response with the expired token code
                            return response.newBuilder()
                                .code(AuthErrorCodes.expiredTokenCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                    }
                    
                    if (result != null) {
                        val refreshResponse = result.body() as RefreshTokenResponse?
                        refreshedJwt = refreshResponse?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A retry happens at most once and only with a non-null token. Otherwise the first
                // response's status is returned with an empty body.
                refreshedJwt?.let {
                    appPreferences.setJwtToken(it)
                    val request = response.request
                    val newRequest = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                domainEnabled,
                                cacheTime,
                                apisCacheEnabled,
                                appPreferences,
                                resolveTenant,
                                tenantId,
                                apiDomain
                            )
                        )
                        .build()
                    response = chain.proceed(newRequest)
                } ?: run {
                    // With no token, the first status is kept and the closed body is replaced by
                    // an empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
                response
            } else {
                response
            }
        }
    }
    /**
     * Same rewriting as HeaderInterceptor. It is the fourth section's header interceptor, for
     * generate code calls.
     */
    internal class HeaderInterceptorD(
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request, token, domainEnabled, cacheTime, apisCacheEnabled, appPreferences,
                        resolveTenant, tenantId, apiDomain
                    )
                )
            // With domainEnabled false, as the fourth section passes it, the request built here is
            // the one sent, with only its headers changed.
            var newRequest = requestBuilder.build()
            // Pass the API domain as a query parameter when both flags are set
            if (domainEnabled && apisCacheEnabled) {
                val url = newRequest.url.newBuilder()
                    .addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domainName
                    )
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            return chain.proceed(newRequest)
        }
    }
    /**
     * Same flow as TokenRefreshInterceptor. The fourth section constructs it with
     * refreshOnUnauthorized false, so with that flag every response passes through unchanged.
     */
    internal class TokenRefreshInterceptorE(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)

            // Refresh token only if enabled and when 401 or 403 is returned
            return if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var refreshedJwt: String? = null
                // Refresh token
                try {
                    response.close()
                    // Any exception thrown while refreshing is caught below and leaves
                    // refreshedJwt null.
                    val result = ApiClient.refreshToken2(context)
                    
                    // Give up when the refresh call returns the expired token code
                    if (result != null) {
                        val statusCode = result.code()
                        // When the refresh reports the expired token code, the original response
                        // is returned with that code and an empty body, no retry is made, and
                        // nothing is stored.
                        if (statusCode == AuthErrorCodes.expiredTokenCode()) {
                            // Return the response with the expired token code
                            return response.newBuilder()
                                .code(AuthErrorCodes.expiredTokenCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                    }
                    
                    if (result != null) {
                        val refreshResponse = result.body() as RefreshTokenResponse?
                        refreshedJwt = refreshResponse?.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A retry happens at most once and only with a non-null token. Otherwise the first
                // response's status is returned with an empty body.
                refreshedJwt?.let {
                    appPreferences.setJwtToken(it)
                    val request = response.request
                    val newRequest = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                domainEnabled,
                                cacheTime,
                                apisCacheEnabled,
                                appPreferences,
                                resolveTenant,
                                tenantId,
                                apiDomain
                            )
                        )
                        .build()
                    // The retry's response replaces the first one and is returned without another
                    // status check.
                    response = chain.proceed(newRequest)
                } ?: run {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
                response
            } else {
                response
            }
        }
    }
    /**
     * Same rewriting as HeaderInterceptor. It is the fifth section's header interceptor, for the
     * second VerifyCodeApiInterface used for device tokens.
     */
    internal class HeaderInterceptorE(
        private val token: HeaderAuthenticationToken,
        private val domainEnabled: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val resolveTenant: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request, token, domainEnabled, cacheTime, apisCacheEnabled, appPreferences,
                        resolveTenant, tenantId, apiDomain
                    )
                )
            // The rebuilt request keeps the original method and body, and buildHeaders supplies
            // every header.
            var newRequest = requestBuilder.build()
            // Pass the API domain as a query parameter when both flags are set
            if (domainEnabled && apisCacheEnabled) {
                val url = newRequest.url.newBuilder()
                    .addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.domainName
                    )
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            return chain.proceed(newRequest)
        }
    }
    /**
     * Delegates to the interface default, which forwards to the Class-based overload. Requests by
     * KClass therefore end up in the single-argument create above, and the extras are not used.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }
    /**
     * Delegates to the interface default, which calls create(modelClass). The extras are ignored,
     * so every creation path builds the same object graph.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }
}
