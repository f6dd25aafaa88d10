/*
 * Gives the help module's view ids fixed names, each field copying the R.id of the same name, for
 * bindings to look views up with.
 */
package helplayouts;

import com.velrerel.helpmodule.R;

/**
 * The views that the legacy help screens' bindings look up by id.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int backIcon = R.id.backIcon;
    /** The legacy help's suggestion form (WriteCommentFragment). */
    public static final int suggestionFormFragment = R.id.suggestionFormFragment;
    public static final int subtitle = R.id.subtitle;
    public static final int suggestionsList = R.id.suggestionsList;
    public static final int title = R.id.title;
    public static final int tutorialsList = R.id.tutorialsList;
    public static final int divider = R.id.divider;
    public static final int phoneText = R.id.phoneText;
    public static final int infoText = R.id.infoText;
    /**
     * Four ids numbered first to fourth follow; they carry only an ordinal in their names, so
     * their screen order comes from the layout and not from this table.
     */
    public static final int firstView = R.id.firstView;
    public static final int secondView = R.id.secondView;
    public static final int thirdView = R.id.thirdView;
    public static final int fourthView = R.id.fourthView;
}
