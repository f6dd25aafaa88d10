// Stand-in for Airship's action arguments (com.urbanairship:urbanairship-core, an AAR), imported
// by the app under this package name: the value an action runs with and the situation it runs
// in (0 manual, 1 push received, 2 push opened, 3 web view, 4/5 notification button, 6 automation).
package actionargs;

import com.urbanairship.actions.ActionValue;

public class ActionArgs {
    public static final int SITUATION_MANUAL_INVOCATION = 0;
    public static final int SITUATION_PUSH_RECEIVED = 1;
    public static final int SITUATION_PUSH_OPENED = 2;
    public static final int SITUATION_WEB_VIEW_INVOCATION = 3;
    public static final int SITUATION_AUTOMATION = 6;

    private final int situation;
    private final ActionValue value;

    public ActionArgs(int situation, ActionValue value) {
        this.situation = situation;
        this.value = value == null ? new ActionValue(null) : value;
    }

    public int getSituation() {
        return situation;
    }

    public ActionValue getValue() {
        return value;
    }
}
