/*
 * Adapts a sendLogs callback to a suspended worker. A Success result resumes the continuation with
 * success, and any other result resumes it with retry, so WorkManager runs the job again.
 */
package com.velrerel.emoneymodule.core.domain.electricity.workers

import androidx.work.ListenableWorker
import app.result2.CoroutinesHelpers
import app.result2.Success
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SendLogsCallback( private  val continuation : Continuation<ListenableWorker.Result>): Function1<CoroutinesHelpers, Unit> {
   override fun invoke(result: CoroutinesHelpers) {
       if (result is Success) {
           continuation.resume(ListenableWorker.Result.success())
       } else {
           continuation.resume(ListenableWorker.Result.retry())
       }
   }

}
