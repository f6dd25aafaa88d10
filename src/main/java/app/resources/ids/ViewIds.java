/*
 * Holds 62 view resource ids as non-final static ints, in three groups: viewA to viewZ, viewLowerA
 * to viewLowerZ, and ten extra fields viewLowerA0 to viewLowerJ0.
 */
package app.resources.ids;

public abstract class ViewIds {

  /**
   * These fields are not final, so the compiler does not inline them. Any code can reassign an id
   * at run time, and every later reader sees the new value.
   */
  public static int viewA = 2131363457;
  public static int viewB = 2131363466;
  public static int viewC = 2131363513;
  public static int viewD = 2131363517;
  public static int viewE = 2131363523;
  public static int viewF = 2131363700;
  public static int viewG = 2131363743;

  public static int viewH = 2131363748;

  public static int viewI = 2131363790;
  public static int viewJ = 2131363791;
  public static int viewK = 2131363792;
  public static int viewL = 2131363794;
  public static int viewM = 2131364207;
  public static int viewN = 2131364208;
  public static int viewO = 2131364209;
  public static int viewP = 2131364210;
  public static int viewQ = 2131364211;
  public static int viewR = 2131364212;
  public static int viewS = 2131364213;
  public static int viewT = 2131364214;
  public static int viewU = 2131364347;

  public static int viewV = 2131364414;
  public static int viewW = 2131364426;
  public static int viewX = 2131364490;

  public static int viewY = 2131364519;
  public static int viewZ = 2131364520;

  /**
   * Letters A to J each pair with a 0-suffixed field listed right after them. K to Z have no such
   * partner.
   */
  public static int viewLowerA = 2131362259;
  public static int viewLowerA0 = 2131364632;
  public static int viewLowerB = 2131362295;
  public static int viewLowerB0 = 2131364780;
  public static int viewLowerC = 2131362575;
  public static int viewLowerC0 = 2131364782;
  public static int viewLowerD = 2131362702;
  public static int viewLowerD0 = 2131364825;
  public static int viewLowerE = 2131362704;
  public static int viewLowerE0 = 2131364841;
  public static int viewLowerF = 2131362711;
  public static int viewLowerF0 = 2131364956;
  public static int viewLowerG = 2131362712;
  public static int viewLowerG0 = 2131365243;
  public static int viewLowerH = 2131362810;
  public static int viewLowerH0 = 2131365326;
  public static int viewLowerI = 2131362877;
  public static int viewLowerI0 = 2131365327;
  public static int viewLowerJ = 2131362886;
  public static int viewLowerJ0 = 2131365328;
  public static int viewLowerK = 2131362901;
  public static int viewLowerL = 2131362939;
  public static int viewLowerM = 2131362940;
  public static int viewLowerN = 2131362941;
  public static int viewLowerO = 2131363100;
  public static int viewLowerP = 2131363102;
  public static int viewLowerQ = 2131363104;
  public static int viewLowerR = 2131363113;
  public static int viewLowerS = 2131363374;
  public static int viewLowerT = 2131363375;
  public static int viewLowerU = 2131363418;
  public static int viewLowerV = 2131363419;
  public static int viewLowerW = 2131363452;
  public static int viewLowerX = 2131363454;
  public static int viewLowerY = 2131363455;
  public static int viewLowerZ = 2131363456;
}
