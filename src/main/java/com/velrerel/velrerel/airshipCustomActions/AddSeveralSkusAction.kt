/*
 * Airship custom action for adding several SKUs: it logs the action's argument value and posts
 * that value's string form on EventHub under add_several_skus_argument_action.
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
class AddSeveralSkusAction  : Action() {

    /**
     * Returns an empty result, so Airship gets no value back from the action.
     */
    override fun perform(arguments: ActionArgs): ActionResult {
        LogInstrumentation.d("airship-action",arguments.getValue().toString())
        EventHub.getInstance().post(MessageEvent("add_several_skus_argument_action", pushNotificationArgument = arguments.getValue().toString()))
        return ActionResult.newEmptyResult()
    }

}
