// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): what an action gave back.
package com.urbanairship.actions;

public final class ActionResult {
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_REJECTED_ARGUMENTS = 2;

    private final ActionValue value;
    private final int status;

    private ActionResult(ActionValue value, int status) {
        this.value = value;
        this.status = status;
    }

    public static ActionResult newEmptyResult() {
        return new ActionResult(new ActionValue(null), STATUS_COMPLETED);
    }

    /**
     * Package-private here, unlike Airship's public newEmptyResultWithStatus.
     */
    static ActionResult rejected() {
        return new ActionResult(new ActionValue(null), STATUS_REJECTED_ARGUMENTS);
    }

    public ActionValue getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }
}
