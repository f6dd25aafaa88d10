package resources;

/**
 * The layouts screens read by name (the e-money date filter options).
 */
public final class Layouts {
    private Layouts() {
    }

    public static final int layoutEmoneyDateFilter = com.velrerel.emoneymodule.R.layout.layout_emoney_date_filter;
}
