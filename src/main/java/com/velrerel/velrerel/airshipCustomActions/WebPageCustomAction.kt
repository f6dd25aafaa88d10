/*
 * Airship custom action for web pages that forwards the argument's string value on EventHub as
 * external_web_page_url.
 */
package com.velrerel.velrerel.airshipCustomActions

import actionargs.ActionArgs
import com.velrerel.basemodule.models.MessageEvent
import com.urbanairship.actions.Action
import com.urbanairship.actions.ActionResult
import events.EventHub

class WebPageCustomAction  : Action() {

    /**
     * Rejects situation codes 1 and 2 and accepts every other situation.
     */
    override fun acceptsArguments(arguments: ActionArgs): Boolean {
        return arguments.getSituation() != 1 &&
                arguments.getSituation() != 2
    }
    override fun perform(arguments: ActionArgs): ActionResult {
        EventHub.getInstance().post(MessageEvent("external_web_page_url", pushNotificationArgument = arguments.getValue().getString()))
        return ActionResult.newEmptyResult()
    }

}
