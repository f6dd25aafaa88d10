/*
 * Holds layout resource ids as public static int fields of three kinds. The first kind is raw
 * literals whose names repeat their values. The second is copies of the com.velrerel.authmodule
 * R.layout fields under the same names. The third is two aliases of those copies. No field is
 * final, so each is an ordinary mutable static shared by the whole process; all are set once, in
 * textual order, when the class is first initialized, and nothing here reassigns them afterwards.
 */
package app.authmodule.resources;

import androidx.annotation.LayoutRes;

/**
 * Being abstract with only static members, the class is read as LayoutIds.x; `new LayoutIds()`
 * does not compile.
 */
public abstract class LayoutIds {

  @LayoutRes
  public static int layout2131558495 = 2131558495;
  @LayoutRes
  public static int layout2131558512 = 2131558512;
  @LayoutRes
  public static int layout2131558513 = 2131558513;
  @LayoutRes
  public static int layout2131558514 = 2131558514;
  @LayoutRes
  public static int layout2131558543 = 2131558543;
  @LayoutRes
  public static int layout2131558545 = 2131558545;
  @LayoutRes
  public static int layout2131558556 = 2131558556;
  @LayoutRes
  public static int layout2131558562 = 2131558562;
  @LayoutRes
  public static int layout2131558563 = 2131558563;
  @LayoutRes
  public static int layout2131558564 = 2131558564;
  @LayoutRes
  public static int layout2131558565 = 2131558565;
  @LayoutRes
  public static int layout2131558587 = 2131558587;
  @LayoutRes
  public static int layout2131558599 = 2131558599;
  @LayoutRes
  public static int layout2131558606 = 2131558606;
  @LayoutRes
  public static int layout2131558607 = 2131558607;
  @LayoutRes
  public static int layout2131558610 = 2131558610;
  /**
   * The literals run in ascending order with no value repeated. A new one keeps that order by its
   * number: for example, a value between 2131558611 and 2131558615 goes between this field and the
   * next.
   */
  @LayoutRes
  public static int layout2131558611 = 2131558611;
  @LayoutRes
  public static int layout2131558615 = 2131558615;
  @LayoutRes
  public static int layout2131558616 = 2131558616;
  @LayoutRes
  public static int layout2131558617 = 2131558617;
  @LayoutRes
  public static int layout2131558618 = 2131558618;
  @LayoutRes
  public static int layout2131558619 = 2131558619;
  @LayoutRes
  public static int layout2131558641 = 2131558641;
  @LayoutRes
  public static int layout2131558647 = 2131558647;
  @LayoutRes
  public static int layout2131558648 = 2131558648;
  @LayoutRes
  public static int layout2131558650 = 2131558650;
  @LayoutRes
  public static int layout2131558665 = 2131558665;
  @LayoutRes
  public static int layout2131558781 = 2131558781;
  @LayoutRes
  public static int layout2131558903 = 2131558903;
  @LayoutRes
  public static int layout2131558905 = 2131558905;
  @LayoutRes
  public static int layout2131558936 = 2131558936;
  @LayoutRes
  public static int layout2131558980 = 2131558980;
  @LayoutRes
  public static int layout2131559026 = 2131559026;
  @LayoutRes
  public static int layout2131559031 = 2131559031;
  @LayoutRes
  public static int layout2131559045 = 2131559045;
  @LayoutRes
  public static int layout2131559141 = 2131559141;


