package resources;

/**
 * The nested navigation graphs screens set by name (the date filter sheet's, res/xml/nav_date_filter.xml).
 */
public final class NavGraphs {
    private NavGraphs() {
    }

    public static final int dateFilterGraph = com.velrerel.emoneymodule.R.xml.nav_date_filter;
}
