// Stand-in for androidx.work:work-runtime (Google-only AAR): WorkManager runs the work it is given on the main
// looper after the request's initial delay (constraints are taken as met), again after a retry, and every period
// for periodic work, until it is cancelled.
package androidx.work

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.TimeUnit

class Data private constructor(private val values: Map<String, Any?>) {
    fun getString(key: String): String? = values[key] as? String
    fun getInt(key: String, defaultValue: Int): Int = (values[key] as? Int) ?: defaultValue
    fun getLong(key: String, defaultValue: Long): Long = (values[key] as? Long) ?: defaultValue
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = (values[key] as? Boolean) ?: defaultValue
    fun <T> hasKeyWithValueOfType(key: String, klass: Class<T>): Boolean = values[key]?.let { klass.isAssignableFrom(it.javaClass) } ?: false
    val keyValueMap: Map<String, Any?> get() = values

    class Builder {
        private val values = LinkedHashMap<String, Any?>()
        fun putString(key: String, value: String?) = apply { values[key] = value }
        fun putInt(key: String, value: Int) = apply { values[key] = value }
        fun putLong(key: String, value: Long) = apply { values[key] = value }
        fun putBoolean(key: String, value: Boolean) = apply { values[key] = value }
        fun build() = Data(LinkedHashMap(values))
    }

    companion object {
        @JvmField
        val EMPTY = Builder().build()
    }
}

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED }

class Constraints private constructor(val requiredNetworkType: NetworkType) {
    class Builder {
        private var networkType = NetworkType.NOT_REQUIRED
        fun setRequiredNetworkType(networkType: NetworkType) = apply { this.networkType = networkType }
        fun build() = Constraints(networkType)
    }

    companion object {
        @JvmField
        val NONE = Constraints(NetworkType.NOT_REQUIRED)
    }
}

enum class ExistingPeriodicWorkPolicy { KEEP, REPLACE, UPDATE, CANCEL_AND_REENQUEUE }

enum class ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }

class WorkerParameters internal constructor(val id: UUID, val inputData: Data, val tags: Set<String>, val runAttemptCount: Int)

abstract class ListenableWorker(val applicationContext: Context, private val workerParams: WorkerParameters) {
    val id: UUID get() = workerParams.id
    val inputData: Data get() = workerParams.inputData
    val tags: Set<String> get() = workerParams.tags
    val runAttemptCount: Int get() = workerParams.runAttemptCount

    abstract class Result {
        class Success internal constructor(val outputData: Data) : Result()
        class Failure internal constructor(val outputData: Data) : Result()
        class Retry internal constructor() : Result()

        companion object {
            @JvmStatic fun success(): Result = Success(Data.EMPTY)
            @JvmStatic fun success(outputData: Data): Result = Success(outputData)
            @JvmStatic fun failure(): Result = Failure(Data.EMPTY)
            @JvmStatic fun retry(): Result = Retry()
        }
    }

    internal abstract fun runWork(): Result
}

abstract class Worker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {
    abstract fun doWork(): Result

    override fun runWork(): Result = doWork()
}

abstract class WorkRequest internal constructor(
    val id: UUID,
    internal val workerClass: Class<out ListenableWorker>,
    internal val inputData: Data,
    internal val initialDelayMillis: Long,
    val tags: Set<String>,
    internal val periodMillis: Long,
) {
    abstract class Builder<B : Builder<B, W>, W : WorkRequest> internal constructor(internal val workerClass: Class<out ListenableWorker>) {
        internal var inputData = Data.EMPTY
        internal var initialDelayMillis = 0L
        internal val tags = LinkedHashSet<String>()

        @Suppress("UNCHECKED_CAST")
        private fun self() = this as B
        fun setInputData(inputData: Data): B = self().also { it.inputData = inputData }
        fun setInitialDelay(duration: Long, timeUnit: TimeUnit): B = self().also { it.initialDelayMillis = timeUnit.toMillis(duration) }
        fun addTag(tag: String): B = self().also { it.tags += tag }
        /**
         * The constraints are dropped, so work runs whatever the network. The library holds work
         * until its constraints are met.
         */
        fun setConstraints(constraints: Constraints): B = self()
        abstract fun build(): W
    }
}

