/*
 * Logs each in-app message Airship displays, in its string form under the in_app_msg tag, and
 * ignores how the message was resolved.
 */
package com.velrerel.velrerel

import inappmessage.MessageResolution
import inappmessage.DisplayedMessage
import inappmessage.MessageDisplayListener
import com.newrelic.agent.android.instrumentation.LogInstrumentation

class InAppMessageLogger : MessageDisplayListener {
    override fun onMessageDisplayed(scheduleId: String, message: DisplayedMessage) {
        LogInstrumentation.d("in_app_msg", message.toString())
    }

    override fun onMessageResolved(scheduleId: String, message: DisplayedMessage, resolutionInfo: MessageResolution) {

    }

}
