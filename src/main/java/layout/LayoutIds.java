package layout;

import com.velrerel.loyalty.R;

/** The loyalty challenges page's layout. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int challenges = R.layout.fragment_challenges;
}
