/*
 * Runs as a WorkManager job that sends one electricity log entry built from its input data. doWork
 * first rebuilds the shared ApiClient.client with header, token-refresh and non-release debug
 * interceptors, then builds the repository and use case on top of that client. It blocks the
 * worker thread until sendLogs answers, and SendLogsCallback turns that answer into success or
 * retry.
 */
package com.velrerel.emoneymodule.core.domain.electricity.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.emoneymodule.core.data.remote.electricitycard.ElectricityCardApiInterface
import com.velrerel.emoneymodule.core.data.remote.electricitycard.ElectricityCardRemoteDataSrcImpl
import app.settings3.AppConfig
import kotlinx.coroutines.runBlocking
import app.emoney.mapper.TransactionDetailsMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.electricity.repo.ElectricityCardRepositoryImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import electricity.ElectricityChargeTokenUseCaseImpl
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

class ElectricityLogsWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        // runAttemptCount starts at 0, so runs 0 to 3 try to send; the fifth run, with a count of
        // 4, returns failure and WorkManager stops retrying.
        if (runAttemptCount > 3){
            return Result.failure()
        }

        // Must run before Retrofit is built below, because that builder reads ApiClient.client at
        // that point.
        getClient()

        val repo = ElectricityCardRepositoryImpl(
            ElectricityCardRemoteDataSrcImpl(
                Retrofit.Builder()
                    .baseUrl("https://api.wholesale.example/")
                    .client(ApiClient.client)
                    .addConverterFactory(ApiClient.converterFactory)
                    .build()
                    .create(ElectricityCardApiInterface::class.java)
            ),
            TransactionDetailsMapper()
        )

        val callBack = ElectricityChargeTokenUseCaseImpl(repo, CoroutinesProviderImpl(ResponseMapper()))


        val errorLog = inputData.getString("error_log")
        // The id is read only if it was stored as an Int; an absent key, or one stored as a Long,
        // leaves it null rather than 0.
        val transactionId: Long? = if (inputData.hasKeyWithValueOfType("transaction_id", Int::class.javaObjectType)) inputData.getInt("transaction_id", 0).toLong() else null
        val errorCode = inputData.getString("error_code")
        val requestType = inputData.getString("type")

       // runBlocking with suspendCoroutine holds this background thread until the callback resumes
       // the continuation, which must happen exactly once: with no call doWork never returns, and
       // a second resume throws.
       var result = runBlocking {
            suspendCoroutine<Result> { continuation ->
                callBack.sendLogs(
                    ElectricityLogsRequest(
                        transactionId,
                        errorLog,
                        errorCode,
                        requestType
                    ),
                    SendLogsCallback(continuation)
                )

            }
        }

        return result

    }

    /**
     * Replaces the process-wide ApiClient.client, so every later user of that client gets these
     * interceptors and timeouts.
     */
    private fun getClient() {
        val context = applicationContext

        val newClient: OkHttpClient.Builder
        // newBuilder copies the existing client's interceptors, which are cleared below; without
        // the clear, each worker run would stack another copy of every interceptor.
        val oldClient = ApiClient.client?.newBuilder()

        if( oldClient!=null){
            newClient = oldClient
        }else{
            newClient = OkHttpClient.Builder()
        }



        newClient.interceptors().clear()
        newClient.networkInterceptors().clear()

        val appPreferences = AppPreferences(context)
        val appendDomain = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        // Used in seconds for both the read and connect timeouts; the interceptors receive
        // cacheTime, not this value, as their timeout.
        val timeout = appPreferences.getEmoneyRequestTimeout()
        val loggingInterceptor = HttpLoggingInterceptor()

        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // both interceptors share the same authentication token source
        val token = BearerTokenProvider(context)

        // Added before the refresh interceptor, so it runs first and the refresh interceptor sees
        // requests that already carry these headers.
        val headerInterceptor = HeaderInterceptor(
            token = token,
            attachAuth = false,
            timeout = cacheTime,
            appPreferences = appPreferences,
            withDeviceId = false,
            deviceId = "",
            domain = ApiDomain.VELREREL_DOMAIN,

            appendDomain = appendDomain
        )
        // Given the same header settings as above, so a request retried after a token refresh gets
        // its headers built the same way.
        val tokenRefreshHeader = TokenRefreshInterceptor(
            retryOnAuthFailure = true, context = context, appPreferences = appPreferences,
            token = token,
            attachAuth = false,
            timeout = cacheTime,
            appendDomain = appendDomain,
            withDeviceId = false, domain = ApiDomain.VELREREL_DOMAIN, deviceId = ""
        )
        newClient.addInterceptor(headerInterceptor)
        newClient.addInterceptor(tokenRefreshHeader)


        // Body logging and Stetho inspection are added only outside release builds.
        if (AppConfig.isNotRelease()) {
            newClient.addInterceptor(loggingInterceptor)
            newClient.addNetworkInterceptor(StethoInterceptor())
        }

        newClient
            .readTimeout((timeout), TimeUnit.SECONDS)
            .connectTimeout((timeout), TimeUnit.SECONDS)
        // initialize apiclient with the newly constructed http client object
        ApiClient.client = newClient.build()
    }
}