class OneTimeWorkRequest internal constructor(builder: Builder) :
    WorkRequest(UUID.randomUUID(), builder.workerClass, builder.inputData, builder.initialDelayMillis, builder.tags.toSet(), 0L) {
    class Builder(workerClass: Class<out ListenableWorker>) : WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {
        override fun build() = OneTimeWorkRequest(this)
    }

    companion object {
        @JvmStatic
        fun from(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest = Builder(workerClass).build()
    }
}

class PeriodicWorkRequest internal constructor(builder: Builder) :
    WorkRequest(UUID.randomUUID(), builder.workerClass, builder.inputData, builder.initialDelayMillis, builder.tags.toSet(), builder.periodMillis) {
    class Builder(workerClass: Class<out ListenableWorker>, repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) :
        WorkRequest.Builder<Builder, PeriodicWorkRequest>(workerClass) {
        /**
         * Any period is taken as given, while the library raises intervals under 15 minutes to 15
         * minutes.
         */
        internal val periodMillis = repeatIntervalTimeUnit.toMillis(repeatInterval)
        override fun build() = PeriodicWorkRequest(this)
    }
}

class WorkManager private constructor(private val context: Context) {
    private class Scheduled(val request: WorkRequest, var attempt: Int, val uniqueName: String?) {
        var cancelled = false
    }

    /**
     * Workers run on the main thread and nothing outlives the process. The library runs
     * Worker.doWork on a background executor and keeps work in a database across restarts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val scheduled = mutableListOf<Scheduled>()

    fun enqueue(request: WorkRequest) = schedule(Scheduled(request, 0, null), request.initialDelayMillis)

    fun enqueueUniquePeriodicWork(uniqueWorkName: String, existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy, periodicWork: PeriodicWorkRequest) {
        val existing = scheduled.filter { it.uniqueName == uniqueWorkName && !it.cancelled }
        if (existing.isNotEmpty()) {
            if (existingPeriodicWorkPolicy == ExistingPeriodicWorkPolicy.KEEP) return
            // REPLACE, UPDATE and CANCEL_AND_REENQUEUE all cancel the old work and start anew
            // here. The library's UPDATE keeps the existing work and changes its specification.
            existing.forEach { cancel(it) }
        }
        schedule(Scheduled(periodicWork, 0, uniqueWorkName), periodicWork.initialDelayMillis)
    }

    fun cancelAllWorkByTag(tag: String) = scheduled.filter { tag in it.request.tags }.forEach { cancel(it) }

    fun cancelUniqueWork(uniqueWorkName: String) = scheduled.filter { it.uniqueName == uniqueWorkName }.forEach { cancel(it) }

    fun cancelWorkById(id: UUID) = scheduled.filter { it.request.id == id }.forEach { cancel(it) }

    private fun cancel(work: Scheduled) {
        work.cancelled = true
        scheduled.remove(work)
    }

    private fun schedule(work: Scheduled, delayMillis: Long) {
        if (work !in scheduled) scheduled += work
        handler.postDelayed({ run(work) }, delayMillis)
    }

    private fun run(work: Scheduled) {
        if (work.cancelled) return
        val request = work.request
        val worker = request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, WorkerParameters(request.id, request.inputData, request.tags, work.attempt))
        val result = try {
            worker.runWork()
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        }
        when {
            // Retry waits 30 s times the attempt count (30, 60, 90 s), a linear backoff. The
            // library's default is exponential from 30 s (30, 60, 120 s).
            result is ListenableWorker.Result.Retry -> { work.attempt++; schedule(work, BACKOFF_MILLIS * work.attempt) }
            request.periodMillis > 0 -> { work.attempt = 0; schedule(work, request.periodMillis) }
            else -> scheduled.remove(work)
        }
    }

    companion object {
        private const val BACKOFF_MILLIS = 30_000L
        private var instance: WorkManager? = null

        @JvmStatic
        fun getInstance(context: Context): WorkManager = synchronized(this) {
            instance ?: WorkManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
