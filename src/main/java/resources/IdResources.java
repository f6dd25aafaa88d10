/*
 * Static, non-final copies of view id values from the app's generated R class, gathered in one
 * place for other code to read.
 */
package resources;

import com.zaltevex.charge.R;

public abstract class IdResources {

    /**
     * The fully qualified name and the imported R refer to the same class, so both styles yield
     * the same ids.
     */
    public static int main_recycler_view = com.zaltevex.charge.R.id.main_recycler_view;

    /**
     * Each value is read once, when this class is initialized.
     */
    public static int message = R.id.message;
    public static int restartPrinter = R.id.restartPrinter;
    public static int transaction_button = R.id.transaction_button;

    public static int unstable_banner = R.id.unstable_banner;

    public static int print_button = R.id.print_button;

    public static int amount_unset = com.zaltevex.charge.R.id.amount_unset;

    public static int tool_bar_title = com.zaltevex.charge.R.id.tool_bar_title;

    public static int amount_bar = com.zaltevex.charge.R.id.amount_bar;

    // The new arrivals listing and its empty state (newarrivalsmodule bindings).
    public static int headerLayout = R.id.headerLayout;
    public static int headerImage = R.id.headerImage;
    public static int titleText = R.id.titleText;
    public static int productsRecycler = R.id.productsRecycler;
    public static int contentLayout = R.id.contentLayout;
    public static int progressBar = R.id.progressBar;
    public static int messageText = R.id.messageText;
    public static int emptyViewStub = R.id.emptyViewStub;
    public static int noArrivalsImage = R.id.noArrivalsImage;

}
