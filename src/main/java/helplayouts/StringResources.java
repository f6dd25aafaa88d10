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
}
