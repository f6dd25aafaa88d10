/*
 * Gives help module string ids fixed names, each field copying the R.string id of the same name
 * when the class loads. Callers resolve the text from the int with a Context, so these fields
 * never hold the words themselves.
 */
package helplayouts;

import com.velrerel.helpmodule.R;

/**
 * The strings that the legacy help, tutorial and FAQ screens read by name.
 */
public final class StringResources {
    private StringResources() {
    }

    public static final int help_text = R.string.help_text;
    public static final int tutorials_title = R.string.tutorials_title;
    public static final int faqs_details_title = R.string.faqs_details_title;
    public static final int suggestions_title = R.string.suggestions_title;
    public static final int order_problem_title = R.string.order_problem_title;
    /**
     * This field and the five below all follow one naming pattern, a title string for one kind of
     * comment or suggestion, and they end the table.
     */
    public static final int delivery_comment_title = R.string.delivery_comment_title;
    public static final int needed_product_title = R.string.needed_product_title;
    public static final int app_comment_title = R.string.app_comment_title;
    public static final int price_comment_title = R.string.price_comment_title;
    public static final int comment_on_product_title = R.string.comment_on_product_title;
    public static final int other_suggestions_title = R.string.other_suggestions_title;
}
