package com.velrerel.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Receives the SMS consent broadcast of the SMS retriever: hands the listener the consent intent
 * that shows the user the message, or reports a failure when the broadcast carries none (timeout).
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }

    private var listener: SmsBroadcastReceiverListener? = null

    fun setListener(listener: SmsBroadcastReceiverListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        @Suppress("DEPRECATION")
        val consentIntent = intent.extras?.get(SmsRetriever.EXTRA_CONSENT_INTENT) as? Intent
        if (consentIntent != null) listener?.onSuccess(consentIntent) else listener?.onFailure()
    }
}
