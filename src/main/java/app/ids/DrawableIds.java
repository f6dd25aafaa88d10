/*
 * Names Android drawable resource ids as public static int fields, grouped by the screens that
 * read them. Part of the fields copy an entry of app.res.R.drawable. A block in the middle holds
 * int literals under letter names, which stay as written whatever id the build gives a resource.
 * No field is final, so each is read at run time, none can be a switch case label, and an
 * assignment anywhere is seen by every later reader. Several fields share one drawable: changing
 * the picture changes them all, while re-pointing one field moves only that field.
 */
package app.ids;

/**
 * Abstract only so it cannot be created with new. It has no abstract members and no declared
 * constructor, so a subclass could still be made.
 */
public abstract class DrawableIds {
  // The loans page (app.loans.ui) and the customer's wallet instructions.
  public static int emptyLoansImage = app.res.R.drawable.empty_loans;
  public static int errorIconTint = app.res.R.drawable.loan_status_error;
  /**
   * Each step has its own drawable. StringIds holds texts under the parallel names
   * firstInstruction, secondInstruction and thirdInstruction.
   */
  public static int firstInstructionIcon = app.res.R.drawable.wallet_instruction_first;
  public static int secondInstructionIcon = app.res.R.drawable.wallet_instruction_second;
  public static int thirdInstructionIcon = app.res.R.drawable.wallet_instruction_third;
  // The transaction final page's bulk row, opt-in card and paid-outstanding card.
  public static int bulkResultIcon = app.res.R.drawable.receipt_bulk_result_icon;
  public static int infoIcon = app.res.R.drawable.emoney_pay_info;
  public static int optingIllustration = app.res.R.drawable.receipt_opt_in_image;
  /**
   * Reads ic_cashin_success, the same drawable as statusIcon below. Editing that drawable changes
   * both, while re-pointing either field changes only that one.
   */
  public static int paidIcon = app.res.R.drawable.ic_cashin_success;
  // e-money cash-in, loans and history (emoneyc)
  public static int collectionDateIcon = app.res.R.drawable.ic_cashin_collection_date;
  /**
   * collectionDateIcon, just above, reads the same drawable as icCalendar further down;
   * creationDateIcon has a drawable of its own.
   */
  public static int creationDateIcon = app.res.R.drawable.ic_cashin_creation_date;
  /**
   * The failed status has its own drawable, ic_cashin_failed, separate from the success drawable
   * that the next field and paidIcon share.
   */
  public static int failedStatusIcon = app.res.R.drawable.ic_cashin_failed;
  public static int statusIcon = app.res.R.drawable.ic_cashin_success;
  /**
   * From here to drawableLowerJ1 the fields hold literals, not R references. Names run upper A–Z,
   * lower a–z, then the same with a 0, then lower a1–j1. Values rise inside each run, but the runs
   * are not declared in value order: drawableLowerA (2131231794) is below drawableA (2131232421).
   */
  public static int drawableA = 2131232421;
  public static int drawableB = 2131232422;
  public static int drawableC = 2131232426;
  public static int drawableD = 2131232430;
  public static int drawableE = 2131232434;
  public static int drawableF = 2131232435;
  public static int drawableG = 2131232436;
  public static int drawableH = 2131232437;
  public static int drawableI = 2131232438;
  public static int drawableJ = 2131232480;
  public static int drawableK = 2131232485;
  public static int drawableL = 2131232487;
  public static int drawableM = 2131232490;
  public static int drawableN = 2131232491;
  public static int drawableO = 2131232492;
  public static int drawableP = 2131232507;
  public static int drawableQ = 2131232510;
  public static int drawableR = 2131232516;
  public static int drawableS = 2131232523;
  public static int drawableT = 2131232540;
  public static int drawableU = 2131232547;
  public static int drawableV = 2131232558;
  public static int drawableW = 2131232563;
  public static int drawableX = 2131232587;
  public static int drawableY = 2131232589;
  public static int drawableZ = 2131232615;
  /**
   * The whole lower a–z run lies below the upper one: its values go from 2131231794 here to
   * 2131232420, one under drawableA's 2131232421.
   */
  public static int drawableLowerA = 2131231794;
  public static int drawableLowerB = 2131231809;
  public static int drawableLowerC = 2131231828;
  public static int drawableLowerD = 2131231829;
  public static int drawableLowerE = 2131231882;
  public static int drawableLowerF = 2131231958;
  public static int drawableLowerG = 2131231985;
  public static int drawableLowerH = 2131231986;
  public static int drawableLowerI = 2131232274;
  public static int drawableLowerJ = 2131232282;
  public static int drawableLowerK = 2131232307;
  public static int drawableLowerL = 2131232335;
  public static int drawableLowerM = 2131232339;
  public static int drawableLowerN = 2131232358;
  public static int drawableLowerO = 2131232378;
  public static int drawableLowerP = 2131232380;
  public static int drawableLowerQ = 2131232381;
  public static int drawableLowerR = 2131232382;
  public static int drawableLowerS = 2131232383;
  public static int drawableLowerT = 2131232384;
  public static int drawableLowerU = 2131232385;
  public static int drawableLowerV = 2131232386;
  public static int drawableLowerW = 2131232387;
  public static int drawableLowerX = 2131232394;
  public static int drawableLowerY = 2131232400;
  public static int drawableLowerZ = 2131232420;
  /**
   * Starts above the lower a0–z0 run declared after it, whose last value, drawableLowerZ0, is
   * 2131232874 against 2131232890 here.
   */
  public static int drawableA0 = 2131232890;
  public static int drawableB0 = 2131232893;
  public static int drawableC0 = 2131232896;
  public static int drawableD0 = 2131232897;
  public static int drawableE0 = 2131232909;
  public static int drawableF0 = 2131232910;
  public static int drawableG0 = 2131232911;
  public static int drawableH0 = 2131232925;
  public static int drawableI0 = 2131232942;
  public static int drawableJ0 = 2131232943;
  public static int drawableK0 = 2131232944;
  public static int drawableL0 = 2131232945;
  public static int drawableM0 = 2131232946;
  public static int drawableN0 = 2131232947;
  public static int drawableO0 = 2131232948;
  public static int drawableP0 = 2131232950;
  public static int drawableQ0 = 2131232963;
  public static int drawableR0 = 2131232964;
  public static int drawableS0 = 2131232965;
  public static int drawableT0 = 2131232966;
  public static int drawableU0 = 2131232974;
  public static int drawableV0 = 2131232990;
  public static int drawableW0 = 2131232993;
  public static int drawableX0 = 2131232994;
  public static int drawableY0 = 2131232995;
  public static int drawableZ0 = 2131232996;
  /**
   * By value this run follows the upper A–Z run directly: drawableZ is 2131232615 and this field
   * is 2131232616.
   */
  public static int drawableLowerA0 = 2131232616;
  public static int drawableLowerB0 = 2131232617;
  public static int drawableLowerC0 = 2131232618;
  public static int drawableLowerD0 = 2131232637;
  public static int drawableLowerE0 = 2131232677;
  public static int drawableLowerF0 = 2131232736;
  public static int drawableLowerG0 = 2131232737;
  public static int drawableLowerH0 = 2131232738;
  public static int drawableLowerI0 = 2131232739;
  public static int drawableLowerJ0 = 2131232743;
  public static int drawableLowerK0 = 2131232752;
  public static int drawableLowerL0 = 2131232755;
  public static int drawableLowerM0 = 2131232761;
  public static int drawableLowerN0 = 2131232765;
  public static int drawableLowerO0 = 2131232769;
  public static int drawableLowerP0 = 2131232778;
  public static int drawableLowerQ0 = 2131232795;
  public static int drawableLowerR0 = 2131232796;
  public static int drawableLowerS0 = 2131232797;
  public static int drawableLowerT0 = 2131232798;
  public static int drawableLowerU0 = 2131232799;
  public static int drawableLowerV0 = 2131232803;
  public static int drawableLowerW0 = 2131232831;
  public static int drawableLowerX0 = 2131232843;
  public static int drawableLowerY0 = 2131232844;
  public static int drawableLowerZ0 = 2131232874;
  /**
   * The last run has only lower a1 to j1 and holds the largest literal values in the class, from
   * 2131233018 up to drawableLowerJ1's 2131233415.
   */
  public static int drawableLowerA1 = 2131233018;
  public static int drawableLowerB1 = 2131233019;
  public static int drawableLowerC1 = 2131233020;
  public static int drawableLowerD1 = 2131233021;
  public static int drawableLowerE1 = 2131233022;
  public static int drawableLowerF1 = 2131233023;
  public static int drawableLowerG1 = 2131233163;
  public static int drawableLowerH1 = 2131233412;
  public static int drawableLowerI1 = 2131233413;
  public static int drawableLowerJ1 = 2131233415;

