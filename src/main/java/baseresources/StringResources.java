package baseresources;

import com.velrerel.basemodule.R;

/**
 * Strings that the legacy help's suggestion form reads from this table.
 */
public final class StringResources {
    private StringResources() {
    }

    public static final int empty_message_error = R.string.empty_message_error;
    public static final int other_suggestions_hint = R.string.other_suggestions_hint;
    public static final int areaVoteTitleStart = R.string.area_vote_title_start;
    public static final int areaVoteTitleMiddle = R.string.area_vote_title_middle;
}
