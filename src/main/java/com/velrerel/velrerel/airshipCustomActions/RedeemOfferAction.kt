/*
 * Airship custom action for offers: posts the argument value's string form on EventHub as
 * add_to_offer_argument_action, without logging, and returns an empty result.
 */
package com.velrerel.velrerel.airshipCustomActions

import actionargs.ActionArgs
import com.velrerel.basemodule.models.MessageEvent
import com.urbanairship.actions.Action
import com.urbanairship.actions.ActionResult
import events.EventHub

class RedeemOfferAction : Action() {

    override fun perform(arguments: ActionArgs): ActionResult {
        EventHub.getInstance().post(MessageEvent("add_to_offer_argument_action", pushNotificationArgument = arguments.getValue().toString()))
        return ActionResult.newEmptyResult()
    }

}
