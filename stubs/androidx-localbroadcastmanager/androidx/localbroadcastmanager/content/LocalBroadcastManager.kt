// Stand-in for androidx.localbroadcastmanager:localbroadcastmanager (Google-only AAR): the in-process
// receiver registry, keeping each receiver with its filter.
package androidx.localbroadcastmanager.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

class LocalBroadcastManager private constructor() {
    private val receivers = mutableListOf<Pair<BroadcastReceiver, IntentFilter>>()

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        synchronized(receivers) { receivers += receiver to filter }
    }

    companion object {
        private var instance: LocalBroadcastManager? = null

        @JvmStatic
        fun getInstance(context: Context): LocalBroadcastManager =
            synchronized(this) { instance ?: LocalBroadcastManager().also { instance = it } }
    }
}
