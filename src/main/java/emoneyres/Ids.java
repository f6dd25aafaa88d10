/*
 * Exposes the amount keypad's view ids as static fields, so the payment screens can compare a
 * clicked view's id with them.
 */
package emoneyres;

import app.res.R;

/** View ids the e-money payment screens compare with (the amount keypad's keys). */
public abstract class Ids {
    /**
     * These fields are not final, so Java cannot use them as switch case labels; callers compare
     * with equality. keyOne to keyZero are the ten digits, and keyDot and keyBack come last.
     */
    public static int keyOne = R.id.keyOne;
    public static int keyTwo = R.id.keyTwo;
    public static int keyThree = R.id.keyThree;
    public static int keyFour = R.id.keyFour;
    public static int keyFive = R.id.keyFive;
    public static int keySix = R.id.keySix;
    public static int keySeven = R.id.keySeven;
    public static int keyEight = R.id.keyEight;
    public static int keyNine = R.id.keyNine;
    public static int keyZero = R.id.keyZero;
    public static int keyDot = R.id.keyDot;
    public static int keyBack = R.id.keyBack;
}
