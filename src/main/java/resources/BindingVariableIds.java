package resources;

/**
 * Binding variable ids that the home module bindings read from this table.
 */
public final class BindingVariableIds {
    private BindingVariableIds() {
    }

    public static final int _all = 0;
}
