package resources;

/**
 * Binding variable ids that the legacy help screens' bindings read from this table.
 */
public final class BindingConstants {
    private BindingConstants() {
    }

    public static final int _all = 0;
    public static final int clickHandler = 2;
}
