/*
 * Collects view ids as public static int fields of two kinds. The first kind is literal numbers
 * named by a letter group with an optional 0 to 3 suffix; the second is values read from the
 * cartandcheckout module's R.id when the class is initialized. None of the fields is final, so
 * each read sees the current value and any code may reassign one. The literal values are pairwise
 * distinct. Sorted, they run from the bare L-prefixed names to the bare A–Z names, then for each
 * suffix from 0 to 3 the L groups come before the A–Z groups.
 */
package app.resources;

/**
 * The class is abstract only so that it cannot be instantiated with new; every field is reached
 * through the class name.
 */
public abstract class ViewIds {
    /**
     * Within each A–Z group the values rise with the suffix, because each suffix's values lie
     * wholly above the previous suffix's. For example, the largest 0-suffixed value, viewIdZ0 at
     * 2131362978, is still below the smallest 1-suffixed one, viewIdA1 at 2131363699.
     */
    public static int viewIdA = 2131362273;
    public static int viewIdA0 = 2131362761;
    public static int viewIdA1 = 2131363699;
    public static int viewIdA2 = 2131364252;
    public static int viewIdA3 = 2131364816;

    /**
     * viewIdB is one above viewIdA, yet neighbouring groups are not reliably one apart, so look
     * each id up by its name rather than by adding an offset.
     */
    public static int viewIdB = 2131362274;
    public static int viewIdB0 = 2131362763;
    public static int viewIdB1 = 2131363702;
    public static int viewIdB2 = 2131364253;
    public static int viewIdB3 = 2131364817;

    /**
     * Gaps vary even among the bare names: viewIdC is 5 above viewIdB, and viewIdF is 21 above
     * viewIdE.
     */
    public static int viewIdC = 2131362279;
    public static int viewIdC0 = 2131362765;
    public static int viewIdC1 = 2131363715;
    public static int viewIdC2 = 2131364254;
    public static int viewIdC3 = 2131364822;

    public static int viewIdD = 2131362280;
    public static int viewIdD0 = 2131362766;
    public static int viewIdD1 = 2131363721;
    public static int viewIdD2 = 2131364256;
    public static int viewIdD3 = 2131364836;

    public static int viewIdE = 2131362281;
    public static int viewIdE0 = 2131362767;
    public static int viewIdE1 = 2131363812;
    public static int viewIdE2 = 2131364260;
    public static int viewIdE3 = 2131364838;

    public static int viewIdF = 2131362302;
    public static int viewIdF0 = 2131362768;
    public static int viewIdF1 = 2131363814;
    public static int viewIdF2 = 2131364261;
    public static int viewIdF3 = 2131364839;

    public static int viewIdG = 2131362305;
    public static int viewIdG0 = 2131362769;
    public static int viewIdG1 = 2131363816;
    public static int viewIdG2 = 2131364262;
    public static int viewIdG3 = 2131364840;

    /**
     * viewIdH1 is 31 above viewIdG1 (2131363847 against 2131363816), while viewIdH2 is only 8
     * above viewIdG2.
     */
    public static int viewIdH = 2131362307;
    public static int viewIdH0 = 2131362770;
    public static int viewIdH1 = 2131363847;
    public static int viewIdH2 = 2131364270;
    public static int viewIdH3 = 2131364843;

    public static int viewIdI = 2131362310;
    public static int viewIdI0 = 2131362771;
    public static int viewIdI1 = 2131363848;
    public static int viewIdI2 = 2131364272;
    public static int viewIdI3 = 2131364962;

    public static int viewIdJ = 2131362311;
    public static int viewIdJ0 = 2131362772;
    public static int viewIdJ1 = 2131363849;
    public static int viewIdJ2 = 2131364274;
    public static int viewIdJ3 = 2131364968;

    /**
     * viewIdK is 29 above viewIdJ, and viewIdK1 is 27 above viewIdJ1.
     */
    public static int viewIdK = 2131362340;
    public static int viewIdK0 = 2131362774;
    public static int viewIdK1 = 2131363876;
    public static int viewIdK2 = 2131364275;
    public static int viewIdK3 = 2131364996;