  // Named layouts of the splash and choose-country screens.
  @LayoutRes
  public static int fragment_splash = com.velrerel.authmodule.R.layout.fragment_splash;
  /**
   * Each R copy is taken once, when LayoutIds is initialized. Reassigning a field here leaves
   * R.layout untouched, and a later change to the R field would not reach a copy already made.
   */
  @LayoutRes
  public static int fragment_landing = com.velrerel.authmodule.R.layout.fragment_landing;
  @LayoutRes
  public static int item_country = com.velrerel.authmodule.R.layout.item_country;
  // Named layouts of the sign-in screens.
  public static int fragment_generate_code = com.velrerel.authmodule.R.layout.fragment_generate_code;
  public static int layout_choose_language = com.velrerel.authmodule.R.layout.layout_choose_language;
  // Named layouts of the auth screens.
  public static int fragment_agents_login_viewpager = com.velrerel.authmodule.R.layout.fragment_agents_login_viewpager;
  /**
   * fragment_change_phone_generate_code and fragment_profile_change_phone_generate_code are
   * separate R names and so separate layouts with separate ids; code choosing by field gets
   * exactly the name it spells.
   */
  public static int fragment_change_phone_generate_code = com.velrerel.authmodule.R.layout.fragment_change_phone_generate_code;
  public static int fragment_change_phone_success = com.velrerel.authmodule.R.layout.fragment_change_phone_success;
  public static int fragment_change_phone_verify_code = com.velrerel.authmodule.R.layout.fragment_change_phone_verify_code;
  public static int fragment_location = com.velrerel.authmodule.R.layout.fragment_location;
  public static int fragment_login_with_retailer_as_agent = com.velrerel.authmodule.R.layout.fragment_login_with_retailer_as_agent;
  public static int fragment_old_phone_number = com.velrerel.authmodule.R.layout.fragment_old_phone_number;
  public static int fragment_pick_retailer = com.velrerel.authmodule.R.layout.fragment_pick_retailer;
  public static int fragment_profile_change_phone_generate_code = com.velrerel.authmodule.R.layout.fragment_profile_change_phone_generate_code;
  public static int fragment_profile_change_phone_verify_code = com.velrerel.authmodule.R.layout.fragment_profile_change_phone_verify_code;
  public static int fragment_question_one = com.velrerel.authmodule.R.layout.fragment_question_one;
  public static int fragment_question_two = com.velrerel.authmodule.R.layout.fragment_question_two;
  public static int fragment_register_sections = com.velrerel.authmodule.R.layout.fragment_register_sections;
  public static int fragment_register_shop_name = com.velrerel.authmodule.R.layout.fragment_register_shop_name;
  public static int fragment_user_market_type_registration = com.velrerel.authmodule.R.layout.fragment_user_market_type_registration;
  public static int fragment_verify_code = com.velrerel.authmodule.R.layout.fragment_verify_code;
  public static int fragment_wrong_answers = com.velrerel.authmodule.R.layout.fragment_wrong_answers;
  public static int layout_change_country_dialog = com.velrerel.authmodule.R.layout.layout_change_country_dialog;
  // More named layouts of the auth screens.
  public static int fragment_fintech_register_success = com.velrerel.authmodule.R.layout.fragment_fintech_register_success;
  public static int fragment_login_as_agent = com.velrerel.authmodule.R.layout.fragment_login_as_agent;
  public static int fragment_login_as_telesales = com.velrerel.authmodule.R.layout.fragment_login_as_telesales;
  public static int fragment_register_location_confirmation = com.velrerel.authmodule.R.layout.fragment_register_location_confirmation;
  // More named layouts of the auth screens.
  public static int fragment_register_success = com.velrerel.authmodule.R.layout.fragment_register_success;
  public static int fragment_register_user_name = com.velrerel.authmodule.R.layout.fragment_register_user_name;
  public static int fragment_upload_image = com.velrerel.authmodule.R.layout.fragment_upload_image;
  public static int layout_market_type_item = com.velrerel.authmodule.R.layout.layout_market_type_item;
  public static int layout_register_category_item = com.velrerel.authmodule.R.layout.layout_register_category_item;
  public static int layout_retailer_item = com.velrerel.authmodule.R.layout.layout_retailer_item;
  public static int layout_success_registration_dialog = com.velrerel.authmodule.R.layout.layout_success_registration_dialog;
  public static int pick_retailer_toolbar = com.velrerel.authmodule.R.layout.pick_retailer_toolbar;
  public static int row_district = com.velrerel.authmodule.R.layout.row_district;
  // The registration screens under the names they read their layouts by.
  public static int SECTIONS_LAYOUT = fragment_register_sections;
  /**
   * Like SECTIONS_LAYOUT above it, this alias copies another field of this class, so it must stay
   * below fragment_user_market_type_registration, because a simple-name forward reference in a
   * static initializer does not compile. The copy is a snapshot: reassigning the source field
   * later leaves this one at the old value.
   */
  public static int fragmentUserMarketTypeRegistration = fragment_user_market_type_registration;
  /**
   * An ordinary R copy placed after the aliases; no field here reads it, so its position affects
   * nothing.
   */
  public static int layout_register_hint = com.velrerel.authmodule.R.layout.layout_register_hint;
}
