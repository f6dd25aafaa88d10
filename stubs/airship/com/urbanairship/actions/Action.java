// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): a named piece of work
// that a push, message or link can trigger; run() checks the arguments, then performs.
package com.urbanairship.actions;

import actionargs.ActionArgs;

public abstract class Action {
    public boolean acceptsArguments(ActionArgs arguments) {
        return true;
    }

    public abstract ActionResult perform(ActionArgs arguments);

    public final ActionResult run(ActionArgs arguments) {
        if (!acceptsArguments(arguments)) return ActionResult.rejected();
        return perform(arguments);
    }
}
