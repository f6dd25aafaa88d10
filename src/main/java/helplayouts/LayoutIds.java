/*
 * Gives the help module's data-binding layouts fixed names, each field copying one id from the
 * help module's R.layout when the class loads. Several layouts appear twice, under a snake_case
 * name and a camelCase name holding the same id. A lookup that compares an incoming int with these
 * fields therefore cannot tell which of the two names was meant. Retargeting one name of a pair
 * leaves its twin on the old layout.
 */
package helplayouts;

import com.velrerel.helpmodule.R;

/**
 * The help module's data-binding layouts, as its DataBinderMapperImpl looks them up.
 */
public final class LayoutIds {
    /**
     * The class holds only static ids, so nothing may create an instance of it.
     */
    private LayoutIds() {
    }

    public static final int dialog_running_request = R.layout.dialog_running_request;
    public static final int fragment_complaint_success = R.layout.fragment_complaint_success;
    public static final int fragment_current_complaints = R.layout.fragment_current_complaints;
    public static final int fragment_help_new = R.layout.fragment_help_new;
    /**
     * This is the same id as fragment_help_new, so either name matches fragment_help_new.
     */
    public static final int fragmentHelpNew = R.layout.fragment_help_new;
    /**
     * This is the same id as fragment_current_complaints, under the name some screens read.
     */
    public static final int currentComplaints = R.layout.fragment_current_complaints;
    public static final int fragment_privacy_policy = R.layout.fragment_privacy_policy;
    /**
     * This is the same id as fragment_privacy_policy.
     */
    public static final int fragmentPrivacyPolicy = R.layout.fragment_privacy_policy;
    public static final int fragment_send_order_issue = R.layout.fragment_send_order_issue;
    public static final int inner_toolbar = R.layout.inner_toolbar;
    public static final int fragment_profile_info = R.layout.fragment_profile_info;
    public static final int issued_order_layout = R.layout.issued_order_layout;
    public static final int item_faqs = R.layout.item_faqs;
    public static final int layout_account_activation_info_not_completed = R.layout.layout_account_activation_info_not_completed;
    public static final int layout_account_help_toolbar = R.layout.layout_account_help_toolbar;
    public static final int layout_call_center_number = R.layout.layout_call_center_number;
    public static final int layout_custom_toolbar = R.layout.layout_custom_toolbar;
    public static final int layout_guide_item = R.layout.layout_guide_item;
    public static final int layout_help_activate_account_toolbar = R.layout.layout_help_activate_account_toolbar;
    public static final int layout_help_change_phone_toolbar = R.layout.layout_help_change_phone_toolbar;
    public static final int fragment_help = R.layout.fragment_help;
    public static final int fragment_general_suggestions = R.layout.fragment_general_suggestions;
    public static final int fragment_order_problem = R.layout.fragment_order_problem;
    public static final int fragment_suggestion_success = R.layout.fragment_suggestion_success;
    public static final int fragment_tutorial_list = R.layout.fragment_tutorial_list;
    public static final int fragment_tutorial_details = R.layout.fragment_tutorial_details;
    public static final int fragment_faqs_details = R.layout.fragment_faqs_details;
    /**
     * This is the same id as layout_call_center_number, which is declared higher up under its
     * snake_case name.
     */
    public static final int layoutCallCenterNumber = R.layout.layout_call_center_number;
    public static final int fragment_account_help = R.layout.fragment_account_help;
    public static final int fragment_help_change_phone = R.layout.fragment_help_change_phone;
    public static final int fragment_help_account_activation = R.layout.fragment_help_account_activation;
    /**
     * Only a camelCase name exists for fragment_area_vote_success; this table has no snake_case
     * twin for it.
     */
    public static final int fragmentAreaVoteSuccess = R.layout.fragment_area_vote_success;
}
