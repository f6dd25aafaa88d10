/*
 * Re-exports the help module's navigation action and destination ids as static int constants, so
 * screens can name them through one class. Some constants are named differently from their R.id
 * field, such as actionToComplaintFinalPage and orderIssueSent, so a search by the resource name
 * alone misses them. The ids are plain ints; navigating with an action that the current
 * destination does not declare fails at run time, not at compile time.
 */
package navigation;

import com.velrerel.helpmodule.R;

/**
 * Actions and destinations of the help centre's screens (res/xml/nav_help.xml).
 */
public final class NavActionIds {
    private NavActionIds() {
    }

    public static final int actionNewHelpFragmentToIssueReasonsFragment = R.id.action_newHelpFragment_to_issueReasonsFragment;
    public static final int actionNewHelpFragmentToOrderIssueFragment = R.id.action_newHelpFragment_to_orderIssueFragment;
    public static final int actionNewHelpFragmentToSuggestionsFragment = R.id.action_newHelpFragment_to_suggestionsFragment;
    public static final int actionNewHelpFragmentToRunningRequestDialog = R.id.action_newHelpFragment_to_runningRequestDialog;
    public static final int actionNewHelpFragmentToRunningConversationDialog = R.id.action_newHelpFragment_to_runningConversationDialog;
    public static final int actionNewHelpFragmentToCurrentComplaintsFragment = R.id.action_newHelpFragment_to_currentComplaintsFragment;
    public static final int actionNewHelpFragmentToContactUsBottomSheet = R.id.action_newHelpFragment_to_contactUsBottomSheet;
    public static final int actionNewHelpFragmentToComplaintAddCommentFragment = R.id.action_newHelpFragment_to_complaintAddCommentFragment;
    public static final int actionOrderIssueFragmentToIssueReasonsFragment = R.id.action_orderIssueFragment_to_issueReasonsFragment;
    public static final int actionToComplaintFinalPage = R.id.action_complaintAddCommentFragment_to_complaintFinalPageFragment;
    public static final int actionComplaintFinalPageFragmentToNewHelpFragment = R.id.action_complaintFinalPageFragment_to_newHelpFragment;
    /**
     * newHelpPopUpDestination and popUpTarget both hold R.id.newHelpFragment, a destination id
     * rather than an action id, so the two are interchangeable.
     */
    public static final int newHelpPopUpDestination = R.id.newHelpFragment;
    public static final int popUpTarget = R.id.newHelpFragment;
    /**
     * The resource names in this group start from a help screen other than newHelpFragment; an
     * action id only resolves from the destination, or the graph, that declares it.
     */
    public static final int actionHelpToOrderProblem = R.id.action_help_to_orderProblem;
    public static final int actionHelpToAccountProblem = R.id.action_help_to_accountProblem;
    public static final int actionHelpToSuggestion = R.id.action_help_to_suggestion;
    public static final int actionHelpToTutorials = R.id.action_help_to_tutorials;
    public static final int actionHelpToFaqsDetails = R.id.action_help_to_faqsDetails;
    public static final int actionTutorialListToTutorialDetails = R.id.action_tutorialList_to_tutorialDetails;
    public static final int actionAccountHelpToActivation = R.id.action_accountHelp_to_activation;
    public static final int actionAccountHelpToChangePhone = R.id.action_accountHelp_to_changePhone;
    public static final int actionAccountHelpToProfileIssues = R.id.action_accountHelp_to_profileIssues;
    public static final int actionAccountHelpToComplaintSuccess = R.id.action_accountHelp_to_complaintSuccess;
    public static final int actionChangePhoneToComplaintSuccess = R.id.action_changePhone_to_complaintSuccess;
    /**
     * orderIssueSent reads action_sendOrderIssue_to_complaintSuccess; the two
     * ...ToComplaintSuccess constants above also end at complaintSuccess, going by their resource
     * names.
     */
    public static final int orderIssueSent = R.id.action_sendOrderIssue_to_complaintSuccess;
}
