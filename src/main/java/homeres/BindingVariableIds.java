package homeres;

/**
 * Binding variable ids that the home module bindings read from this table.
 */
public final class BindingVariableIds {
    private BindingVariableIds() {
    }

    public static final int all = 0;
    public static final int handler = 2;
    public static final int viewModel = 3;
}
