package strings;

import com.velrerel.helpmodule.R;

/** The legacy help's profile-issues texts, read by name. */
public final class StringResources {
    private StringResources() {
    }

    public static final int profile_issues_title = R.string.help_profile_issues_title;
    public static final int required_field_message = R.string.help_required_field_message;
}