    public static int viewIdL = 2131362349;
    public static int viewIdL0 = 2131362775;
    public static int viewIdL1 = 2131363878;
    public static int viewIdL2 = 2131364298;
    public static int viewIdL3 = 2131365232;

    public static int viewIdM = 2131362362;
    public static int viewIdM0 = 2131362776;
    public static int viewIdM1 = 2131363883;
    public static int viewIdM2 = 2131364299;
    public static int viewIdM3 = 2131365239;

    /**
     * viewIdN is 74 above viewIdM, the widest step among the bare A–Z names.
     */
    public static int viewIdN = 2131362436;
    public static int viewIdN0 = 2131362779;
    public static int viewIdN1 = 2131363884;
    public static int viewIdN2 = 2131364300;
    public static int viewIdN3 = 2131365255;

    /**
     * viewIdO is one above viewIdN, but viewIdO2 is 52 above viewIdN2, so spacing differs from
     * column to column.
     */
    public static int viewIdO = 2131362437;
    public static int viewIdO0 = 2131362780;
    public static int viewIdO1 = 2131363885;
    public static int viewIdO2 = 2131364352;
    public static int viewIdO3 = 2131365306;

    public static int viewIdP = 2131362475;
    public static int viewIdP0 = 2131362782;
    public static int viewIdP1 = 2131363886;
    public static int viewIdP2 = 2131364355;
    public static int viewIdP3 = 2131365309;

    /**
     * The 0 column has gaps too: viewIdQ0 is 10 above viewIdP0, and viewIdR0 is 27 above viewIdQ0.
     */
    public static int viewIdQ = 2131362502;
    public static int viewIdQ0 = 2131362792;
    public static int viewIdQ1 = 2131363887;
    public static int viewIdQ2 = 2131364358;
    public static int viewIdQ3 = 2131365312;

    /**
     * viewIdR3 through viewIdU3 are four consecutive values, starting two above viewIdQ3.
     */
    public static int viewIdR = 2131362507;
    public static int viewIdR0 = 2131362819;
    public static int viewIdR1 = 2131363888;
    public static int viewIdR2 = 2131364363;
    public static int viewIdR3 = 2131365314;

    public static int viewIdS = 2131362509;
    public static int viewIdS0 = 2131362820;
    public static int viewIdS1 = 2131363896;
    public static int viewIdS2 = 2131364365;
    public static int viewIdS3 = 2131365315;

    /**
     * viewIdT, viewIdU, viewIdV and viewIdW hold four consecutive values; viewIdX breaks the run
     * at two above viewIdW.
     */
    public static int viewIdT = 2131362513;
    public static int viewIdT0 = 2131362827;
    public static int viewIdT1 = 2131363897;
    public static int viewIdT2 = 2131364369;
    public static int viewIdT3 = 2131365316;

    /**
     * viewIdU3 is the largest literal in the class, and U is the last A–Z group with a 3-suffixed
     * field.
     */
    public static int viewIdU = 2131362514;
    public static int viewIdU0 = 2131362828;
    public static int viewIdU1 = 2131363918;
    public static int viewIdU2 = 2131364383;
    public static int viewIdU3 = 2131365317;

    /**
     * From here through the Z group each group has four fields and no 3 suffix, so a reference to
     * viewIdV3 fails to compile.
     */
    public static int viewIdV = 2131362515;
    public static int viewIdV0 = 2131362829;
    public static int viewIdV1 = 2131363943;
    public static int viewIdV2 = 2131364413;

    public static int viewIdW = 2131362516;
    public static int viewIdW0 = 2131362869;
    public static int viewIdW1 = 2131363975;
    public static int viewIdW2 = 2131364452;

    public static int viewIdX = 2131362518;
    public static int viewIdX0 = 2131362877;
    public static int viewIdX1 = 2131363996;
    public static int viewIdX2 = 2131364456;