  // The outstanding amount card's icons (OutstandingAmountCard; emmap).
  public static int outstandingIcon = app.res.R.drawable.emmap_outstanding_icon;
  /**
   * The delinquent state reads a drawable of its own, so it can change without touching
   * outstandingIcon.
   */
  public static int delinquentIcon = app.res.R.drawable.emmap_delinquent_icon;
  // The Instant Plus welcome logo (emob).
  public static int introLogo = app.res.R.drawable.emob_ip_intro_logo;
  // A paid loan's status mark (LoanPaidAmountAdapter; emob).
  public static int iconPaidPartial = app.res.R.drawable.emob_icon_paid_partial;
  /**
   * Full and partial payment marks are separate drawables, and both differ from statusFullIcon and
   * statusPartialIcon of the loan payment screens.
   */
  public static int iconPaidFull = app.res.R.drawable.emob_icon_paid_full;
  // The cash-in mode and collection date rows.
  public static int icInstantCashIn = app.res.R.drawable.emoa_ic_instant_cash_in;
  public static int icStandardCashIn = app.res.R.drawable.emoa_ic_standard_cash_in;
  /**
   * Same drawable as collectionDateIcon in the cash-in group above.
   */
  public static int icCalendar = app.res.R.drawable.ic_cashin_collection_date;
  /**
   * Same drawable as editIcon below; the two fields can be re-pointed independently.
   */
  public static int icEdit = app.res.R.drawable.emoa_ic_edit;
  // The review page's utility card message.
  public static int utilityMessageIcon = app.res.R.drawable.emoa_ic_utility_message;
  // A linked device's icon (DevicesAdapter; emob).
  public static int icMobileDevice = app.res.R.drawable.emob_ic_mobile_device;
  public static int icOtherDevice = app.res.R.drawable.emob_ic_other_device;
  // The transaction final page's failed header.
  public static int failedHeader = app.res.R.drawable.emoa_failed_header;
  // Loan payment results, loan status and the Instant Plus onboarding icon (LoanResultCode, LoansAdapter, OnboardingIconContent; emob).
  public static int outstandingPaidIcon = app.res.R.drawable.emob_ic_outstanding_paid;
  public static int amountChangedIcon = app.res.R.drawable.emob_ic_amount_changed;
  /**
   * One of several distinct error pictures here: errorIconTint, insufficientBalanceImage and
   * errorDialogImage each read a different drawable.
   */
  public static int errorIcon = app.res.R.drawable.emob_ic_error;
  public static int statusArrivedIcon = app.res.R.drawable.emob_ic_status_arrived;
  public static int onboardingIcon = app.res.R.drawable.emob_ic_onboarding;
  // The digital wallet amount screen's edit-number icon.
  public static int editIcon = app.res.R.drawable.emoa_ic_edit;
  // The digital wallet ATM and USSD info dialogs (app/loading).
  public static int atmInfoImage = app.res.R.drawable.emoa_dw_info_image;
  /**
   * This field and ussdInfoImage reuse atmInfoImage's drawable, so the three fields hold one id
   * until one of them is re-pointed.
   */
  public static int ussdStepOneImage = app.res.R.drawable.emoa_dw_info_image;
  public static int ussdInfoImage = app.res.R.drawable.emoa_dw_info_image;
  public static int closeIcon = app.res.R.drawable.ic_close;
  // The loan payment screens' pictures.
  public static int insufficientBalanceImage = app.res.R.drawable.error_icon;
  public static int statusFullIcon = app.res.R.drawable.loans_status_full;
  public static int statusPartialIcon = app.res.R.drawable.loans_status_partial;
  // The card reading screen.
  public static int posCardImage = app.res.R.drawable.emob_card_device;
  /**
   * This field and mobileDeviceImage reuse posCardImage's drawable, so the three names give one
   * id.
   */
  public static int posCardTopImage = app.res.R.drawable.emob_card_device;
  public static int mobileDeviceImage = app.res.R.drawable.emob_card_device;
  /**
   * A separate badge drawable, not the card device drawable the three fields above share.
   */
  public static int errorDialogImage = app.res.R.drawable.emob_card_failed_badge;
  // The digital-wallet cash-in operation dialogs' wallet logos.
  public static int walletLogo = app.res.R.drawable.emob_wallet_logo;
  public static int mpesaLogo = app.res.R.drawable.emob_mpesa_logo;
  // The wallet top-up onboarding dialog's animation frames.
  public static int firstOnboardingGif = app.res.R.drawable.emob_upg_onboarding_first;
  /**
   * The onboarding frames are seven separate drawables, first to seventh. Nothing here ties them
   * into a sequence, so their order is set wherever they are read.
   */
  public static int secondOnboardingGif = app.res.R.drawable.emob_upg_onboarding_second;
  public static int thirdOnboardingGif = app.res.R.drawable.emob_upg_onboarding_third;
  public static int fourthOnboardingGif = app.res.R.drawable.emob_upg_onboarding_fourth;
  public static int fifthOnboardingGif = app.res.R.drawable.emob_upg_onboarding_fifth;
  public static int sixthOnboardingGif = app.res.R.drawable.emob_upg_onboarding_sixth;
  public static int seventhOnboardingGif = app.res.R.drawable.emob_upg_onboarding_seventh;
  // The wallet loan onboarding steps and the token page's success art.
  public static int firstStepIcon = app.res.R.drawable.emob_first_step_icon;
  public static int secondStepIcon = app.res.R.drawable.emob_second_step_icon;
  /**
   * The success art is split into background, header and footer drawables, so each part can be
   * changed alone.
   */
  public static int successBackground = app.res.R.drawable.emob_success_background;
  public static int successHeader = app.res.R.drawable.emob_success_header;
  public static int successFooter = app.res.R.drawable.emob_success_footer;
  // The Instant Plus (CashPlus) KYC page's instruction rows (app/kyc2/KycScreens, emoney cash-in).
  public static int kycFirstInstructionIcon = app.res.R.drawable.kyc_instruction_icon;
  /**
   * accountNumberIcon and detailIcon share kyc_account_icon, and the three instruction fields
   * around them share kyc_instruction_icon, so five names give two ids.
   */
  public static int accountNumberIcon = app.res.R.drawable.kyc_account_icon;
  public static int detailIcon = app.res.R.drawable.kyc_account_icon;
  public static int kycFourthInstructionIcon = app.res.R.drawable.kyc_instruction_icon;
  public static int kycFifthInstructionIcon = app.res.R.drawable.kyc_instruction_icon;
  // The NFC hint sheet's two logos.
  public static int logoStart = app.res.R.drawable.card_hint_logo_start;
  public static int logoEnd = app.res.R.drawable.card_hint_logo_end;
}
