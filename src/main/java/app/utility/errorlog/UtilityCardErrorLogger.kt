/*
 * Schedules a one-time background job that runs ElectricityLogsWorker with error details as its
 * input data. enqueueErrorLog builds that input with buildErrorData, requires a connected network
 * before the job may run, and tags the request.
 */
package app.utility.errorlog

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velrerel.emoneymodule.core.domain.electricity.workers.ElectricityLogsWorker

object UtilityCardErrorLogger {

    /**
     * Every request enqueued here carries this tag, so WorkManager can query or cancel these log
     * jobs as a group.
     */
    private const val TAG = "utility_card_error_log"

    private fun buildErrorData(
        errorLog: String?,
        transactionId: Long?,
        errorCode: String?,
        errorType: String?
    ): Data {
        val builder = Data.Builder()
        // putString takes a nullable value, so a null errorLog, errorCode or type is still written
        // under its key.
        builder.putString("error_log", errorLog)
        // the transaction id is only added when present
        if (transactionId != null) {
            builder.putLong("transaction_id", transactionId)
        }
        builder.putString("error_code", errorCode)
        builder.putString("type", errorType)
        return builder.build()
    }

    fun enqueueErrorLog(
        context: Context,
        errorLog: String?,
        transactionId: Long?,
        errorCode: Int?,
        type: String
    ) {
        // The Int error code is turned into a string, so 404 becomes "404" and null stays null.
        val request = OneTimeWorkRequest.Builder(ElectricityLogsWorker::class.java)
            .setInputData(buildErrorData(errorLog, transactionId, errorCode?.toString(), type))
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(TAG)
            .build()

        // Each call enqueues a new request, and nothing here merges repeated errors.
        WorkManager.getInstance(context).enqueue(request)
    }
}