    public static int viewIdY = 2131362533;
    public static int viewIdY0 = 2131362950;
    public static int viewIdY1 = 2131364013;
    public static int viewIdY2 = 2131364506;

    /**
     * viewIdZ is one below viewIdLa0, and viewIdZ0 is one below viewIdLa1; these are the points
     * where the two series meet.
     */
    public static int viewIdZ = 2131362534;
    public static int viewIdZ0 = 2131362978;
    public static int viewIdZ1 = 2131364048;
    public static int viewIdZ2 = 2131364523;

    /**
     * Each L group also rises with its suffix, and every L value sits below each A–Z value of the
     * same suffix. The bare L names, which start here, are the smallest literals in the class.
     */
    public static int viewIdLa = 2131361913;
    public static int viewIdLa0 = 2131362535;
    public static int viewIdLa1 = 2131362979;
    public static int viewIdLa2 = 2131364072;
    public static int viewIdLa3 = 2131364524;

    public static int viewIdLb = 2131361914;
    public static int viewIdLb0 = 2131362536;
    public static int viewIdLb1 = 2131362981;
    public static int viewIdLb2 = 2131364092;
    public static int viewIdLb3 = 2131364534;

    public static int viewIdLc = 2131361915;
    public static int viewIdLc0 = 2131362537;
    public static int viewIdLc1 = 2131363000;
    public static int viewIdLc2 = 2131364098;
    public static int viewIdLc3 = 2131364535;

    public static int viewIdLd = 2131361918;
    public static int viewIdLd0 = 2131362538;
    public static int viewIdLd1 = 2131363001;
    public static int viewIdLd2 = 2131364102;
    public static int viewIdLd3 = 2131364536;

    /**
     * viewIdLe is 61 above viewIdLd, so the bare L names are no more evenly spaced than the A–Z
     * ones.
     */
    public static int viewIdLe = 2131361979;
    public static int viewIdLe0 = 2131362539;
    public static int viewIdLe1 = 2131363002;
    public static int viewIdLe2 = 2131364113;
    public static int viewIdLe3 = 2131364537;

    public static int viewIdLf = 2131361980;
    public static int viewIdLf0 = 2131362540;
    public static int viewIdLf1 = 2131363003;
    public static int viewIdLf2 = 2131364115;
    public static int viewIdLf3 = 2131364584;

    public static int viewIdLg = 2131362008;
    public static int viewIdLg0 = 2131362541;
    public static int viewIdLg1 = 2131363005;
    public static int viewIdLg2 = 2131364130;
    public static int viewIdLg3 = 2131364585;

    public static int viewIdLh = 2131362009;
    public static int viewIdLh0 = 2131362542;
    public static int viewIdLh1 = 2131363006;
    public static int viewIdLh2 = 2131364132;
    public static int viewIdLh3 = 2131364601;

    public static int viewIdLi = 2131362044;
    public static int viewIdLi0 = 2131362546;
    public static int viewIdLi1 = 2131363014;
    public static int viewIdLi2 = 2131364142;
    public static int viewIdLi3 = 2131364697;

    public static int viewIdLj = 2131362049;
    public static int viewIdLj0 = 2131362547;
    public static int viewIdLj1 = 2131363079;
    public static int viewIdLj2 = 2131364145;
    public static int viewIdLj3 = 2131364698;

    /**
     * viewIdLk1 and viewIdLl1 differ by one, while viewIdLm1 is 59 above viewIdLl1.
     */
    public static int viewIdLk = 2131362054;
    public static int viewIdLk0 = 2131362548;
    public static int viewIdLk1 = 2131363080;
    public static int viewIdLk2 = 2131364177;
    public static int viewIdLk3 = 2131364702;

    public static int viewIdLl = 2131362062;
    public static int viewIdLl0 = 2131362586;
    public static int viewIdLl1 = 2131363081;
    public static int viewIdLl2 = 2131364178;
    public static int viewIdLl3 = 2131364703;

