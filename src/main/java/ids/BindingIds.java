package ids;

/** The data-binding field ids the e-money bindings compare with (the generated BR's _all). */
public abstract class BindingIds {
    public static final int all = 0;
    public static final int handler = 1;
}
