/*
 * Names Android string resource ids as public static int fields, grouped by the screens that show
 * the texts. Most fields copy an entry of app.res.R.string. A long middle block holds int literals
 * under letter names, which stay as written whatever ids a rebuilt R assigns, and two fields read
 * another R class. No field is final, so each is read at run time, none can be a switch case
 * label, and an assignment anywhere is seen by every later reader. A field's name can differ from
 * its entry's, as amountRowTitle does from credit_balance_title, so read the right-hand side
 * before reusing one.
 */
package app.ids;

/**
 * Abstract only so it cannot be created with new. It has no abstract members and no declared
 * constructor, so a subclass could still be made.
 */
public abstract class StringIds {
  // The history's date pickers (datefilter: calendar and range picker; emoc).
  public static int dateBeforeLimitError = app.res.R.string.date_before_limit_error;
  public static int toDateHeader = app.res.R.string.to_date_header;
  public static int fromDateHeader = app.res.R.string.from_date_header;
  /**
   * From here the picker fields keep the resource's snake_case names, unlike the camelCase fields
   * just above.
   */
  public static int select_date_range = app.res.R.string.select_date_range;
  public static int select_day = app.res.R.string.select_day;
  public static int date_range_format = app.res.R.string.date_range_format;
  /**
   * Three separate errors, one for a missing day and one for each end of a range, from and to.
   */
  public static int error_select_day = app.res.R.string.error_select_day;
  public static int error_select_from_date = app.res.R.string.error_select_from_date;
  public static int error_select_to_date = app.res.R.string.error_select_to_date;
  // The loans page (app.loans.ui) and the customer's wallet code and instructions screens.
  public static int emptyLoansTitle = app.res.R.string.empty_loans_title;
  public static int emptyLoansMessage = app.res.R.string.empty_loans_message;
  public static int amountRowTitle = app.res.R.string.credit_balance_title;
  public static int pay = app.res.R.string.pay;
  public static int installmentNumber = app.res.R.string.installment_number;
  public static int phoneTitle = app.res.R.string.customer_wallet_number;
  public static int editPhone = app.res.R.string.edit_phone;
  public static int timerLabel = app.res.R.string.code_timer_label;
  public static int defaultRowText = app.res.R.string.dial_ussd_instead;
  /**
   * The three step texts are matched in name by DrawableIds' firstInstructionIcon,
   * secondInstructionIcon and thirdInstructionIcon, each a separate field there.
   */
  public static int firstInstruction = app.res.R.string.wallet_instruction_first;
  public static int secondInstruction = app.res.R.string.wallet_instruction_second;
  public static int thirdInstruction = app.res.R.string.wallet_instruction_third;
  // The revamped cash-in's collection dates sheet (CashInCollectionDatesBottomSheet).
  public static int sheetTitle = app.res.R.string.collection_dates_sheet_title;
  // Reading a prepaid meter card (ElectricityDrataZaViewModel; ReadingUiState).
  public static int readingTitle = app.res.R.string.card_reading_title;
  /**
   * Title and subtitle each have a plain and a mobile entry; only the mobile variant has a hint,
   * mobileReadingHint.
   */
  public static int mobileReadingTitle = app.res.R.string.card_reading_mobile_title;
  public static int readingSubtitle = app.res.R.string.card_reading_subtitle;
  public static int mobileReadingSubtitle = app.res.R.string.card_reading_mobile_subtitle;
  public static int mobileReadingHint = app.res.R.string.card_reading_mobile_hint;
  /**
   * Two status texts, one for a detected card and one for a completed reading.
   */
  public static int cardDetectedStatus = app.res.R.string.card_reading_detected;
  public static int readingCompletedStatus = app.res.R.string.card_reading_completed;
  // The transaction final page, its balance sheet, opt-in and paid-outstanding cards.
  public static int walletBalance = app.res.R.string.receipt_wallet_balance;
  public static int digitalReceipt = app.res.R.string.receipt_digital_receipt;
  public static int optInMessage = app.res.R.string.receipt_opt_in_message;
  public static int optingAction = app.res.R.string.receipt_opting_action;
  public static int optingDescription = app.res.R.string.receipt_opting_description;
  public static int paidOutstandingMessage = app.res.R.string.receipt_paid_outstanding_message;
  public static int subtitleHeader = app.res.R.string.receipt_balance_subtitle_header;
  /**
   * done reads receipt_done rather than a shared entry, so it changes only with the receipt texts.
   */
  public static int done = app.res.R.string.receipt_done;
  /**
   * The before and after labels are separate entries from the three section titles that follow.
   */
  public static int balanceBeforeLabel = app.res.R.string.receipt_balance_before_label;
  public static int balanceAfterLabel = app.res.R.string.receipt_balance_after_label;
  /**
   * The before-collection, after-collection and after-transaction titles are three entries; there
   * is no before-transaction title here.
   */
  public static int beforeCollectionTitle = app.res.R.string.receipt_before_collection_title;
  public static int afterCollectionTitle = app.res.R.string.receipt_after_collection_title;
  public static int afterTransactionTitle = app.res.R.string.receipt_after_transaction_title;
  // e-money cash-in by payment method: the amount page's range errors (emcash)
  public static int cashin_error_transfer_min_value = app.res.R.string.cashin_error_transfer_min_value;
  /**
   * Cash-in by payment method has its own min and max errors, separate from minAmountError and
   * maxAmountError below.
   */
  public static int cashin_error_transfer_max_value = app.res.R.string.cashin_error_transfer_max_value;
  // e-money transfers, wallet collection and cards (emnfc)
  public static int noSuggestedAmount = app.res.R.string.no_suggested_amount;
  /**
   * These two are separate from minimumAmountError, maximumAmountError and the cash-in range
   * errors, each reading its own entry.
   */
  public static int maxAmountError = app.res.R.string.max_amount_error;
  public static int minAmountError = app.res.R.string.min_amount_error;
  // e-money cash-in, loans and history (emoneyc)
  public static int collectionDateTitle = app.res.R.string.collection_date_title;
  /**
   * Three status titles (failed, pending and success), each its own entry, with rangePrefix
   * between them.
   */
  public static int failedTitle = app.res.R.string.failed_title;
  public static int pendingTitle = app.res.R.string.pending_title;
  public static int rangePrefix = app.res.R.string.range_prefix;
  public static int successTitle = app.res.R.string.success_title;
  /**
   * From here to stringLowerR4 the fields hold literal ids, not R references, so a regenerated R
   * leaves them as written. Runs go upper A–Z, lower a–z, A0–Z0, lower a0–z0, and so on. Values
   * rise inside each run, but the runs are not declared in value order: stringLowerA (2131951616)
   * is below stringA (2131951783).
   */
  public static int stringA = 2131951783;
  public static int stringB = 2131951784;
  public static int stringC = 2131951785;
  public static int stringD = 2131951786;
  public static int stringE = 2131951787;
  public static int stringF = 2131951789;
  public static int stringG = 2131951790;
  public static int stringH = 2131951791;
  public static int stringI = 2131951828;
  public static int stringJ = 2131951843;
  public static int stringK = 2131951864;
  public static int stringL = 2131951865;
  public static int stringM = 2131951866;
  public static int stringN = 2131951867;
  public static int stringO = 2131951868;
  public static int stringP = 2131951899;
  public static int stringQ = 2131951906;
  public static int stringR = 2131951907;
  public static int stringS = 2131951908;
  public static int stringT = 2131951922;
  public static int stringU = 2131951923;
  public static int stringV = 2131951924;
  public static int stringW = 2131951939;
  public static int stringX = 2131951940;
  public static int stringY = 2131951941;
  public static int stringZ = 2131951942;
  /**
   * Lower a–z lies wholly below the upper run; it ends at 2131951782, one under stringA.
   */
  public static int stringLowerA = 2131951616;
  public static int stringLowerB = 2131951648;
  public static int stringLowerC = 2131951654;
  public static int stringLowerD = 2131951677;
  public static int stringLowerE = 2131951688;
  public static int stringLowerF = 2131951692;
  public static int stringLowerG = 2131951693;
  public static int stringLowerH = 2131951697;
  public static int stringLowerI = 2131951698;
  public static int stringLowerJ = 2131951700;
  public static int stringLowerK = 2131951701;
  public static int stringLowerL = 2131951712;
  public static int stringLowerM = 2131951718;
  public static int stringLowerN = 2131951720;
  public static int stringLowerO = 2131951729;
  public static int stringLowerP = 2131951732;
  public static int stringLowerQ = 2131951744;
  public static int stringLowerR = 2131951745;
  public static int stringLowerS = 2131951753;
  public static int stringLowerT = 2131951754;
  public static int stringLowerU = 2131951755;
  public static int stringLowerV = 2131951757;
  public static int stringLowerW = 2131951761;
  public static int stringLowerX = 2131951771;
  public static int stringLowerY = 2131951780;
  public static int stringLowerZ = 2131951782;
  /**
   * The lower a0–z0 run declared next sits between stringZ (2131951942) and this field
   * (2131952118), starting at 2131951944.
   */
  public static int stringA0 = 2131952118;
  public static int stringB0 = 2131952162;
  public static int stringC0 = 2131952181;
  public static int stringD0 = 2131952187;
  public static int stringE0 = 2131952192;
  public static int stringF0 = 2131952199;
  public static int stringG0 = 2131952209;
  public static int stringH0 = 2131952210;
  public static int stringI0 = 2131952220;
  public static int stringJ0 = 2131952221;
  public static int stringK0 = 2131952254;
  public static int stringL0 = 2131952258;
  public static int stringM0 = 2131952260;
  public static int stringN0 = 2131952264;
  public static int stringO0 = 2131952269;
  public static int stringP0 = 2131952277;
  public static int stringQ0 = 2131952278;
  public static int stringR0 = 2131952282;
  public static int stringS0 = 2131952285;
  public static int stringT0 = 2131952288;
  public static int stringU0 = 2131952293;
  public static int stringV0 = 2131952313;
  public static int stringW0 = 2131952331;
  public static int stringX0 = 2131952332;
  public static int stringY0 = 2131952334;
  public static int stringZ0 = 2131952340;
  public static int stringLowerA0 = 2131951944;
  public static int stringLowerB0 = 2131951945;
  public static int stringLowerC0 = 2131951947;
  public static int stringLowerD0 = 2131951949;
  public static int stringLowerE0 = 2131951956;
  public static int stringLowerF0 = 2131951960;
  public static int stringLowerG0 = 2131951964;
  public static int stringLowerH0 = 2131951978;
  public static int stringLowerI0 = 2131951985;
  public static int stringLowerJ0 = 2131951987;
  public static int stringLowerK0 = 2131951988;
  public static int stringLowerL0 = 2131951994;
  public static int stringLowerM0 = 2131951999;
  public static int stringLowerN0 = 2131952000;
  public static int stringLowerO0 = 2131952001;
  public static int stringLowerP0 = 2131952002;
  public static int stringLowerQ0 = 2131952063;
  public static int stringLowerR0 = 2131952064;
  public static int stringLowerS0 = 2131952078;
  public static int stringLowerT0 = 2131952079;
  public static int stringLowerU0 = 2131952083;
  public static int stringLowerV0 = 2131952093;
  public static int stringLowerW0 = 2131952098;
  public static int stringLowerX0 = 2131952099;
  public static int stringLowerY0 = 2131952100;
  public static int stringLowerZ0 = 2131952103;
  /**
   * Declared alone here, but by value it leads the lower b1–z1 run further down: 2131952347
   * against stringLowerB1's 2131952353. It comes after stringZ0's 2131952340.
   */
  public static int stringLowerA1 = 2131952347;
  /**
   * Starts at 2131952850, one above stringLowerZ1 (2131952849), which is declared later.
   */
  public static int stringA1 = 2131952850;
  public static int stringB1 = 2131952854;
  public static int stringC1 = 2131952871;
  public static int stringD1 = 2131952872;
  public static int stringE1 = 2131952879;
  public static int stringF1 = 2131952880;
  public static int stringG1 = 2131952881;
  public static int stringH1 = 2131952882;
  public static int stringI1 = 2131952887;
  public static int stringJ1 = 2131952901;
  public static int stringK1 = 2131952902;
  public static int stringL1 = 2131952979;
  public static int stringM1 = 2131952980;
  public static int stringN1 = 2131952981;
  public static int stringO1 = 2131953005;
  public static int stringP1 = 2131953007;
  public static int stringQ1 = 2131953008;
  public static int stringR1 = 2131953018;
  public static int stringS1 = 2131953019;
  public static int stringT1 = 2131953030;
  public static int stringU1 = 2131953031;
  public static int stringV1 = 2131953038;
  public static int stringW1 = 2131953042;
  public static int stringX1 = 2131953046;
  public static int stringY1 = 2131953105;
  public static int stringZ1 = 2131953108;
  /**
   * Declared after stringZ1, whose 2131953108 it follows by one, and ahead of stringLowerB2's
   * 2131953117.
   */
  public static int stringLowerA2 = 2131953109;
  public static int stringLowerB1 = 2131952353;
  public static int stringLowerC1 = 2131952362;
  public static int stringLowerD1 = 2131952368;
  public static int stringLowerE1 = 2131952438;
  public static int stringLowerF1 = 2131952463;
  public static int stringLowerG1 = 2131952703;
  public static int stringLowerH1 = 2131952704;
  public static int stringLowerI1 = 2131952711;
  public static int stringLowerJ1 = 2131952729;
  public static int stringLowerK1 = 2131952764;
  public static int stringLowerL1 = 2131952779;
  public static int stringLowerM1 = 2131952797;
  public static int stringLowerN1 = 2131952798;
  public static int stringLowerO1 = 2131952799;
  public static int stringLowerP1 = 2131952800;
  public static int stringLowerQ1 = 2131952802;
  public static int stringLowerR1 = 2131952803;
  public static int stringLowerS1 = 2131952820;
  public static int stringLowerT1 = 2131952841;
  public static int stringLowerU1 = 2131952844;
  public static int stringLowerV1 = 2131952845;
  public static int stringLowerW1 = 2131952846;
  public static int stringLowerX1 = 2131952847;
  public static int stringLowerY1 = 2131952848;
  public static int stringLowerZ1 = 2131952849;
  /**
   * Leads the lower b3–z3 run by value: 2131953438 against stringLowerB3's 2131953440.
   */
  public static int stringLowerA3 = 2131953438;
  /**
   * The A2–Z2 run begins at 2131953329, just above stringLowerZ2's 2131953327, which is declared
   * later.
   */
  public static int stringA2 = 2131953329;
  public static int stringB2 = 2131953331;
  public static int stringC2 = 2131953332;
  public static int stringD2 = 2131953338;
  public static int stringE2 = 2131953341;
  public static int stringF2 = 2131953342;
  public static int stringG2 = 2131953344;
  public static int stringH2 = 2131953346;
  public static int stringI2 = 2131953358;
  public static int stringJ2 = 2131953372;
  public static int stringK2 = 2131953374;
  public static int stringL2 = 2131953375;
  public static int stringM2 = 2131953376;
  public static int stringN2 = 2131953386;
  public static int stringO2 = 2131953400;
  public static int stringP2 = 2131953401;
  public static int stringQ2 = 2131953402;
  public static int stringR2 = 2131953403;
  public static int stringS2 = 2131953404;
  public static int stringT2 = 2131953405;
  public static int stringU2 = 2131953406;
  public static int stringV2 = 2131953407;
  public static int stringW2 = 2131953408;
  public static int stringX2 = 2131953409;
  public static int stringY2 = 2131953410;
  public static int stringZ2 = 2131953416;
  /**
   * Leads the lower b4–r4 run by value: 2131953801 against stringLowerB4's 2131953812.
   */
  public static int stringLowerA4 = 2131953801;
  public static int stringLowerB2 = 2131953117;
  public static int stringLowerC2 = 2131953118;
  public static int stringLowerD2 = 2131953119;
  public static int stringLowerE2 = 2131953126;
  public static int stringLowerF2 = 2131953152;
  public static int stringLowerG2 = 2131953153;
  public static int stringLowerH2 = 2131953159;
  public static int stringLowerI2 = 2131953227;
  public static int stringLowerJ2 = 2131953229;
  public static int stringLowerK2 = 2131953230;
  public static int stringLowerL2 = 2131953232;
  public static int stringLowerM2 = 2131953233;
  public static int stringLowerN2 = 2131953234;
  public static int stringLowerO2 = 2131953235;
  public static int stringLowerP2 = 2131953236;
  public static int stringLowerQ2 = 2131953237;
  public static int stringLowerR2 = 2131953239;
  public static int stringLowerS2 = 2131953286;
  public static int stringLowerT2 = 2131953289;
  public static int stringLowerU2 = 2131953290;
  public static int stringLowerV2 = 2131953298;
  public static int stringLowerW2 = 2131953302;
  public static int stringLowerX2 = 2131953319;
  public static int stringLowerY2 = 2131953323;
  public static int stringLowerZ2 = 2131953327;
  /**
   * Begins at 2131953633, one above stringLowerZ3's 2131953632, which is declared below.
   */
  public static int stringA3 = 2131953633;
  public static int stringB3 = 2131953662;
  public static int stringC3 = 2131953663;
  public static int stringD3 = 2131953664;
  public static int stringE3 = 2131953675;
  public static int stringF3 = 2131953689;
  public static int stringG3 = 2131953701;
  public static int stringH3 = 2131953702;
  public static int stringI3 = 2131953706;
  public static int stringJ3 = 2131953708;
  public static int stringK3 = 2131953718;
  public static int stringL3 = 2131953733;
  public static int stringM3 = 2131953750;
  public static int stringN3 = 2131953751;
  public static int stringO3 = 2131953752;
  public static int stringP3 = 2131953754;
  public static int stringQ3 = 2131953766;
  public static int stringR3 = 2131953769;
  public static int stringS3 = 2131953783;
  public static int stringT3 = 2131953784;
  public static int stringU3 = 2131953786;
  public static int stringV3 = 2131953787;
  public static int stringW3 = 2131953788;
  public static int stringX3 = 2131953789;
  public static int stringY3 = 2131953793;
  public static int stringZ3 = 2131953795;
  public static int stringLowerB3 = 2131953440;
  public static int stringLowerC3 = 2131953445;
  public static int stringLowerD3 = 2131953453;
  public static int stringLowerE3 = 2131953455;
  public static int stringLowerF3 = 2131953470;
  public static int stringLowerG3 = 2131953489;
  public static int stringLowerH3 = 2131953493;
  public static int stringLowerI3 = 2131953499;
  public static int stringLowerJ3 = 2131953503;
  public static int stringLowerK3 = 2131953507;
  public static int stringLowerL3 = 2131953522;
  public static int stringLowerM3 = 2131953523;
  public static int stringLowerN3 = 2131953541;
  public static int stringLowerO3 = 2131953543;
  public static int stringLowerP3 = 2131953544;
  public static int stringLowerQ3 = 2131953548;
  public static int stringLowerR3 = 2131953551;
  public static int stringLowerS3 = 2131953566;
  public static int stringLowerT3 = 2131953568;
  public static int stringLowerU3 = 2131953569;
  public static int stringLowerV3 = 2131953575;
  public static int stringLowerW3 = 2131953578;
  public static int stringLowerX3 = 2131953621;
  public static int stringLowerY3 = 2131953629;
  public static int stringLowerZ3 = 2131953632;
  public static int stringLowerB4 = 2131953812;
  public static int stringLowerC4 = 2131953814;
  public static int stringLowerD4 = 2131953815;
  public static int stringLowerE4 = 2131953828;
  public static int stringLowerF4 = 2131953829;
  public static int stringLowerG4 = 2131953830;
  public static int stringLowerH4 = 2131953837;
  public static int stringLowerI4 = 2131953874;
  public static int stringLowerJ4 = 2131953887;
  public static int stringLowerK4 = 2131953888;
  public static int stringLowerL4 = 2131953892;
  public static int stringLowerM4 = 2131953893;
  public static int stringLowerN4 = 2131953895;
  public static int stringLowerO4 = 2131953899;
  public static int stringLowerP4 = 2131953901;
  public static int stringLowerQ4 = 2131953905;
  /**
   * Holds the largest literal value in the class, 2131953914; the lower run stops at r4.
   */
  public static int stringLowerR4 = 2131953914;
  // Named members of the PIN creation screen.
  public static int addDeviceTitle = app.res.R.string.add_device_title;
  public static int createPinDescription = app.res.R.string.create_pin_description;
  /**
   * instantCashInTitle and addDeviceTitle above sit in the PIN group but read entries of their
   * own. instant_cash_in_title is also a different entry from emoa_instant_cash_in, which
   * instantCashIn reads.
   */
  public static int instantCashInTitle = app.res.R.string.instant_cash_in_title;
  /**
   * Snake_case, unlike the three camelCase fields before it.
   */
  public static int error_invalid_pin_code = app.res.R.string.error_invalid_pin_code;
  // Named members of the PIN reset screen.
  public static int resetPinButtonText = app.res.R.string.reset_pin_button_text;
  public static int emptyStateSubtitle = app.res.R.string.pin_blocked_subtitle;
  // The review's utility card notes (e-money payments), named as ReviewViewModel reads them.
  public static int emoneyModuleReviewE = com.velrerel.emoneymodule.R.string.emoney_module_review_e;
  /**
   * Both review notes come from a different R class than every other field here, so their ids come
   * from that class rather than from app.res.R.
   */
  public static int emoneyModuleReviewN = com.velrerel.emoneymodule.R.string.emoney_module_review_n;
  // Named members of the e-money offers screens.
  public static int redeemed_offer_message = app.res.R.string.redeemed_offer_message;
  public static int new_offers_title = app.res.R.string.new_offers_title;
  public static int new_offers_reward_summary = app.res.R.string.new_offers_reward_summary;

