/*
 * Runs a suspend request on the IO dispatcher and hands its outcome to a callback on the main
 * dispatcher. A returned value arrives as Success and any other exception as ErrorResult. The
 * returned Job is the main-dispatcher launch.
 */
package app.result2

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import network.HttpErrorException

class CoroutinesProviderImpl(private val dispatcher: BaseCoroutineDispatcher) : CoroutinesProvider
{
    override fun request(
        request: suspend (() -> Any?),
        callback: ((result: CoroutinesHelpers) -> Unit)
    ): Job
    {
        return CoroutineScope(dispatcher.main()).launch {
            try
            {
                val result: Any? = CoroutineScope(dispatcher.io()).async { request() }.await()
                callback.invoke(Success(data = result))
            } catch (e: CancellationException)
            {
                // Rethrown so that a cancelled Job ends quietly instead of reaching the callback
                // as an ErrorResult.
                throw e
            } catch (e: Exception)
            {
                // An HTTP error answer goes on with its body read out, as HttpErrorException.
                callback.invoke(ErrorResult(error = HttpErrorException.from(e)))
            }
        }
    }
}
