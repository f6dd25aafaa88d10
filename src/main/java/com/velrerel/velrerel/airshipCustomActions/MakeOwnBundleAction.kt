/*
 * Airship custom action for the make-your-own-bundle cart flow: it logs the argument value and
 * posts its string form on EventHub under make_own_bundle_argument_action.
 */
package com.velrerel.velrerel.airshipCustomActions

import actionargs.ActionArgs
import com.velrerel.basemodule.models.MessageEvent
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.urbanairship.actions.Action
import com.urbanairship.actions.ActionResult
import events.EventHub

@Instrumented
class MakeOwnBundleAction  : Action() {

    /**
     * Returns an empty result, so Airship gets no value back from the action.
     */
    override fun perform(arguments: ActionArgs): ActionResult {
        LogInstrumentation.d("airship-action",arguments.getValue().toString())
        EventHub.getInstance().post(MessageEvent("make_own_bundle_argument_action", pushNotificationArgument = arguments.getValue().toString()))
        return ActionResult.newEmptyResult()
    }

}
