package app.resources;

public abstract class BindingIds {
    /**
     * These static final ints are compile-time constants, so callers compile in their values.
     */
    public final static int MAX_MODE = 6;
    public static final int DEFAULT_MODE = 0;
    /**
     * The cart and checkout module's one binding variable (viewModel), under the name its bindings use.
     */
    public static final int maxMode = 1;
}
