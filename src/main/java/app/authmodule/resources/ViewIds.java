/*
 * Holds view, navigation destination and action ids as public static int fields. These are raw
 * literals whose names repeat their values, copies of com.velrerel.authmodule R.id fields under
 * their R names, and aliases where two fields share one value. Every field is a mutable static set
 * once, in textual order, when ViewIds is first initialized. The class has no methods; any lookup
 * by these ints happens in the code that reads them.
 */
package app.authmodule.resources;

import androidx.annotation.IdRes;

public abstract class ViewIds {

  @IdRes
  public static int id2131361896 = 2131361896;
  @IdRes
  public static int id2131361941 = 2131361941;
  @IdRes
  public static int id2131361942 = 2131361942;
  @IdRes
  public static int id2131361943 = 2131361943;
  @IdRes
  public static int id2131361988 = 2131361988;
  @IdRes
  public static int id2131361989 = 2131361989;
  @IdRes
  public static int id2131362018 = 2131362018;
  @IdRes
  public static int id2131362019 = 2131362019;
  @IdRes
  public static int id2131362032 = 2131362032;
  @IdRes
  public static int id2131362034 = 2131362034;
  @IdRes
  public static int id2131362036 = 2131362036;
  @IdRes
  public static int id2131362079 = 2131362079;
  @IdRes
  public static int id2131362104 = 2131362104;
  @IdRes
  public static int id2131362105 = 2131362105;
  @IdRes
  public static int id2131362107 = 2131362107;
  @IdRes
  public static int id2131362108 = 2131362108;
  @IdRes
  public static int id2131362109 = 2131362109;
  @IdRes
  public static int id2131362112 = 2131362112;
  @IdRes
  public static int id2131362113 = 2131362113;
  @IdRes
  public static int id2131362114 = 2131362114;
  @IdRes
  public static int id2131362115 = 2131362115;
  @IdRes
  public static int id2131362116 = 2131362116;
  @IdRes
  public static int id2131362118 = 2131362118;
  @IdRes
  public static int id2131362154 = 2131362154;
  @IdRes
  public static int id2131362155 = 2131362155;
  @IdRes
  public static int id2131362156 = 2131362156;
  @IdRes
  public static int id2131362157 = 2131362157;
  @IdRes
  public static int id2131362175 = 2131362175;
  @IdRes
  public static int id2131362176 = 2131362176;
  @IdRes
  public static int id2131362178 = 2131362178;
  @IdRes
  public static int id2131362202 = 2131362202;
  /**
   * The literals run ascending with no value repeated, so a new entry can be placed by its number.
   * Gaps such as the one from 2131362018 to 2131362032 are values this class gives no field.
   */
  @IdRes
  public static int id2131362203 = 2131362203;
  @IdRes
  public static int id2131362207 = 2131362207;
  @IdRes
  public static int id2131362233 = 2131362233;
  @IdRes
  public static int id2131362284 = 2131362284;
  @IdRes
  public static int id2131362289 = 2131362289;
  @IdRes
  public static int id2131362332 = 2131362332;
  @IdRes
  public static int id2131362372 = 2131362372;
  @IdRes
  public static int id2131362406 = 2131362406;
  @IdRes
  public static int id2131362437 = 2131362437;
  @IdRes
  public static int id2131362479 = 2131362479;
  @IdRes
  public static int id2131362552 = 2131362552;
  @IdRes
  public static int id2131362561 = 2131362561;
  @IdRes
  public static int id2131362576 = 2131362576;
  @IdRes
  public static int id2131362585 = 2131362585;
  @IdRes
  public static int id2131362590 = 2131362590;
  @IdRes
  public static int id2131362599 = 2131362599;
  @IdRes
  public static int id2131362600 = 2131362600;
  @IdRes
  public static int id2131362603 = 2131362603;
  @IdRes
  public static int id2131362715 = 2131362715;
  @IdRes
  public static int id2131362736 = 2131362736;
  @IdRes
  public static int id2131362737 = 2131362737;
  @IdRes
  public static int id2131362738 = 2131362738;
  @IdRes
  public static int id2131362791 = 2131362791;
  @IdRes
  public static int id2131362792 = 2131362792;
  @IdRes
  public static int id2131362874 = 2131362874;
  @IdRes
  public static int id2131362875 = 2131362875;
  @IdRes
  public static int id2131362876 = 2131362876;
  @IdRes
  public static int id2131362877 = 2131362877;
  @IdRes
  public static int id2131362966 = 2131362966;
  @IdRes
  public static int id2131362967 = 2131362967;
  @IdRes
  public static int id2131362996 = 2131362996;
  @IdRes
  public static int id2131363142 = 2131363142;
  @IdRes
  public static int id2131363144 = 2131363144;
  @IdRes
  public static int id2131363378 = 2131363378;
  @IdRes
  public static int id2131363383 = 2131363383;
  @IdRes
  public static int id2131363465 = 2131363465;
  @IdRes
  public static int id2131363498 = 2131363498;
  @IdRes
  public static int id2131363505 = 2131363505;
  @IdRes
  public static int id2131363514 = 2131363514;
  @IdRes
  public static int id2131363518 = 2131363518;
  @IdRes
  public static int id2131363645 = 2131363645;
  @IdRes
  public static int id2131363661 = 2131363661;
  @IdRes
  public static int id2131363665 = 2131363665;
  @IdRes
  public static int id2131363666 = 2131363666;
  @IdRes
  public static int id2131363667 = 2131363667;
  @IdRes
  public static int id2131363668 = 2131363668;
  @IdRes
  public static int id2131363778 = 2131363778;
  @IdRes
  public static int id2131363779 = 2131363779;
  @IdRes
  public static int id2131363798 = 2131363798;
  @IdRes
  public static int id2131363809 = 2131363809;
  @IdRes
  public static int id2131363821 = 2131363821;
  @IdRes
  public static int id2131363822 = 2131363822;
  @IdRes
  public static int id2131363892 = 2131363892;
  @IdRes
  public static int id2131363910 = 2131363910;
  @IdRes
  public static int id2131363949 = 2131363949;
  @IdRes
  public static int id2131363952 = 2131363952;
  @IdRes
  public static int id2131363998 = 2131363998;
  @IdRes
  public static int id2131364005 = 2131364005;
  @IdRes
  public static int id2131364013 = 2131364013;
  @IdRes
  public static int id2131364062 = 2131364062;
  @IdRes
  public static int id2131364127 = 2131364127;
  @IdRes
  public static int id2131364187 = 2131364187;
  @IdRes
  public static int id2131364189 = 2131364189;
  @IdRes
  public static int id2131364192 = 2131364192;
  @IdRes
  public static int id2131364193 = 2131364193;
  @IdRes
  public static int id2131364196 = 2131364196;
  @IdRes
  public static int id2131364197 = 2131364197;
  @IdRes
  public static int id2131364278 = 2131364278;
  @IdRes
  public static int id2131364293 = 2131364293;
  @IdRes
  public static int id2131364296 = 2131364296;
  @IdRes
  public static int id2131364302 = 2131364302;
  @IdRes
  public static int id2131364303 = 2131364303;
  @IdRes
  public static int id2131364309 = 2131364309;
  @IdRes
  public static int id2131364352 = 2131364352;
  @IdRes
  public static int id2131364374 = 2131364374;
  @IdRes
  public static int id2131364375 = 2131364375;
  @IdRes
  public static int id2131364376 = 2131364376;
  @IdRes
  public static int id2131364420 = 2131364420;
  @IdRes
  public static int id2131364452 = 2131364452;
  @IdRes
  public static int id2131364456 = 2131364456;
  @IdRes
  public static int id2131364477 = 2131364477;
  @IdRes
  public static int id2131364518 = 2131364518;
  @IdRes
  public static int id2131364625 = 2131364625;
  @IdRes
  public static int id2131364642 = 2131364642;
  @IdRes
  public static int id2131364643 = 2131364643;
  @IdRes
  public static int id2131364661 = 2131364661;
  @IdRes
  public static int id2131364698 = 2131364698;
  @IdRes
  public static int id2131364704 = 2131364704;
  @IdRes
  public static int id2131364705 = 2131364705;
  @IdRes
  public static int id2131364713 = 2131364713;
  @IdRes
  public static int id2131364727 = 2131364727;
  @IdRes
  public static int id2131364733 = 2131364733;
  @IdRes
  public static int id2131364753 = 2131364753;
  @IdRes
  public static int id2131364754 = 2131364754;
  @IdRes
  public static int id2131364755 = 2131364755;
  @IdRes
  public static int id2131364783 = 2131364783;
  @IdRes
  public static int id2131364805 = 2131364805;
  @IdRes
  public static int id2131364807 = 2131364807;
  @IdRes
  public static int id2131364822 = 2131364822;
  @IdRes
  public static int id2131364825 = 2131364825;
  @IdRes
  public static int id2131364826 = 2131364826;
  @IdRes
  public static int id2131364829 = 2131364829;
  @IdRes
  public static int id2131365012 = 2131365012;
  @IdRes
  public static int id2131365013 = 2131365013;
  @IdRes
  public static int id2131365037 = 2131365037;
  @IdRes
  public static int id2131365114 = 2131365114;
  @IdRes
  public static int id2131365192 = 2131365192;
  @IdRes
  public static int id2131365199 = 2131365199;
  @IdRes
  public static int id2131365273 = 2131365273;
  @IdRes
  public static int id2131365284 = 2131365284;


