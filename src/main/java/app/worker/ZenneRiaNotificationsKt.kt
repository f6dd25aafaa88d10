/*
 * Schedules and cancels a daily job run by MPZenneRiaNotificationWorker through WorkManager.
 * Scheduling enqueues it as unique periodic work under the KEEP policy, so repeated calls leave an
 * existing schedule in place instead of restarting it. Cancelling removes all work that carries
 * the shared tag.
 */
package app.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.velrerel.velrerel.notificationworker.MPZenneRiaNotificationWorker
import java.util.concurrent.TimeUnit

fun cancelZenneRiaWork(context: Context) {
    WorkManager.getInstance(context)
        .cancelAllWorkByTag("mp_cart_limitation_worker_tag")
}

fun scheduleZenneRiaWork(context: Context) {
    // The first run waits ten seconds and every run needs a connected network; this tag must match
    // the one in cancelZenneRiaWork or cancelling will miss this work.
    val workRequest = PeriodicWorkRequest.Builder(
        MPZenneRiaNotificationWorker::class.java,
        1L, TimeUnit.DAYS
    ).setInitialDelay(10L, TimeUnit.SECONDS)
        .addTag("mp_cart_limitation_worker_tag")
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()
        ).build()
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            "mp_cart_limitation_notification_name",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
}
