package app.resources;

public abstract class BindingIds {
    /**
     * These static final ints are compile-time constants, so callers compile in their values.
     */
    public final static int MAX_MODE = 6;
    public static final int DEFAULT_MODE = 0;
}