    public static int viewIdLm = 2131362063;
    public static int viewIdLm0 = 2131362605;
    public static int viewIdLm1 = 2131363140;
    public static int viewIdLm2 = 2131364180;
    public static int viewIdLm3 = 2131364704;

    /**
     * viewIdLn1 is 248 above viewIdLm1, the widest step in the L 1 column.
     */
    public static int viewIdLn = 2131362085;
    public static int viewIdLn0 = 2131362643;
    public static int viewIdLn1 = 2131363388;
    public static int viewIdLn2 = 2131364182;
    public static int viewIdLn3 = 2131364707;

    public static int viewIdLo = 2131362134;
    public static int viewIdLo0 = 2131362644;
    public static int viewIdLo1 = 2131363389;
    public static int viewIdLo2 = 2131364187;
    public static int viewIdLo3 = 2131364715;

    public static int viewIdLp = 2131362135;
    public static int viewIdLp0 = 2131362645;
    public static int viewIdLp1 = 2131363390;
    public static int viewIdLp2 = 2131364193;
    public static int viewIdLp3 = 2131364716;

    /**
     * viewIdLq2 through viewIdLu2, and likewise viewIdLq3 through viewIdLu3, are each five
     * consecutive values.
     */
    public static int viewIdLq = 2131362174;
    public static int viewIdLq0 = 2131362649;
    public static int viewIdLq1 = 2131363420;
    public static int viewIdLq2 = 2131364216;
    public static int viewIdLq3 = 2131364721;

    public static int viewIdLr = 2131362198;
    public static int viewIdLr0 = 2131362679;
    public static int viewIdLr1 = 2131363460;
    public static int viewIdLr2 = 2131364217;
    public static int viewIdLr3 = 2131364722;

    public static int viewIdLs = 2131362217;
    public static int viewIdLs0 = 2131362680;
    public static int viewIdLs1 = 2131363466;
    public static int viewIdLs2 = 2131364218;
    public static int viewIdLs3 = 2131364723;

    /**
     * viewIdLt through viewIdLw are four consecutive values, 2131362218 to 2131362221.
     */
    public static int viewIdLt = 2131362218;
    public static int viewIdLt0 = 2131362687;
    public static int viewIdLt1 = 2131363469;
    public static int viewIdLt2 = 2131364219;
    public static int viewIdLt3 = 2131364724;

    public static int viewIdLu = 2131362219;
    public static int viewIdLu0 = 2131362704;
    public static int viewIdLu1 = 2131363472;
    public static int viewIdLu2 = 2131364220;
    public static int viewIdLu3 = 2131364725;

    public static int viewIdLv = 2131362220;
    public static int viewIdLv0 = 2131362726;
    public static int viewIdLv1 = 2131363532;
    public static int viewIdLv2 = 2131364226;
    public static int viewIdLv3 = 2131364751;

    public static int viewIdLw = 2131362221;
    public static int viewIdLw0 = 2131362732;
    public static int viewIdLw1 = 2131363559;
    public static int viewIdLw2 = 2131364230;
    public static int viewIdLw3 = 2131364779;

    /**
     * viewIdLx then jumps 49 above viewIdLw.
     */
    public static int viewIdLx = 2131362270;
    public static int viewIdLx0 = 2131362745;
    public static int viewIdLx1 = 2131363560;
    public static int viewIdLx2 = 2131364231;
    public static int viewIdLx3 = 2131364801;

    public static int viewIdLy = 2131362271;
    public static int viewIdLy0 = 2131362756;
    public static int viewIdLy1 = 2131363563;
    public static int viewIdLy2 = 2131364232;
    public static int viewIdLy3 = 2131364803;

    /**
     * viewIdLz and viewIdLz0 are each one below viewIdA and viewIdA0. By contrast, viewIdLz1 is
     * six below viewIdA1 and viewIdLz3 is ten below viewIdA3.
     */
    public static int viewIdLz = 2131362272;
    public static int viewIdLz0 = 2131362760;
    public static int viewIdLz1 = 2131363693;
    public static int viewIdLz2 = 2131364246;
    public static int viewIdLz3 = 2131364806;

