package resources;

/**
 * The cart and checkout module's binding variable ids, as its DataBinderMapperImpl names them.
 */
public final class BindingIds {
    private BindingIds() {
    }

    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int all = _all;
}
