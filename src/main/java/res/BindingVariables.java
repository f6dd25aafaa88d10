package res;

/**
 * The order-history module's binding variable ids, as its DataBinderMapperImpl names them.
 */
public final class BindingVariables {
    private BindingVariables() {
    }

    public static final int _all = 0;
    public static final int viewModel = 1;
}