    // The order success page's continue after a changed order: the pay-by-credit onboarding.
    public static int checkoutDestination = com.velrerel.cartandcheckout.R.id.changePaymentToCreditOnboardingFragment;
    // The seller status sheet's way to the carts summary (cart).
    public static int cartSummaryFragment = com.velrerel.cartandcheckout.R.id.cartSummaryFragment;
    /**
     * This field is read from R.id as ViewIds initializes; assigning to it later changes only this
     * field.
     */
    public static int actionToCartSummary = com.velrerel.cartandcheckout.R.id.actionToCartSummary;
    // Cart and checkout views that their bindings look up by name.
    public static int firstOrderImage = com.velrerel.cartandcheckout.R.id.firstOrderImage;
    /**
     * The header fields, like every module field below, take their value from the cartandcheckout
     * R.id at class initialization, so their order and spacing are not fixed by this class.
     */
    public static int headerIcon = com.velrerel.cartandcheckout.R.id.headerIcon;
    public static int headerTitleText = com.velrerel.cartandcheckout.R.id.headerTitleText;
    public static int itemsRecyclerView = com.velrerel.cartandcheckout.R.id.itemsRecyclerView;
    public static int primaryButton = com.velrerel.cartandcheckout.R.id.primaryButton;
    public static int productChangeDivider = com.velrerel.cartandcheckout.R.id.productChangeDivider;
    public static int promoCodeActionText = com.velrerel.cartandcheckout.R.id.promoCodeActionText;
    public static int promoCodeContainer = com.velrerel.cartandcheckout.R.id.promoCodeContainer;
    public static int promoCodeDivider = com.velrerel.cartandcheckout.R.id.promoCodeDivider;
    public static int promoCodeIcon = com.velrerel.cartandcheckout.R.id.promoCodeIcon;
    public static int promoCodeInput = com.velrerel.cartandcheckout.R.id.promoCodeInput;
    public static int promoCodeTitle = com.velrerel.cartandcheckout.R.id.promoCodeTitle;
    public static int secondOrderText = com.velrerel.cartandcheckout.R.id.secondOrderText;
    public static int secondaryButton = com.velrerel.cartandcheckout.R.id.secondaryButton;
    /**
     * The six sellerCart fields are copied like their neighbours and are only as distinct as the
     * R.id entries they read.
     */
    public static int sellerCartBottomLayout = com.velrerel.cartandcheckout.R.id.sellerCartBottomLayout;
    public static int sellerCartBottomText = com.velrerel.cartandcheckout.R.id.sellerCartBottomText;
    public static int sellerCartContentLayout = com.velrerel.cartandcheckout.R.id.sellerCartContentLayout;
    public static int sellerCartContentText = com.velrerel.cartandcheckout.R.id.sellerCartContentText;
    public static int sellerCartScrollView = com.velrerel.cartandcheckout.R.id.sellerCartScrollView;
    public static int sellerCartTitleText = com.velrerel.cartandcheckout.R.id.sellerCartTitleText;
    public static int stockContentLayout = com.velrerel.cartandcheckout.R.id.stockContentLayout;
    public static int stockEmptyLayout = com.velrerel.cartandcheckout.R.id.stockEmptyLayout;
    public static int stockSubtitleText = com.velrerel.cartandcheckout.R.id.stockSubtitleText;
    /**
     * The four success fields are copied from R.id like the rest, and their values exist only once
     * ViewIds has initialized.
     */
    public static int successButton = com.velrerel.cartandcheckout.R.id.successButton;
    public static int successImage = com.velrerel.cartandcheckout.R.id.successImage;
    public static int successMessageText = com.velrerel.cartandcheckout.R.id.successMessageText;
    public static int successTitleText = com.velrerel.cartandcheckout.R.id.successTitleText;
    /**
     * Like every field here it is not final, so a reassignment anywhere is seen by each later read
     * of ViewIds.validationErrorText.
     */
    public static int validationErrorText = com.velrerel.cartandcheckout.R.id.validationErrorText;
}
