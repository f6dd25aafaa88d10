package app.authmodule.resources;

/**
 * The data-binding variable ids of the auth module's layouts (the ids a BR class holds): each
 * binding's setVariable and field-change callbacks compare against these. An observable field
 * reports a new value under the id of all properties, so the names the bindings give a field's
 * value (all, code, field, text) share that id.
 */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int all = _all;
    public static final int code = _all;
    public static final int field = _all;
    public static final int text = _all;
    public static final int fragment = 1;
    public static final int fragmentHandler = 2;
    public static final int handler = 3;
    public static final int securityQuestion = 4;
    public static final int viewModel = 5;

    private BindingVariables() {
    }
}