  // Named ids of the start's navigation graph (res/xml/core_nav_graph.xml).
  @IdRes
  public static int pop_up_destination = com.velrerel.authmodule.R.id.pop_up_destination;
  /**
   * The R copies from here are taken once, at class initialization. R.id gives one int per name
   * across the module, whether that name is on a view, a navigation destination or an action, so a
   * field here does not say which kind it names; only the XML that declares the name does.
   */
  @IdRes
  public static int landing_release_action = com.velrerel.authmodule.R.id.landing_release_action;
  @IdRes
  public static int landing_sage_action = com.velrerel.authmodule.R.id.landing_sage_action;
  @IdRes
  public static int splash_to_home = com.velrerel.authmodule.R.id.splash_to_home;
  @IdRes
  public static int splash_to_login = com.velrerel.authmodule.R.id.splash_to_login;
  @IdRes
  public static int splash_to_onboarding = com.velrerel.authmodule.R.id.splash_to_onboarding;
  @IdRes
  public static int splash_to_retailer_pick = com.velrerel.authmodule.R.id.splash_to_retailer_pick;

  // Named view ids of the splash and choose-country layouts.
  @IdRes
  public static int splashImage = com.velrerel.authmodule.R.id.splashImage;
  /**
   * ivSplashImage and splashImage above are different R names and so different ids. findViewById
   * with one that the layout does not contain returns null rather than the other view.
   */
  @IdRes
  public static int ivSplashImage = com.velrerel.authmodule.R.id.ivSplashImage;
  @IdRes
  public static int landingHeader = com.velrerel.authmodule.R.id.landingHeader;
  @IdRes
  public static int logoImage = com.velrerel.authmodule.R.id.logoImage;
  @IdRes
  public static int landingTitle = com.velrerel.authmodule.R.id.landingTitle;
  @IdRes
  public static int landingContent = com.velrerel.authmodule.R.id.landingContent;
  @IdRes
  public static int landingDescription = com.velrerel.authmodule.R.id.landingDescription;
  @IdRes
  public static int landingList = com.velrerel.authmodule.R.id.landingList;
  @IdRes
  public static int contentView = com.velrerel.authmodule.R.id.contentView;
  @IdRes
  public static int landingButton = com.velrerel.authmodule.R.id.landingButton;
  @IdRes
  public static int flagImage = com.velrerel.authmodule.R.id.flagImage;
  @IdRes
  public static int countryNameText = com.velrerel.authmodule.R.id.countryNameText;
  @IdRes
  public static int checkImage = com.velrerel.authmodule.R.id.checkImage;
  // Named ids of the sign-in and registration graph (res/xml/nav_auth.xml and core_nav_graph.xml).
  public static int verifyCodeFragment = com.velrerel.authmodule.R.id.verifyCodeFragment;
  /**
   * LOGIN_DESTINATION further down copies this same R.id.generateCodeFragment, so after
   * initialization the two fields hold equal ints; reassigning one does not change the other.
   */
  public static int generateCodeFragment = com.velrerel.authmodule.R.id.generateCodeFragment;
  public static int actionToVerifyCode = com.velrerel.authmodule.R.id.actionToVerifyCode;
  public static int actionBack = com.velrerel.authmodule.R.id.actionBack;
  public static int actionToChangePhone = com.velrerel.authmodule.R.id.actionToChangePhone;
  public static int actionToNextScreen = com.velrerel.authmodule.R.id.actionToNextScreen;
  public static int actionToLocation = com.velrerel.authmodule.R.id.actionToLocation;
  public static int actionToRegisterName = com.velrerel.authmodule.R.id.actionToRegisterName;
  public static int action_registerNameFragment_to_locationFragment = com.velrerel.authmodule.R.id.action_registerNameFragment_to_locationFragment;
  public static int action_registerShopNameFragment_to_locationFragment = com.velrerel.authmodule.R.id.action_registerShopNameFragment_to_locationFragment;
  public static int action_locationFragment_to_registerMarketTypeFragment = com.velrerel.authmodule.R.id.action_locationFragment_to_registerMarketTypeFragment;
  public static int action_locationFragment_without_arguments = com.velrerel.authmodule.R.id.action_locationFragment_without_arguments;
  public static int actionToMarketType = com.velrerel.authmodule.R.id.actionToMarketType;
  public static int action_registerLocationConfirmationFragment_to_registerCategoriesFragment = com.velrerel.authmodule.R.id.action_registerLocationConfirmationFragment_to_registerCategoriesFragment;
  /**
   * ACTION_TO_NEXT_STEP and ACTION_TO_ALTERNATE_STEP are spelled like constants but are as mutable
   * as every other field here.
   */
  public static int ACTION_TO_NEXT_STEP = com.velrerel.authmodule.R.id.ACTION_TO_NEXT_STEP;
  public static int ACTION_TO_ALTERNATE_STEP = com.velrerel.authmodule.R.id.ACTION_TO_ALTERNATE_STEP;
  public static int actionId = com.velrerel.authmodule.R.id.actionId;
  public static int actionToPickRetailer = com.velrerel.authmodule.R.id.actionToPickRetailer;
  public static int changePhoneRoot = com.velrerel.authmodule.R.id.changePhoneRoot;
  public static int changePhoneStart = com.velrerel.authmodule.R.id.changePhoneStart;
  public static int actionOldPhoneNumberToQuestionOne = com.velrerel.authmodule.R.id.actionOldPhoneNumberToQuestionOne;
  public static int action_toQuestionTwo = com.velrerel.authmodule.R.id.action_toQuestionTwo;
  public static int actionToChangePhoneGenerateCode = com.velrerel.authmodule.R.id.actionToChangePhoneGenerateCode;
  public static int actionStartOver = com.velrerel.authmodule.R.id.actionStartOver;
  public static int actionToChangePhoneVerifyCode = com.velrerel.authmodule.R.id.actionToChangePhoneVerifyCode;
  public static int action_changePhoneVerifyCode_to_changePhone = com.velrerel.authmodule.R.id.action_changePhoneVerifyCode_to_changePhone;
  public static int action_profileChangePhoneGenerateCodeFragment_to_profileChangePhoneVerifyCodeFragment = com.velrerel.authmodule.R.id.action_profileChangePhoneGenerateCodeFragment_to_profileChangePhoneVerifyCodeFragment;
  public static int action_only = com.velrerel.authmodule.R.id.action_only;
  /** The login flow that a finished sign-in pops: it starts at the phone-number screen. */
  public static int LOGIN_DESTINATION = com.velrerel.authmodule.R.id.generateCodeFragment;
  // Named view ids of the phone-number screen and its language chooser.
  public static int languageIconImage = com.velrerel.authmodule.R.id.languageIconImage;
  public static int selectedIconImage = com.velrerel.authmodule.R.id.selectedIconImage;
  public static int primaryLanguageText = com.velrerel.authmodule.R.id.primaryLanguageText;
  public static int secondaryLanguageText = com.velrerel.authmodule.R.id.secondaryLanguageText;
  public static int languageLayout = com.velrerel.authmodule.R.id.languageLayout;
  /**
   * subtitleText and subtitle_text further down are different R names and so different ids, as are
   * titleText and title_view; the exact spelling decides which view is meant.
   */
  public static int subtitleText = com.velrerel.authmodule.R.id.subtitleText;
  /**
   * One R.id name can be declared in several layouts and still yields a single int. findViewById
   * resolves it inside whichever hierarchy it is called on, so names such as container, root and
   * divider each work in every layout that declares them.
   */
  public static int container = com.velrerel.authmodule.R.id.container;
  public static int headerIcon = com.velrerel.authmodule.R.id.headerIcon;
  public static int iconImage = com.velrerel.authmodule.R.id.iconImage;
  public static int helpText = com.velrerel.authmodule.R.id.helpText;
  public static int titleText = com.velrerel.authmodule.R.id.titleText;
  // Named view ids of the auth layouts, as their bindings look them up.
  public static int answerInputLayout = com.velrerel.authmodule.R.id.answerInputLayout;
  public static int barrier = com.velrerel.authmodule.R.id.barrier;
  public static int descriptionText = com.velrerel.authmodule.R.id.descriptionText;
  public static int dialogContentLayout = com.velrerel.authmodule.R.id.dialogContentLayout;
  public static int dialogCountryList = com.velrerel.authmodule.R.id.dialogCountryList;
  public static int dialogTitleText = com.velrerel.authmodule.R.id.dialogTitleText;
  public static int divider = com.velrerel.authmodule.R.id.divider;
  public static int errorText = com.velrerel.authmodule.R.id.errorText;
  public static int first_divider = com.velrerel.authmodule.R.id.first_divider;
  public static int footerView = com.velrerel.authmodule.R.id.footerView;
  public static int helperText = com.velrerel.authmodule.R.id.helperText;
  public static int illustrationImage = com.velrerel.authmodule.R.id.illustrationImage;
  public static int labelText = com.velrerel.authmodule.R.id.labelText;
  public static int locationText = com.velrerel.authmodule.R.id.locationText;
  public static int mapIcon = com.velrerel.authmodule.R.id.mapIcon;
  public static int mapView = com.velrerel.authmodule.R.id.mapView;
  /**
   * map_view copies mapView instead of reading R, so it must stay below mapView, because a
   * simple-name forward reference in a static initializer does not compile. It holds whatever
   * mapView held at that moment, so both name R.id.mapView.
   */
  public static int map_view = mapView;
  public static int marketDivider = com.velrerel.authmodule.R.id.marketDivider;
  public static int marketSubtitleText = com.velrerel.authmodule.R.id.marketSubtitleText;
  public static int marketTypeList = com.velrerel.authmodule.R.id.marketTypeList;
  public static int messageText = com.velrerel.authmodule.R.id.messageText;
  public static int phoneInputLayout = com.velrerel.authmodule.R.id.phoneInputLayout;
  public static int questionText = com.velrerel.authmodule.R.id.questionText;
  /**
   * recycler_view, location_recycler_view and markers_recycler_view are three R names and three
   * ids; a lookup with one finds only a view declared with that name.
   */
  public static int recycler_view = com.velrerel.authmodule.R.id.recycler_view;
  public static int root = com.velrerel.authmodule.R.id.root;
  public static int second_divider = com.velrerel.authmodule.R.id.second_divider;
  public static int secondaryButton = com.velrerel.authmodule.R.id.secondaryButton;
  public static int spacerBottom = com.velrerel.authmodule.R.id.spacerBottom;
  public static int spacerTop = com.velrerel.authmodule.R.id.spacerTop;
  public static int subtitle_text = com.velrerel.authmodule.R.id.subtitle_text;
  public static int tabLayout = com.velrerel.authmodule.R.id.tabLayout;
  public static int timerText = com.velrerel.authmodule.R.id.timerText;
  public static int title_view = com.velrerel.authmodule.R.id.title_view;
  public static int verifySubtitleText = com.velrerel.authmodule.R.id.verifySubtitleText;
  public static int verifyTitleText = com.velrerel.authmodule.R.id.verifyTitleText;
  public static int viewPager = com.velrerel.authmodule.R.id.viewPager;
  public static int wrongSubtitleText = com.velrerel.authmodule.R.id.wrongSubtitleText;
  // More named view ids of the auth layouts.
  public static int actionButton = com.velrerel.authmodule.R.id.actionButton;
  public static int buttonBarrier = com.velrerel.authmodule.R.id.buttonBarrier;
  public static int crossroad_text_container = com.velrerel.authmodule.R.id.crossroad_text_container;
  public static int description_edit_container = com.velrerel.authmodule.R.id.description_edit_container;
  public static int description_text_container = com.velrerel.authmodule.R.id.description_text_container;
  public static int description_view = com.velrerel.authmodule.R.id.description_view;
  /**
   * firstEditText, firstFieldInput, firstFieldLayout and firstInputLayout are four separate R
   * names, so four distinct ints.
   */
  public static int firstEditText = com.velrerel.authmodule.R.id.firstEditText;
  public static int firstFieldInput = com.velrerel.authmodule.R.id.firstFieldInput;
  public static int firstFieldLayout = com.velrerel.authmodule.R.id.firstFieldLayout;
  public static int firstInputLayout = com.velrerel.authmodule.R.id.firstInputLayout;
  public static int footerText = com.velrerel.authmodule.R.id.footerText;
  public static int formLayout = com.velrerel.authmodule.R.id.formLayout;
  public static int headerImage = com.velrerel.authmodule.R.id.headerImage;
  public static int infoText = com.velrerel.authmodule.R.id.infoText;
  public static int label_edit_container = com.velrerel.authmodule.R.id.label_edit_container;
  public static int label_text_container = com.velrerel.authmodule.R.id.label_text_container;
  public static int location_recycler_view = com.velrerel.authmodule.R.id.location_recycler_view;
  public static int markers_recycler_view = com.velrerel.authmodule.R.id.markers_recycler_view;
  public static int my_location_button = com.velrerel.authmodule.R.id.my_location_button;
  public static int notes_view = com.velrerel.authmodule.R.id.notes_view;
  public static int phoneNumberLayout = com.velrerel.authmodule.R.id.phoneNumberLayout;
  public static int phoneNumberText = com.velrerel.authmodule.R.id.phoneNumberText;
  public static int retailerContainer = com.velrerel.authmodule.R.id.retailerContainer;
  public static int retailerList = com.velrerel.authmodule.R.id.retailerList;
  public static int retailerTitleText = com.velrerel.authmodule.R.id.retailerTitleText;
  public static int scrollView = com.velrerel.authmodule.R.id.scrollView;
  public static int searchContainer = com.velrerel.authmodule.R.id.searchContainer;
  public static int searchInput = com.velrerel.authmodule.R.id.searchInput;
  public static int secondEditText = com.velrerel.authmodule.R.id.secondEditText;
  public static int secondFieldInput = com.velrerel.authmodule.R.id.secondFieldInput;
  public static int secondFieldLayout = com.velrerel.authmodule.R.id.secondFieldLayout;
  public static int secondInputLayout = com.velrerel.authmodule.R.id.secondInputLayout;
  public static int successDivider = com.velrerel.authmodule.R.id.successDivider;
  public static int successImage = com.velrerel.authmodule.R.id.successImage;
  public static int successLabel = com.velrerel.authmodule.R.id.successLabel;
  public static int successMessage = com.velrerel.authmodule.R.id.successMessage;
  public static int successTitle = com.velrerel.authmodule.R.id.successTitle;
  public static int successValue = com.velrerel.authmodule.R.id.successValue;
  /**
   * verifyCodeTitleText and verifyTitleText above are distinct names, each with its own id.
   */
  public static int verifyCodeTitleText = com.velrerel.authmodule.R.id.verifyCodeTitleText;
  // More named view ids of the auth layouts.
  public static int marketTypeImage = com.velrerel.authmodule.R.id.marketTypeImage;
  /**
   * Each field here reads the R.id of the same name, so renaming or removing that id in XML stops
   * this class compiling until the field follows.
   */
  public static int marketTypeTitle = com.velrerel.authmodule.R.id.marketTypeTitle;
  public static int phoneText = com.velrerel.authmodule.R.id.phoneText;
  public static int pickRetailerBack = com.velrerel.authmodule.R.id.pickRetailerBack;
  public static int pickRetailerTitle = com.velrerel.authmodule.R.id.pickRetailerTitle;
  public static int registerNameError = com.velrerel.authmodule.R.id.registerNameError;
  public static int registerNameInput = com.velrerel.authmodule.R.id.registerNameInput;
  public static int registerNameNext = com.velrerel.authmodule.R.id.registerNameNext;
  public static int registerNameTitle = com.velrerel.authmodule.R.id.registerNameTitle;
  public static int registerSuccessBackButton = com.velrerel.authmodule.R.id.registerSuccessBackButton;
  public static int registerSuccessImage = com.velrerel.authmodule.R.id.registerSuccessImage;
  public static int registerSuccessTitle = com.velrerel.authmodule.R.id.registerSuccessTitle;
  public static int registerSuccessUploadButton = com.velrerel.authmodule.R.id.registerSuccessUploadButton;
  public static int retailerMarketName = com.velrerel.authmodule.R.id.retailerMarketName;
  public static int retailerName = com.velrerel.authmodule.R.id.retailerName;
  public static int retailerPhone = com.velrerel.authmodule.R.id.retailerPhone;
  public static int sectionBadge = com.velrerel.authmodule.R.id.sectionBadge;
  public static int sectionLabel = com.velrerel.authmodule.R.id.sectionLabel;
  public static int successDialogMessage = com.velrerel.authmodule.R.id.successDialogMessage;
  public static int successDialogOk = com.velrerel.authmodule.R.id.successDialogOk;
  public static int uploadImageButton = com.velrerel.authmodule.R.id.uploadImageButton;
  public static int uploadImageChange = com.velrerel.authmodule.R.id.uploadImageChange;
  public static int uploadImageHint = com.velrerel.authmodule.R.id.uploadImageHint;
  public static int uploadImageInfoPanel = com.velrerel.authmodule.R.id.uploadImageInfoPanel;
  public static int uploadImagePreview = com.velrerel.authmodule.R.id.uploadImagePreview;
  public static int uploadImageTakePanel = com.velrerel.authmodule.R.id.uploadImageTakePanel;
  public static int uploadImageToolbar = com.velrerel.authmodule.R.id.uploadImageToolbar;
  // Named views of the section row and the district row.
  public static int sectionRow = com.velrerel.authmodule.R.id.sectionRow;
  public static int sectionCheck = com.velrerel.authmodule.R.id.sectionCheck;
  public static int textView_row_district_name = com.velrerel.authmodule.R.id.textView_row_district_name;
}