  // The outstanding amount card's texts (OutstandingAmountCard; emmap).
  public static int outstandingTitle = app.res.R.string.emmap_outstanding_title;
  /**
   * delinquentTitle is a separate entry from delinquentMessage and delinquentWarningMessage
   * further down.
   */
  public static int delinquentTitle = app.res.R.string.emmap_delinquent_title;
  /**
   * The outstanding subtitle has no delinquent counterpart here.
   */
  public static int outstandingSubtitle = app.res.R.string.emmap_outstanding_subtitle;
  // The M2M transfer form's amount field name.
  public static int backIcon = app.res.R.string.emoa_m2m_amount_name;
  // The Instant Plus details screen (MiteDexDetailsScreen; emob).
  public static int subscribeButton = app.res.R.string.emob_ip_subscribe;
  /**
   * The minimum amount has four parts (title, highlight, value and badge), while the instructions
   * block below has title, highlight and badge but no value.
   */
  public static int minAmountTitle = app.res.R.string.emob_ip_min_amount_title;
  public static int minAmountHighlight = app.res.R.string.emob_ip_min_amount_highlight;
  public static int minAmountValue = app.res.R.string.emob_ip_min_amount_value;
  public static int minAmountBadge = app.res.R.string.emob_ip_min_amount_badge;
  /**
   * maxAmountTitle stands alone, with no highlight, value or badge partner.
   */
  public static int maxAmountTitle = app.res.R.string.emob_ip_max_amount_title;
  public static int voicePlayLabel = app.res.R.string.emob_ip_voice_play;
  public static int instructionsTitle = app.res.R.string.emob_ip_instructions_title;
  public static int instructionsHighlight = app.res.R.string.emob_ip_instructions_highlight;
  public static int instructionsBadge = app.res.R.string.emob_ip_instructions_badge;
  // The Instant Plus welcome (IntroScreen; emob).
  public static int introTitle = app.res.R.string.emob_ip_intro_title;
  public static int startNowLabel = app.res.R.string.emob_ip_start_now;
  /**
   * maxLimitLabel is a separate entry from maxAmountTitle of the details screen above.
   */
  public static int maxLimitLabel = app.res.R.string.emob_ip_max_limit;
  // The cash-in final page.
  public static int bankTransferPendingTitle = app.res.R.string.emoa_bank_transfer_pending_title;
  // The cash-in mode and collection date rows.
  public static int instantCashIn = app.res.R.string.emoa_instant_cash_in;
  /**
   * Standard and instant cash-in labels are separate entries, paired by name with icStandardCashIn
   * and icInstantCashIn in DrawableIds.
   */
  public static int standardCashIn = app.res.R.string.emoa_standard_cash_in;
  public static int defaultFootnote = app.res.R.string.emoa_default_footnote;
  public static int noDateSelected = app.res.R.string.emoa_no_date_selected;
  /**
   * edit reads emoa_edit, a different entry from editPhone of the wallet code screen.
   */
  public static int edit = app.res.R.string.emoa_edit;
  // The review page's bulk suggestion.
  public static int bulkSuggestionTitle = app.res.R.string.emoa_bulk_suggestion_title;
  // The linked devices list (ListDevicesFragment, DevicesAdapter; emob).
  public static int list_devices_title = app.res.R.string.emob_list_devices_title;
  /**
   * The mobile and other device labels pair by name with icMobileDevice and icOtherDevice in
   * DrawableIds.
   */
  public static int mobileDevice = app.res.R.string.emob_mobile_device;
  public static int otherDevice = app.res.R.string.emob_other_device;
  // A loan payment row's index (LoanPaymentsAdapter; emob).
  public static int paymentIndexLabel = app.res.R.string.emob_payment_index_label;
  // The contact-picker hint of a reference field.
  public static int ic_coach2 = app.res.R.string.emoa_pick_contact_hint;
  // The digital wallet ATM and USSD info dialogs (app/loading).
  public static int atmInfoTitle = app.res.R.string.emoa_atm_info_title;
  /**
   * The USSD dialog has a step-one title plus its own title and description; the ATM dialog has a
   * single title.
   */
  public static int ussdStepOneTitle = app.res.R.string.emoa_ussd_step_one_title;
  public static int ussdDialogTitle = app.res.R.string.emoa_ussd_dialog_title;
  public static int ussdDialogDescription = app.res.R.string.emoa_ussd_dialog_description;
  // The cash-in amount screen (CashInRevampFragment and its view model).
  public static int toolbarTitle = app.res.R.string.emoa_toolbar_title;
  public static int instantCashInNote = app.res.R.string.emoa_instant_cash_in_note;
  public static int invalidAmount = app.res.R.string.emoa_invalid_amount;
  public static int pinDescription = app.res.R.string.emoa_pin_description;
  /**
   * Standard and instant cash-in each have their own below-minimum and above-maximum texts, so
   * four entries cover the two bounds of the two modes. invalidAmount is a fifth, separate entry.
   */
  public static int cashInBelowMinimum = app.res.R.string.emoa_cash_in_below_minimum;
  public static int cashInAboveMaximum = app.res.R.string.emoa_cash_in_above_maximum;
  public static int instantCashInBelowMinimum = app.res.R.string.emoa_instant_cash_in_below_minimum;
  public static int instantCashInAboveMaximum = app.res.R.string.emoa_instant_cash_in_above_maximum;
  // The add-printer and printer connection dialogs (strings_emob.xml).
  public static int printerNamePrefix = app.res.R.string.emob_printer_name_prefix;
  public static int printerNameSuffix = app.res.R.string.emob_printer_name_suffix;
  /**
   * The added, connected, error, connection failure and not-connected cases each have their own
   * entries.
   */
  public static int printer_added = app.res.R.string.printer_added;
  public static int printer_added_message = app.res.R.string.printer_added_message;
  public static int printer_added_hint = app.res.R.string.printer_added_hint;
  public static int printer_connected_title = app.res.R.string.printer_connected_title;
  public static int printer_connected = app.res.R.string.printer_connected;
  public static int printer_connected_message = app.res.R.string.printer_connected_message;
  public static int printer_error_title = app.res.R.string.printer_error_title;
  /**
   * Error and connection failure are two separate cases, each with its own title and message.
   */
  public static int printer_error_message = app.res.R.string.printer_error_message;
  public static int printer_connection_failure_title = app.res.R.string.printer_connection_failure_title;
  public static int printer_connection_failure_message = app.res.R.string.printer_connection_failure_message;
  /**
   * The not-connected case has a title only.
   */
  public static int printer_not_connected_title = app.res.R.string.printer_not_connected_title;
  /**
   * Permission, Bluetooth and location problems each get a message; open_app_settings and turn_on
   * are separate action entries.
   */
  public static int printer_permissions_denied_message = app.res.R.string.printer_permissions_denied_message;
  public static int open_app_settings = app.res.R.string.open_app_settings;
  public static int printer_bluetooth_disabled_message = app.res.R.string.printer_bluetooth_disabled_message;
  public static int turn_on = app.res.R.string.turn_on;
  public static int printer_location_disabled_message = app.res.R.string.printer_location_disabled_message;
  // The loan payment screens.
  public static int addLoanAmountTitle = app.res.R.string.loans_add_loan_amount_title;
  /**
   * The overdue and outstanding warnings are separate entries.
   */
  public static int overdueAmountWarning = app.res.R.string.loans_overdue_amount_warning;
  public static int outstandingAmountWarning = app.res.R.string.loans_outstanding_amount_warning;
  /**
   * Loan amount bounds have their own errors, separate from the cash-in and transfer range errors
   * in this class.
   */
  public static int minimumAmountError = app.res.R.string.loans_minimum_amount_error;
  public static int maximumAmountError = app.res.R.string.loans_maximum_amount_error;
  /**
   * The title and message of the insufficient balance case, beside cashInAction.
   */
  public static int insufficientBalanceTitle = app.res.R.string.loans_insufficient_balance_title;
  public static int insufficientBalanceMessage = app.res.R.string.loans_insufficient_balance_message;
  public static int cashInAction = app.res.R.string.loans_cash_in_action;
  /**
   * The preview title and the payment confirmation are separate entries.
   */
  public static int loanPaymentPreviewTitle = app.res.R.string.loans_payment_preview_title;
  public static int confirmPaymentAmount = app.res.R.string.loans_confirm_payment_amount;
  public static int finalPageButtonText = app.res.R.string.loans_final_page_button_text;
  /**
   * dueDateLabel is a separate entry from collectionDateTitle and the other date texts.
   */
  public static int dueDateLabel = app.res.R.string.loans_due_date_label;
  // The card reading screen.
  public static int nfcHintText = app.res.R.string.card_reading_nfc_hint;
  public static int readingProgressLabel = app.res.R.string.card_reading_progress_label;
  // The e-money offers list.
  public static int REDEEM_CONFIRMATION_MESSAGE = app.res.R.string.redeem_confirmation_message;
  /**
   * These fields use constant-style upper-case names but, like every field here, are not final, so
   * the name alone does not make them constants.
   */
  public static int REDEEM_TOOLTIP = app.res.R.string.redeem_tooltip;
  public static int REDEEM_SECONDARY_TOOLTIP = app.res.R.string.redeem_secondary_tooltip;
  public static int DETAILS_TITLE_TOOLTIP = app.res.R.string.details_title_tooltip;
  /**
   * The details title has two subtitle tooltips, one and two, just as redeem has a main and a
   * secondary one.
   */
  public static int DETAILS_SUBTITLE_ONE_TOOLTIP = app.res.R.string.details_subtitle_one_tooltip;
  public static int DETAILS_SUBTITLE_TWO_TOOLTIP = app.res.R.string.details_subtitle_two_tooltip;
  public static int INCLUDED_SERVICES_TOOLTIP = app.res.R.string.included_services_tooltip;
  public static int EXCLUDED_SERVICES_TOOLTIP = app.res.R.string.excluded_services_tooltip;
  // The aggregate report.
  public static int aggregateReportTitle = app.res.R.string.aggregate_report_title;
  public static int defaultDateFilterName = app.res.R.string.default_date_filter_name;
  // The digital-wallet cash-in: wallet numbers, number entry, operation dialogs.
  public static int selectWalletHint = app.res.R.string.select_wallet_hint;
  public static int noWalletsHint = app.res.R.string.no_wallets_hint;
  public static int maxWalletNumbersErrorTitle = app.res.R.string.max_wallet_numbers_error_title;
  public static int invalidWalletNumber = app.res.R.string.invalid_wallet_number;
  public static int upgPinTitle = app.res.R.string.upg_pin_title;
  /**
   * Three instruction lines, numbered one to three, each its own entry.
   */
  public static int instructionLine1 = app.res.R.string.instruction_line1;
  public static int instructionLine2 = app.res.R.string.instruction_line2;
  public static int instructionLine3 = app.res.R.string.instruction_line3;
  public static int operationTitle = app.res.R.string.operation_title;
  // The payment token page.
  public static int tokenExpiredMessage = app.res.R.string.token_expired_message;
  /**
   * tokenExpiredMessage stays camelCase, while the four fields that follow use snake_case names of
   * emob_ entries without the prefix.
   */
  public static int active_token_title = app.res.R.string.emob_active_token_title;
  public static int change_amount = app.res.R.string.emob_change_amount;
  public static int remaining_time_label = app.res.R.string.emob_remaining_time_label;
  public static int view_instructions = app.res.R.string.emob_view_instructions;
  /**
   * successMessage reads emob_success_message, distinct from successTitle of the history group.
   */
  public static int successMessage = app.res.R.string.emob_success_message;
  // The delinquent warning sheet.
  public static int delinquentWarningMessage = app.res.R.string.delinquent_warning_message;
  public static int payByDigitalWallet = app.res.R.string.pay_by_digital_wallet;
  public static int extraDevicesIntroductionTitle = app.res.R.string.extra_devices_introduction_title;
  // The NFC onboarding dialog.
  public static int onboarding_title = app.res.R.string.nfc_onboarding_title;
  /**
   * These six field names are their entries' names without the nfc_ or nfc_onboarding_ prefix.
   */
  public static int onboarding_message = app.res.R.string.nfc_onboarding_message;
  public static int dialog_header = app.res.R.string.nfc_onboarding_dialog_header;
  public static int dialog_subtitle = app.res.R.string.nfc_onboarding_dialog_subtitle;
  public static int dialog_description = app.res.R.string.nfc_onboarding_dialog_description;
  /**
   * electricity_button is the only button text in the NFC onboarding group.
   */
  public static int electricity_button = app.res.R.string.nfc_onboarding_electricity_button;
  // The Instant Plus balance details and collection dates sheets.
  public static int walletBalanceLabel = app.res.R.string.wallet_balance_label;
  public static int balanceDetailsTitle = app.res.R.string.balance_details_title;
  public static int selectPayment = app.res.R.string.select_payment;
  /**
   * delinquentMessage is one of three delinquent texts here, with delinquentTitle and
   * delinquentWarningMessage.
   */
  public static int delinquentMessage = app.res.R.string.delinquent_message;
  public static int changeDate = app.res.R.string.change_date;
  /**
   * collectionDatesTitle, collectionDateTitle and sheetTitle read three separate entries despite
   * their close names.
   */
  public static int collectionDatesTitle = app.res.R.string.collection_dates_title;
  public static int zeroCostLabel = app.res.R.string.zero_cost_label;
  // The receipt camera's permission sheet (emoney cash-in).
  public static int cameraPermissionMessage = app.res.R.string.camera_permission_message;
  // The banks sheet of a bank transfer (app/payments/ui/PaymentMethods, emoney cash-in).
  public static int methodsTitle = app.res.R.string.methods_title;
  /**
   * tooltipTitle reads bank_tooltip_title, the only bank-prefixed entry in this group.
   */
  public static int tooltipTitle = app.res.R.string.bank_tooltip_title;
  public static int accountNumberLabel = app.res.R.string.account_number_label;
  /**
   * freeOfChargeNote is a separate entry from zeroCostLabel above.
   */
  public static int freeOfChargeNote = app.res.R.string.free_of_charge_note;
  // The Instant Plus (CashPlus) KYC page (app/kyc2/KycScreens, emoney cash-in).
  public static int accountHeaderTitle = app.res.R.string.account_header_title;
  /**
   * The KYC texts pair by name with DrawableIds' kyc icons; no second or third instruction text is
   * listed here, matching the icons there.
   */
  public static int kycScreenTitle = app.res.R.string.kyc_screen_title;
  public static int kycFirstInstruction = app.res.R.string.kyc_first_instruction;
  public static int detailLabel = app.res.R.string.detail_label;
  public static int kycFourthInstruction = app.res.R.string.kyc_fourth_instruction;
  public static int kycFifthInstruction = app.res.R.string.kyc_fifth_instruction;
  // The token writing screen and the NFC hint sheet.
  public static int quickCardRegister = app.res.R.string.card_quick_register;
  /**
   * quickCardRegister and keepCardOnMobile read card_-prefixed entries, like the card reading
   * texts.
   */
  public static int keepCardOnMobile = app.res.R.string.card_keep_on_mobile;
  public static int readingFailed = app.res.R.string.card_writing_failed;
  public static int transferInfo = app.res.R.string.card_transfer_info;
  public static int chargeInputTitle = app.res.R.string.card_charge_input_title;
  // The minimum collection dialog (app/cashin/ui/ChargeDialogs).
  public static int minimumCollectionTitle = app.res.R.string.minimum_collection_title;
  public static int minimumCollectionMessage = app.res.R.string.minimum_collection_message;
  /**
   * chargeNowLabel is the dialog's one action text here.
   */
  public static int chargeNowLabel = app.res.R.string.charge_now_label;
  // The e-money home's Instant Plus card (emoneymain/mitedex).
  public static int outstandingAmount = app.res.R.string.mitedex_outstanding_amount;
  /**
   * The home card's four texts each read their own mitedex_ entry.
   */
  public static int onboardingDetailsTitle = app.res.R.string.mitedex_onboarding_details_title;
  public static int miteDexWarning = app.res.R.string.mitedex_warning;
  public static int firstOnboardingTitle = app.res.R.string.mitedex_first_onboarding_title;
}
