/*
 * Gives home module view ids fixed names for the bindings, each copying an id from
 * com.velrerel.homemodule R.id. Apart from one renamed entry, each field has the same name as the
 * id it reads. The list is otherwise in alphabetical order.
 */
package homeres;

import com.velrerel.homemodule.R;

/**
 * View ids that the home module bindings read from this table.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int appBarLayout = R.id.appBarLayout;
    public static final int bundlesList = R.id.bundlesList;
    public static final int cancelButton = R.id.cancelButton;
    /**
     * The name here differs from the id it reads: the id brandsFragment is reached as
     * destinationBrands, so a search for brandsFragment will not match the field name. That
     * difference also explains why it sits out of alphabetical order.
     */
    public static final int destinationBrands = R.id.brandsFragment;
    public static final int categoriesIcon = R.id.categoriesIcon;
    public static final int categoriesList = R.id.categoriesList;
    public static final int categoriesSubtitle = R.id.categoriesSubtitle;
    public static final int categoriesTitle = R.id.categoriesTitle;
    public static final int contentLayout = R.id.contentLayout;
    public static final int descriptionView = R.id.descriptionView;
    public static final int doneButton = R.id.doneButton;
    public static final int filterButton = R.id.filterButton;
    public static final int guideCard = R.id.guideCard;
    public static final int guideImage = R.id.guideImage;
    public static final int guideMessage = R.id.guideMessage;
    public static final int guideStepText = R.id.guideStepText;
    public static final int headerImage = R.id.headerImage;
    public static final int headerLayout = R.id.headerLayout;
    public static final int headerList = R.id.headerList;
    public static final int headerTitle = R.id.headerTitle;
    public static final int itemsList = R.id.itemsList;
    public static final int nextStepCard = R.id.nextStepCard;
    public static final int search = R.id.search;
    public static final int searchView = R.id.searchView;
    public static final int sendInvitesButton = R.id.sendInvitesButton;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleView = R.id.titleView;
    public static final int toolbarTitle = R.id.toolbarTitle;
}
