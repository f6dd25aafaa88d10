// Stand-in for androidx.localbroadcastmanager (Google-only AAR): in-process broadcasts, handed on the main
// thread to each receiver whose filter matches.
package androidx.localbroadcastmanager.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

class LocalBroadcastManager private constructor(private val appContext: Context) {
    private val receivers = mutableListOf<Pair<BroadcastReceiver, IntentFilter>>()
    private val handler = Handler(Looper.getMainLooper())

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) = synchronized(receivers) {
        receivers += receiver to filter
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) = synchronized(receivers) {
        receivers.removeAll { it.first === receiver }
    }

    private fun matching(intent: Intent): List<BroadcastReceiver> = synchronized(receivers) {
        receivers.filter {
            it.second.match(intent.action, intent.resolveTypeIfNeeded(appContext.contentResolver), intent.scheme,
                intent.data, intent.categories, "LocalBroadcastManager") >= 0
        }.map { it.first }
    }

    /** Queues [intent] for its receivers; true when any matched. */
    fun sendBroadcast(intent: Intent): Boolean {
        val targets = matching(intent)
        if (targets.isEmpty()) return false
        // Receivers are fixed at send time, so one unregistered before this post runs still
        // receives the intent, unlike the library.
        handler.post { targets.forEach { it.onReceive(appContext, intent) } }
        return true
    }

    fun sendBroadcastSync(intent: Intent) {
        // Unlike the library, broadcasts still queued by sendBroadcast are not delivered first.
        matching(intent).forEach { it.onReceive(appContext, intent) }
    }

    companion object {
        private var instance: LocalBroadcastManager? = null

        @JvmStatic
        fun getInstance(context: Context): LocalBroadcastManager = synchronized(this) {
            instance ?: LocalBroadcastManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
