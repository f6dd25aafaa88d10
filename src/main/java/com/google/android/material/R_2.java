/*
 * Holds fixed int values sorted by kind into nested holder classes. Most holders have int fields
 * set by plain initializers, four have no fields at all, and styleable also builds int arrays in a
 * static initializer. Nothing here computes anything: other code reads the public static fields by
 * name. None of the fields is final, so the compiler cannot inline them into callers. Each read
 * fetches the field's current value at run time, and an assignment anywhere in the program is seen
 * by every later reader. The arrays are single shared objects, created once when styleable is
 * first initialized.
 */
package com.google.android.material;

/**
 * Final, with a private constructor, so R_2 can neither be subclassed nor created from outside.
 * All content is reached statically through the nested classes, and none of them keeps
 * per-instance state.
 */
public final class R_2 {
  /**
   * Left empty on purpose. R_2 has no fields of its own to set up, and blocking outside
   * construction is its only job.
   */
  private R_2() {
  }

  /**
   * Has no fields, only a private constructor, so it is an empty namespace. Code can name R_2.anim
   * as a type but can read no values from it.
   */
  public static final class anim {
    private anim() {
    }
  }

  /**
   * Holds twelve fields, a through l, whose values rise in name order but with gaps. a to d are
   * 2130837514 to 2130837517, then e jumps to 2130837528, and h at 2130837531 is followed by i at
   * 2130837533. A field's value therefore cannot be derived from a neighbour's value by adding a
   * fixed step.
   */
  public static final class animator {
    /**
     * A non-final static int with an initializer. It is set when animator is initialized and can
     * be reassigned later by any code, since nothing here prevents writes.
     */
    public static int a = 2130837514;

    public static int b = 2130837515;

    public static int c = 2130837516;

    public static int d = 2130837517;

    /**
     * This is the first gap in the series: d is 2130837517 and e is 2130837528, a step of eleven
     * instead of one.
     */
    public static int e = 2130837528;

    public static int f = 2130837529;

    public static int g = 2130837530;

    public static int h = 2130837531;

    public static int i = 2130837533;

    public static int j = 2130837534;

    public static int k = 2130837535;

    public static int l = 2130837536;

    /**
     * Private, like every holder constructor in R_2. animator exists only as a home for its static
     * fields.
     */
    private animator() {
    }
  }

  /**
   * Names run a–z, then A–Z, then a0–n0. Read in that order, the values climb steadily from
   * 2130968625 (a) to 2130970126 (n0). Plain alphabetical order is misleading: lower-case a is
   * 2130968625 while upper-case A is 2130969007, so names that look adjacent can be far apart in
   * value.
   */
  public static final class attr {
    /**
     * A, B and C (2130969007, 2130969008, 2130969010) follow straight on from z at 2130969006.
     * This is where the lower-case series hands over to the upper-case one.
     */
    public static int A = 2130969007;

    public static int B = 2130969008;

    public static int C = 2130969010;

    public static int D = 2130969382;

    public static int E = 2130969523;

    /**
     * 2130969571 is one of the six entries of styleable.j3, an array that runs 2130969569 to
     * 2130969574 with no gaps.
     */
    public static int F = 2130969571;

    public static int G = 2130969576;

    public static int H = 2130969577;

    public static int I = 2130969580;

    public static int J = 2130969590;

    public static int K = 2130969591;

    public static int L = 2130969596;

    public static int M = 2130969598;

    public static int N = 2130969602;

    public static int O = 2130969603;

    public static int P = 2130969604;

    public static int Q = 2130969652;

    public static int R = 2130969655;

    public static int S = 2130969656;

    public static int T = 2130969657;

    public static int U = 2130969661;

    public static int V = 2130969662;

    public static int W = 2130969672;

    /**
     * The same number appears as an entry of styleable.M3. Editing one without the other would
     * make them disagree.
     */
    public static int X = 2130969690;

    /**
     * 2130969772 also sits inside styleable.C, between 2130969752 and 2130969774.
     */
    public static int Y = 2130969772;

    /**
     * Z, a0 and b0 hold 2130969899, 2130969900 and 2130969901. These are exactly the three entries
     * of styleable.b6, in the same order.
     */
    public static int Z = 2130969899;

    /**
     * 2130968625 also appears in styleable.C. That array holds the literal number, not a link to
     * this field, so assigning a new value to attr.a at run time leaves the array entry unchanged.
     */
    public static int a = 2130968625;

    public static int a0 = 2130969900;

    public static int b = 2130968639;

    public static int b0 = 2130969901;

    public static int c = 2130968648;

    /**
     * c0, d0, f0 and g0 (2130969926, 2130969927, 2130969930, 2130969931) match the four entries of
     * styleable.t, in order. e0 at 2130969928 is missing from that array but is an entry of
     * styleable.g4.
     */
    public static int c0 = 2130969926;

    public static int d = 2130968670;

    public static int d0 = 2130969927;

    public static int e = 2130968707;

    public static int e0 = 2130969928;

    public static int f = 2130968708;

    public static int f0 = 2130969930;

    public static int g = 2130968709;

    public static int g0 = 2130969931;

    public static int h = 2130968767;

    public static int h0 = 2130969983;

    public static int i = 2130968781;

    public static int i0 = 2130970016;

    public static int j = 2130968796;

    public static int j0 = 2130970046;

    public static int k = 2130968800;

    /**
     * 2130970057 is the last entry of styleable.P8.
     */
    public static int k0 = 2130970057;

    public static int l = 2130968835;

    /**
     * 2130970101 appears in styleable.C, next to 2130970100.
     */
    public static int l0 = 2130970101;

    public static int m = 2130968841;

    public static int m0 = 2130970105;

    public static int n = 2130968842;

    public static int n0 = 2130970126;

    public static int o = 2130968844;

    public static int p = 2130968845;

    public static int q = 2130968846;

    public static int r = 2130968848;

    public static int s = 2130968849;

    public static int t = 2130968855;

    public static int u = 2130968861;

    public static int v = 2130968866;

    public static int w = 2130968871;

    public static int x = 2130969001;

    /**
     * The number 2130969004 is also an entry of styleable.C. A change here that is not repeated in
     * that array would put the two out of step.
     */
    public static int y = 2130969004;

    public static int z = 2130969006;

    /**
     * The private constructor keeps attr a pure namespace. Every field is static and is reached as
     * R_2.attr.name.
     */
    private attr() {
    }
  }

  /**
   * Another holder with no fields. Like anim, its only member is a constructor that blocks
   * instantiation.
   */
  public static final class bool {
    private bool() {
    }
  }

  /**
   * Holds seven values, a to g, rising in name order but unevenly spaced. a and b are 28 apart
   * (2131099763 to 2131099791), while e and f differ by one (2131100529, 2131100530).
   */
  public static final class color {
    public static int a = 2131099763;

    public static int b = 2131099791;

    public static int c = 2131100473;

    public static int d = 2131100506;

    public static int e = 2131100529;

    public static int f = 2131100530;

    /**
     * g is 2131100533, three above f. No field holds the numbers in between.
     */
    public static int g = 2131100533;

    private color() {
    }
  }

  /**
   * The largest plain holder, with names a–z, A–Z, a0–z0 and then A0, B0, C0. Read in that order,
   * the values rise without a repeat from 2131165432 to 2131166091. Each series hands over
   * directly to the next: z is 2131165826 and A is 2131165832, Z is 2131165944 and a0 is
   * 2131165945.
   */
  public static final class dimen {
    public static int A = 2131165832;

    /**
     * A0 at 2131166081 comes just after z0 at 2131166080. B0 and C0 then follow at steps of five.
     */
    public static int A0 = 2131166081;

    public static int B = 2131165841;

    public static int B0 = 2131166086;

    public static int C = 2131165842;

    public static int C0 = 2131166091;

    public static int D = 2131165843;

    public static int E = 2131165844;

    public static int F = 2131165845;

    public static int G = 2131165846;

    public static int H = 2131165847;

    public static int I = 2131165848;

    public static int J = 2131165849;

    public static int K = 2131165850;

    public static int L = 2131165858;

    public static int M = 2131165859;

    public static int N = 2131165898;

    public static int O = 2131165899;

    public static int P = 2131165900;

    public static int Q = 2131165901;

    public static int R = 2131165903;

    public static int S = 2131165904;

    public static int T = 2131165905;

    public static int U = 2131165906;

    public static int V = 2131165908;

    public static int W = 2131165909;

    public static int X = 2131165910;

    public static int Y = 2131165912;

    public static int Z = 2131165944;

    /**
     * The lowest dimen value. a, b and c are consecutive (2131165432 to 2131165434), then d jumps
     * to 2131165439.
     */
    public static int a = 2131165432;

    public static int a0 = 2131165945;

    public static int b = 2131165433;

    public static int b0 = 2131165947;

    public static int c = 2131165434;

    public static int c0 = 2131165951;

    public static int d = 2131165439;

    public static int d0 = 2131165952;

    public static int e = 2131165440;

    public static int e0 = 2131165953;

    public static int f = 2131165442;

    public static int f0 = 2131165964;

    public static int g = 2131165443;

    public static int g0 = 2131165965;

    public static int h = 2131165447;

    public static int h0 = 2131165966;

    public static int i = 2131165451;

    public static int i0 = 2131165967;

    public static int j = 2131165452;

    public static int j0 = 2131165968;

    public static int k = 2131165457;

    public static int k0 = 2131165969;

    public static int l = 2131165463;

    public static int l0 = 2131165991;

    public static int m = 2131165472;

    public static int m0 = 2131165993;

    public static int n = 2131165473;

    public static int n0 = 2131166024;

    public static int o = 2131165476;

    public static int o0 = 2131166025;

    public static int p = 2131165478;

    public static int p0 = 2131166026;

    public static int q = 2131165479;

    public static int q0 = 2131166037;

    /**
     * r is 2131165773, almost three hundred above q at 2131165479. This is the widest gap in the
     * lower-case series.
     */
    public static int r = 2131165773;

    public static int r0 = 2131166044;

    public static int s = 2131165774;

    public static int s0 = 2131166049;

    public static int t = 2131165775;

    public static int t0 = 2131166055;

    public static int u = 2131165776;

    public static int u0 = 2131166058;

    public static int v = 2131165777;

    public static int v0 = 2131166070;

    public static int w = 2131165778;

    public static int w0 = 2131166075;

    public static int x = 2131165824;

    public static int x0 = 2131166078;

    public static int y = 2131165825;

    public static int y0 = 2131166079;

    public static int z = 2131165826;

    public static int z0 = 2131166080;

    private dimen() {
    }
  }

  /**
   * Eight values, a to h, rising in name order. a at 2131231975 sits far below b at 2131233051,
   * and the rest stay within about seventy of b.
   */
  public static final class drawable {
    public static int a = 2131231975;

    public static int b = 2131233051;

    public static int c = 2131233053;

    public static int d = 2131233106;

    public static int e = 2131233107;

    public static int f = 2131233109;

    public static int g = 2131233111;

    public static int h = 2131233126;

    private drawable() {
    }
  }

  /**
   * Follows the same naming and ordering as attr and dimen: a–z, A–Z, then a0–p0, with values
   * rising from 2131362485 (a) to 2131365282 (p0). The class is called id_2, and code must use
   * that exact name.
   */
  public static final class id_2 {
    public static int A = 2131363899;

    public static int B = 2131363901;

    public static int C = 2131363902;

    public static int D = 2131363903;

    public static int E = 2131363904;

    public static int F = 2131363919;

    public static int G = 2131363920;

    public static int H = 2131363921;

    public static int I = 2131363922;

    public static int J = 2131363923;

    public static int K = 2131363924;

    public static int L = 2131363927;

    public static int M = 2131363928;

    public static int N = 2131363929;

    public static int O = 2131363930;

    public static int P = 2131363931;

    public static int Q = 2131363934;

    public static int R = 2131363936;

    public static int S = 2131363937;

    public static int T = 2131363938;

    public static int U = 2131363939;

    public static int V = 2131363940;

    public static int W = 2131363965;

    public static int X = 2131363966;

    public static int Y = 2131363967;

    public static int Z = 2131363968;

    public static int a = 2131362485;

    public static int a0 = 2131363969;

    public static int b = 2131362608;

    public static int b0 = 2131363970;

    public static int c = 2131362704;

    public static int c0 = 2131364398;

    public static int d = 2131362728;

    public static int d0 = 2131364521;

    public static int e = 2131362835;

    public static int e0 = 2131364626;

    public static int f = 2131362837;

    public static int f0 = 2131364627;

    public static int g = 2131362838;

    public static int g0 = 2131364785;

    public static int h = 2131363371;

    public static int h0 = 2131364786;

    public static int i = 2131363425;

    public static int i0 = 2131364788;

    /**
     * j through v occupy thirteen consecutive numbers, 2131363827 to 2131363839. w then skips
     * ahead to 2131363842.
     */
    public static int j = 2131363827;

    public static int j0 = 2131364789;

    public static int k = 2131363828;

    public static int k0 = 2131364790;

    public static int l = 2131363829;

    public static int l0 = 2131364791;

    public static int m = 2131363830;

    public static int m0 = 2131364792;

    public static int n = 2131363831;

    public static int n0 = 2131364793;

    public static int o = 2131363832;

    public static int o0 = 2131364844;

    public static int p = 2131363833;

    /**
     * p0 is the highest id_2 value, 2131365282, more than four hundred above o0 at 2131364844.
     */
    public static int p0 = 2131365282;

    public static int q = 2131363834;

    public static int r = 2131363835;

    public static int s = 2131363836;

    public static int t = 2131363837;

    public static int u = 2131363838;

    public static int v = 2131363839;

    public static int w = 2131363842;

    public static int x = 2131363843;

    public static int y = 2131363844;

    public static int z = 2131363845;

    private id_2() {
    }
  }

  /**
   * Three values, a to c, rising in name order: 2131427330, 2131427370, 2131427383.
   */
  public static final class integer {
    public static int a = 2131427330;

    public static int b = 2131427370;

    public static int c = 2131427383;

    private integer() {
    }
  }

  /**
   * Holds no fields, only the private constructor, like anim and bool.
   */
  public static final class interpolator {
    private interpolator() {
    }
  }

  public static final class layout {
    public static int A = 2131559107;

    public static int B = 2131559108;

    public static int C = 2131559109;

    public static int D = 2131559110;

    public static int E = 2131559111;

    public static int F = 2131559113;

    public static int G = 2131559114;

    public static int H = 2131559120;

    public static int I = 2131559121;

    public static int a = 2131558447;

    public static int b = 2131558448;

    public static int c = 2131558449;

    public static int d = 2131558450;

    public static int e = 2131558451;

    public static int f = 2131558452;

    /**
     * g is 2131558454. The number 2131558453 between f and g is held by no field here.
     */
    public static int g = 2131558454;

    public static int h = 2131558455;

    public static int i = 2131558456;

    public static int j = 2131558457;

    public static int k = 2131558458;

    public static int l = 2131558459;

    public static int m = 2131558460;

    public static int n = 2131558461;

    /**
     * o at 2131559063 is more than six hundred above n at 2131558461. From here on the values
     * cluster around 2131559100.
     */
    public static int o = 2131559063;

    public static int p = 2131559064;

    public static int q = 2131559065;

    public static int r = 2131559067;

    public static int s = 2131559068;

    public static int t = 2131559069;

    public static int u = 2131559070;

    public static int v = 2131559098;

    public static int w = 2131559099;

    public static int x = 2131559100;

    public static int y = 2131559102;

    public static int z = 2131559104;

    private layout() {
    }
  }

  /**
   * Holds a single field, a. The private constructor keeps the holder static-only.
   */
  public static final class plurals {
    public static int a = 2131820558;

    private plurals() {
    }
  }

  /**
   * Names run a–z, then A–R, with values rising in that order from 2131951796 (a) to 2131953310
   * (R). s through Q stay close together, between 2131953059 and 2131953093.
   */
  public static final class string {
    public static int A = 2131953072;

    public static int B = 2131953073;

    public static int C = 2131953074;

    public static int D = 2131953075;

    public static int E = 2131953076;

    public static int F = 2131953077;

    public static int G = 2131953078;

    public static int H = 2131953079;

    public static int I = 2131953080;

    public static int J = 2131953082;

    public static int K = 2131953087;

    public static int L = 2131953088;

    public static int M = 2131953089;

    public static int N = 2131953090;

    public static int O = 2131953091;

    public static int P = 2131953092;

    public static int Q = 2131953093;

    /**
     * R is 2131953310, far above Q at 2131953093. This makes it the outlier at the top of the
     * series.
     */
    public static int R = 2131953310;

    public static int a = 2131951796;

    public static int b = 2131951936;

    public static int c = 2131951937;

    public static int d = 2131951938;

    public static int e = 2131951981;

    public static int f = 2131952367;

    public static int g = 2131952443;

    public static int h = 2131952837;

    public static int i = 2131952987;

    public static int j = 2131952988;

    public static int k = 2131952989;

    public static int l = 2131952990;

    public static int m = 2131952996;

    public static int n = 2131952997;

    public static int o = 2131952999;

    public static int p = 2131953000;

    public static int q = 2131953001;

    public static int r = 2131953004;

    public static int s = 2131953059;

    public static int t = 2131953060;

    public static int u = 2131953061;

    public static int v = 2131953062;

    public static int w = 2131953065;

    public static int x = 2131953068;

    public static int y = 2131953070;

    public static int z = 2131953071;

    private string() {
    }
  }

  /**
   * Names run a–z, then A–N. Unlike the other holders, the values do not rise strictly with the
   * names, so position in the name order gives no reliable guide to relative value.
   */
  public static final class style {
    public static int A = 2132018444;

    public static int B = 2132018445;

    public static int C = 2132018447;

    public static int D = 2132018450;

    public static int E = 2132018451;

    public static int F = 2132018452;

    public static int G = 2132018475;

    public static int H = 2132018486;

    public static int I = 2132018487;

    public static int J = 2132018488;

    public static int K = 2132018508;

    public static int L = 2132018510;

    public static int M = 2132018518;

    public static int N = 2132018522;

    public static int a = 2132017438;

    public static int b = 2132017515;

    public static int c = 2132017518;

    public static int d = 2132017654;

    public static int e = 2132017708;

    public static int f = 2132017718;

    public static int g = 2132017756;

    public static int h = 2132017804;

    public static int i = 2132018014;

    public static int j = 2132018079;

    public static int k = 2132018080;

    public static int l = 2132018081;

    public static int m = 2132018082;

    public static int n = 2132018083;

    public static int o = 2132018084;

    public static int p = 2132018087;

    public static int q = 2132018088;

    public static int r = 2132018089;

    public static int s = 2132018410;

    public static int t = 2132018411;

    public static int u = 2132018419;

    public static int v = 2132018431;

    /**
     * w holds 2132018437, which is larger than the value of x on the next field.
     */
    public static int w = 2132018437;

    /**
     * x holds 2132018433, four below w. y, at 2132018438, is back above both.
     */
    public static int x = 2132018433;

    public static int y = 2132018438;

    public static int z = 2132018443;

    private style() {
    }
  }

  /**
   * Holds two kinds of field. The int fields are small, from 0 to 66. The int-array fields hold
   * large numbers and are filled only by the static initializer at the end of the class. Before
   * that initializer has run, every array field is null.
   */
  public static final class styleable {
    /**
     * Has no initializer, so Java gives it 0. That is the same value as a field written with an
     * explicit 0, and many fields in this class rely on this default.
     */
    public static int A1;

    /**
     * A3 is 11. Values like this are small enough to serve as positions within an array, unlike
     * the numbers held by the other holders.
     */
    public static int A3 = 11;

    public static int A4;

    public static int A6 = 6;

    public static int A7 = 15;

    public static int A8 = 1;

    public static int B0 = 3;

    public static int B1 = 1;

    public static int B3 = 12;

    public static int B4 = 1;

    public static int B6 = 7;

    public static int B7 = 16;

    public static int B8 = 2;

    public static int C1 = 2;

    public static int C2;

    public static int C3 = 13;

    public static int C6 = 8;

    public static int C7 = 17;

    public static int D0;

    public static int D3 = 14;

    public static int D4;

    public static int D6 = 9;

    public static int D7 = 18;

    public static int E;

    public static int E0 = 1;

    public static int E1;

    public static int E2;

    public static int E3 = 15;

    public static int E4 = 1;

    public static int E6 = 10;

    public static int E7 = 19;

    public static int E8;

    /**
     * F is 1, G is 2, and so on, one higher per letter, up to P at 11. Q has no field. R then
     * restarts at 1, with S at 2 and T at 3.
     */
    public static int F = 1;

    public static int F0 = 3;

    public static int F1 = 1;

    public static int F2 = 1;

    public static int F3 = 16;

    public static int F4 = 2;

    public static int F5;

    public static int F6 = 11;

    public static int F7 = 20;

    public static int F8 = 1;

    public static int G = 2;

    public static int G0 = 4;

    public static int G3 = 19;

    public static int G6 = 12;

    public static int G7 = 21;

    public static int G8 = 2;

    public static int H = 3;

    public static int H0 = 5;

    public static int H1;

    public static int H3 = 20;

    public static int H4;

    public static int H6 = 13;

    public static int H7 = 22;

    public static int H8 = 3;

    public static int I = 4;

    public static int I0 = 6;

    public static int I1 = 1;

    public static int I4 = 1;

    public static int I6 = 14;

    public static int I7 = 23;

    public static int I8 = 4;

    public static int J = 5;

    public static int J0 = 7;

    public static int J1 = 2;

    public static int J2;

    public static int J3;

    public static int J4 = 2;

    public static int J6 = 15;

    public static int J7 = 24;

    public static int J8 = 5;

    public static int K = 6;

    public static int K0 = 8;

    public static int K2 = 1;

    public static int K3 = 1;

    public static int K6 = 16;

    public static int K7 = 25;

    public static int K8 = 6;

    public static int L = 7;

    public static int L0 = 9;

    public static int L1;

    public static int L2 = 2;

    public static int L3 = 2;

    public static int L4;

    public static int L5;

    public static int L6 = 17;

    public static int L7 = 26;

    public static int L8 = 7;

    public static int M = 8;

    public static int M0 = 10;

    public static int M1 = 1;

    public static int M4 = 1;

    public static int M6 = 18;

    public static int M7 = 27;

    public static int N = 9;

    public static int N0 = 11;

    public static int N1 = 2;

    public static int N3 = 1;

    public static int N6 = 19;

    public static int N7 = 28;

    public static int O = 10;

    public static int O0 = 12;

    public static int O1 = 3;

    public static int O3 = 2;

    public static int O4;

    public static int O5;

    public static int O6 = 20;

    public static int O7 = 29;

    public static int P = 11;

    public static int P0 = 13;

    public static int P1 = 4;

    public static int P3 = 3;

    public static int P4 = 1;

    public static int P5 = 1;

    public static int P6 = 21;

    public static int P7 = 30;

    public static int Q0 = 14;

    public static int Q1 = 5;

    public static int Q3 = 4;

    public static int Q4 = 2;

    public static int Q5 = 2;

    public static int Q6 = 22;

    public static int Q7 = 31;

    /**
     * R is 1, and S, T, U, V, W, X, Y continue upward by one each to 8. This is a separate run
     * from the F–P sequence above.
     */
    public static int R = 1;

    public static int R0 = 15;

    public static int R1 = 6;

    public static int R3 = 6;

    public static int R4 = 3;

    public static int R5 = 3;

    public static int R6 = 23;

    public static int R7 = 32;

    public static int S = 2;

    public static int S0 = 16;

    public static int S1 = 7;

    public static int S3 = 7;

    public static int S4 = 4;

    public static int S5 = 4;

    public static int S6 = 24;

    public static int S7 = 33;

    public static int T = 3;

    public static int T0 = 17;

    public static int T1 = 8;

    public static int T3 = 8;

    public static int T5 = 5;

    public static int T6 = 25;

    public static int T7 = 34;

    public static int U = 4;

    public static int U0 = 18;

    public static int U1 = 9;

    public static int U3 = 9;

    public static int U5 = 6;

    public static int U7 = 35;

    public static int V = 5;

    public static int V0 = 19;

    public static int V1 = 10;

    public static int V5 = 7;

    public static int V6;

    public static int V7 = 36;

    public static int W = 6;

    public static int W0 = 20;

    public static int W1 = 11;

    public static int W3;

    public static int W5 = 8;

    public static int W6 = 1;

    public static int W7 = 37;

    public static int X = 7;

    public static int X0 = 21;

    public static int X1 = 12;

    public static int X3 = 1;

    public static int X5 = 9;

    public static int X6 = 2;

    public static int X7 = 38;

    public static int Y = 8;

    public static int Y0 = 22;

    public static int Y1 = 13;

    public static int Y3 = 2;

    public static int Y6 = 3;

    public static int Y7 = 39;

    public static int Z0 = 23;

    public static int Z1 = 14;

    public static int Z3 = 3;

    public static int Z6 = 4;

    public static int Z7 = 40;

    public static int a1 = 24;

    public static int a2 = 15;

    public static int a4 = 4;

    public static int a6 = 8;

    /**
     * a7 is 5, b7 6, c7 7, d7 8, e7 9 and f7 10. g7 then jumps to 12 and h7 to 14, so 11 and 13
     * belong to no name in this run.
     */
    public static int a7 = 5;

    public static int a8 = 41;

    public static int b0;

    public static int b1 = 25;

    public static int b2 = 16;

    public static int b3;

    public static int b4 = 5;

    public static int b7 = 6;

    public static int b8 = 42;

    public static int c0 = 1;

    public static int c1 = 26;

    public static int c2 = 17;

    public static int c3 = 1;

    public static int c4 = 6;

    public static int c7 = 7;

    public static int c8 = 43;

    public static int d1 = 27;

    public static int d2 = 18;

    public static int d4 = 7;

    public static int d5;

    public static int d6;

    public static int d7 = 8;

    public static int d8 = 44;

    public static int e0;

    public static int e1 = 28;

    public static int e2 = 19;

    public static int e4 = 8;

    public static int e5 = 1;

    public static int e6 = 1;

    public static int e7 = 9;

    public static int e8 = 45;

    public static int f0 = 1;

    public static int f1 = 29;

    public static int f2 = 20;

    public static int f3;

    public static int f4 = 9;

    public static int f5 = 2;

    public static int f6 = 2;

    public static int f7 = 10;

    public static int f8 = 46;

    public static int g0 = 2;

    public static int g1 = 30;

    public static int g2 = 21;

    public static int g3 = 1;

    public static int g5 = 3;

    public static int g6 = 3;

    public static int g7 = 12;

    public static int g8 = 47;

    public static int h0 = 3;

    public static int h1 = 31;

    public static int h2 = 22;

    public static int h3 = 2;

    public static int h4;

    public static int h5 = 4;

    public static int h6 = 4;

    public static int h7 = 14;

    public static int h8 = 48;

    public static int i0 = 4;

    public static int i1 = 32;

    public static int i3 = 3;

    public static int i4 = 1;

    public static int i6 = 5;

    public static int i8 = 49;

    public static int j0 = 5;

    public static int j1 = 33;

    public static int j2;

    public static int j4 = 2;

    public static int j5;

    public static int j6 = 6;

    public static int j7;

    public static int j8 = 50;

    public static int k0 = 6;

    public static int k1 = 34;

    public static int k2 = 1;

    public static int k4 = 3;

    public static int k5 = 1;

    public static int k6 = 7;

    public static int k8 = 51;

    public static int l;

    public static int l0 = 7;

    public static int l1 = 35;

    public static int l3;

    public static int l4 = 4;

    public static int l5 = 2;

    public static int l7;

    public static int l8 = 52;

    public static int m = 1;

    public static int m0 = 8;

    public static int m1 = 36;

    public static int m3 = 1;

    public static int m4 = 5;

    public static int m5 = 3;

    /**
     * From m7 at 1, the values rise by one per name through z7 at 14. The run continues A7 at 15
     * to Z7 at 40 and a8 at 41 to p8 at 56. Since j7 and l7 default to 0, a reader cannot tell
     * from the value alone which series a field belongs to.
     */
    public static int m7 = 1;

    public static int m8 = 53;

    public static int n = 2;

    public static int n0 = 9;

    public static int n1 = 37;

    public static int n3 = 2;

    public static int n4 = 6;

    public static int n5 = 4;

    public static int n7 = 2;

    public static int n8 = 54;

    public static int o = 3;

    public static int o0 = 10;

    /**
     * o1 is 39 while n1 is 37. No field in this series holds 38.
     */
    public static int o1 = 39;

    public static int o4 = 7;

    public static int o5 = 5;

    public static int o7 = 3;

    public static int o8 = 55;

    public static int p = 4;

    public static int p0 = 11;

    public static int p1 = 40;

    public static int p3;

    public static int p4 = 11;

    public static int p5 = 6;

    public static int p7 = 4;

    public static int p8 = 56;

    public static int q = 5;

    public static int q0 = 12;

    public static int q1 = 41;

    public static int q3 = 1;

    public static int q4 = 12;

    public static int q5 = 7;

    public static int q7 = 5;

    /**
     * q8 is 59, three above p8 at 56. It skips 57 and 58, and r8 through x8 then rise by one each.
     */
    public static int q8 = 59;

    public static int r = 6;

    public static int r0 = 13;

    public static int r3 = 2;

    public static int r5 = 8;

    public static int r7 = 6;

    public static int r8 = 60;

    public static int s = 7;

    public static int s0 = 14;

    public static int s1;

    public static int s3 = 3;

    public static int s4;

    public static int s5 = 9;

    public static int s7 = 7;

    public static int s8 = 61;

    public static int t0 = 15;

    public static int t1 = 1;

    public static int t3 = 4;

    public static int t4 = 1;

    public static int t5 = 10;

    public static int t7 = 8;

    public static int t8 = 62;

    public static int u0 = 16;

    public static int u1 = 2;

    public static int u3 = 5;

    public static int u4 = 2;

    public static int u5 = 11;

    public static int u6;

    public static int u7 = 9;

    public static int u8 = 63;

    public static int v;

    public static int v0 = 17;

    public static int v1 = 3;

    public static int v3 = 6;

    public static int v5 = 12;

    public static int v6 = 1;

    public static int v7 = 10;

    public static int v8 = 64;

    public static int w = 1;

    public static int w0 = 18;

    public static int w1 = 4;

    public static int w3 = 7;

    public static int w5 = 13;

    public static int w6 = 2;

    public static int w7 = 11;

    public static int w8 = 65;

    public static int x = 2;

    public static int x0 = 19;

    public static int x1 = 5;

    public static int x3 = 8;

    public static int x4;

    public static int x6 = 3;

    public static int x7 = 12;

    /**
     * 66 is the highest int value in styleable. Any array position 66 refers to needs at least 67
     * entries.
     */
    public static int x8 = 66;

    public static int y0 = 20;

    public static int y1 = 6;

    public static int y2;

    public static int y3 = 9;

    public static int y4 = 1;

    public static int y6 = 4;

    public static int y7 = 13;

    public static int z2 = 1;

    public static int z3 = 10;

    public static int z6 = 5;

    public static int z7 = 14;

    /**
     * z8 is the last int field in the class and also defaults to 0. Like the other int fields, it
     * is set before the static initializer builds the arrays, because Java runs static
     * initializers in textual order.
     */
    public static int z8;

    /**
     * Declared without an initializer, so it is null until the static block assigns it. It is not
     * final, so code can replace the reference later, while callers that already hold the old
     * array keep using it.
     */
    public static int[] a;

    public static int[] b;

    public static int[] c;

    public static int[] d;

    public static int[] e;

    public static int[] f;

    public static int[] g;

    public static int[] h;

    public static int[] i;

    public static int[] j;

    public static int[] k;

    public static int[] t;

    public static int[] u;

    public static int[] y;

    public static int[] z;

    public static int[] A;

    public static int[] B;

    public static int[] C;

    public static int[] D;

    public static int[] Q;

    public static int[] Z;

    public static int[] a0;

    public static int[] d0;

    public static int[] z0;

    public static int[] A0;

    public static int[] C0;

    public static int[] r1;

    public static int[] z1;

    public static int[] D1;

    public static int[] G1;

    public static int[] K1;

    public static int[] i2;

    public static int[] l2;

    public static int[] m2;

    public static int[] n2;

    public static int[] o2;

    public static int[] p2;

    public static int[] q2;

    public static int[] r2;

    public static int[] s2;

    public static int[] t2;

    public static int[] u2;

    public static int[] v2;

    public static int[] w2;

    public static int[] x2;

    public static int[] A2;

    public static int[] B2;

    public static int[] D2;

    public static int[] G2;

    public static int[] H2;

    public static int[] I2;

    public static int[] M2;

    public static int[] N2;

    public static int[] O2;

    public static int[] P2;

    public static int[] Q2;

    public static int[] R2;

    public static int[] S2;

    public static int[] T2;

    public static int[] U2;

    public static int[] V2;

    public static int[] W2;

    public static int[] X2;

    public static int[] Y2;

    public static int[] Z2;

    public static int[] a3;

    public static int[] d3;

    public static int[] e3;

    public static int[] j3;

    public static int[] k3;

    public static int[] o3;

    public static int[] I3;

    public static int[] M3;

    public static int[] V3;

    public static int[] g4;

    public static int[] r4;

    public static int[] v4;

    public static int[] w4;

    public static int[] z4;

    public static int[] C4;

    public static int[] G4;

    public static int[] K4;

    public static int[] N4;

    public static int[] T4;

    public static int[] U4;

    public static int[] V4;

    public static int[] W4;

    public static int[] X4;

    public static int[] Y4;

    public static int[] Z4;

    public static int[] a5;

    public static int[] b5;

    public static int[] c5;

    public static int[] i5;

    public static int[] x5;

    public static int[] y5;

    public static int[] z5;

    public static int[] A5;

    public static int[] B5;

    public static int[] C5;

    public static int[] D5;

    public static int[] E5;

    public static int[] G5;

    public static int[] H5;

    public static int[] I5;

    public static int[] J5;

    public static int[] K5;

    public static int[] M5;

    public static int[] N5;

    public static int[] Y5;

    public static int[] Z5;

    public static int[] b6;

    public static int[] c6;

    public static int[] l6;

    public static int[] m6;

    public static int[] n6;

    public static int[] o6;

    public static int[] p6;

    public static int[] q6;

    public static int[] r6;

    public static int[] s6;

    public static int[] t6;

    public static int[] U6;

    public static int[] i7;

    public static int[] k7;

    public static int[] y8;

    public static int[] C8;

    public static int[] D8;

    public static int[] M8;

    public static int[] N8;

    public static int[] O8;

    public static int[] P8;

    public static int[] Q8;

    public static int[] R8;

    public static int[] S8;

    static {
      // The static block runs once, when styleable is first actively used, for example on the
      // first read of any of its fields. The JVM makes other threads wait until it completes. Each
      // array is built in a local variable and then stored in its field. The arrays list their
      // entries in ascending order.
      int[] attrs_a = { 2130968656, 2130968664, 2130968665, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968948, 2130968970, 2130968971, 2130969005, 2130969326, 2130969334, 2130969342, 2130969343, 2130969347, 2130969372, 2130969395, 2130969540, 2130969685, 2130969751, 2130969764, 2130969765, 2130969943, 2130969947, 2130970083, 2130970098 };
      // Stores the one shared instance. Anyone who writes into a's elements changes what every
      // other reader of styleable.a sees.
      a = attrs_a;
      int[] attrs_b = { 16842931 };
      b = attrs_b;
      int[] attrs_c = { 16843071 };
      c = attrs_c;
      // A zero-length array, not null. A loop over d does no work, and any index into it throws
      // ArrayIndexOutOfBoundsException.
      int[] attrs_d = new int[0];
      d = attrs_d;
      // Five of e's six entries (2130968656, 2130968664, 2130969326, 2130969947, 2130970098) also
      // appear in a. 2130968824 is the only one that does not.
      int[] attrs_e = { 2130968656, 2130968664, 2130968824, 2130969326, 2130969947, 2130970098 };
      e = attrs_e;
      int[] attrs_f = { 2130969029, 2130969378 };
      f = attrs_f;
      int[] attrs_g = { 16842994, 2130968730, 2130968731, 2130969528, 2130969529, 2130969680, 2130969878, 2130969894 };
      g = attrs_g;
      // Same six numbers in the same order as n6, but h and n6 are separate objects. An identity
      // test between them is false, while Arrays.equals is true.
      int[] attrs_h = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
      h = attrs_h;
      int[] attrs_i = { 16842960, 16843161 };
      i = attrs_i;
      int[] attrs_j = { 16843161, 16843849, 16843850, 16843851 };
      j = attrs_j;
      int[] attrs_k = { 16842964, 16843919, 16844096, 2130969005, 2130969030, 2130969516, 2130969517, 2130969933 };
      k = attrs_k;
      // These four numbers equal attr.c0, attr.d0, attr.f0 and attr.g0, in order. They are copied
      // as literals, so reassigning those attr fields does not update this array.
      int[] attrs_t = { 2130969926, 2130969927, 2130969930, 2130969931 };
      t = attrs_t;
      int[] attrs_u = { 2130969511, 2130969512, 2130969513 };
      u = attrs_u;
      int[] attrs_y = { 16843033, 2130969916, 2130970081, 2130970082 };
      y = attrs_y;
      int[] attrs_z = { 16843074, 2130970071, 2130970072, 2130970073 };
      z = attrs_z;
      int[] attrs_A = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
      A = attrs_A;
      // Begins with 16842804, the same first entry as A, y8 and D8. The rest are larger numbers.
      int[] attrs_B = { 
          16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968986, 2130968987, 2130968988, 2130968989, 
          2130968991, 2130968992, 2130968993, 2130968994, 2130969009, 2130969065, 2130969098, 2130969107, 2130969426, 2130969520, 
          2130969992, 2130970047 };
      B = attrs_B;
      // The widest array here, with well over a hundred entries. It contains the values of attr.a,
      // attr.c, attr.h, attr.y, attr.Y and attr.l0, among many others.
      int[] attrs_C = { 
          16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 
          2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 
          2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 
          2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968623, 2130968624, 2130968625, 2130968626, 2130968648, 
          2130968704, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968733, 2130968734, 2130968767, 2130968777, 
          2130968837, 2130968838, 2130968839, 2130968841, 2130968842, 2130968843, 2130968844, 2130968861, 2130968863, 2130968874, 
          2130968916, 2130968967, 2130968968, 2130968969, 2130968976, 2130968981, 2130968998, 2130968999, 2130969002, 2130969003, 
          2130969004, 2130969342, 2130969361, 2130969524, 2130969525, 2130969526, 2130969527, 2130969530, 2130969531, 2130969532, 
          2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969715, 2130969716, 2130969717, 2130969750, 
          2130969752, 2130969772, 2130969774, 2130969775, 2130969776, 2130969833, 2130969836, 2130969837, 2130969838, 2130969904, 
          2130969905, 2130969957, 2130970015, 2130970017, 2130970018, 2130970019, 2130970021, 2130970022, 2130970023, 2130970024, 
          2130970035, 2130970036, 2130970100, 2130970101, 2130970103, 2130970104, 2130970152, 2130970168, 2130970169, 2130970170, 
          2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177 };
      C = attrs_C;
      int[] attrs_D = { 
          2130968657, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969344, 2130969345, 2130969609, 2130969693, 
          2130970149, 2130970150 };
      D = attrs_D;
      // Starts with one small number and continues with eight larger ones. The last three
      // (2130970113, 2130970116, 2130970118) share a narrow band with entries of Z5 and q6.
      int[] attrs_Q = { 16843065, 2130969331, 2130969373, 2130969641, 2130969868, 2130969870, 2130970113, 2130970116, 2130970118 };
      Q = attrs_Q;
      int[] attrs_Z = { 
          2130968666, 2130969005, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969335, 2130969684, 2130969708, 
          2130969710, 2130969711 };
      Z = attrs_Z;
      // Two entries. 16843072 also appears in A0, C8 and D8, and in n2, o2 and q2.
      int[] attrs_a0 = { 16843072, 2130969389 };
      a0 = attrs_a0;
      int[] attrs_d0 = { 
          16843039, 16843040, 16843840, 2130968666, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968697, 
          2130968698, 2130968699, 2130969319, 2130969565, 2130969566, 2130969567, 2130969708, 2130969710, 2130969711, 2130969714, 
          2130969842, 2130969845 };
      d0 = attrs_d0;
      // A one-element array. Index 0 is its only valid position.
      int[] attrs_z0 = { 2130968629 };
      z0 = attrs_z0;
      int[] attrs_A0 = { 16843071, 16843072, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750, 2130968907, 2130968908, 2130968910, 2130968911, 2130968913 };
      A0 = attrs_A0;
      int[] attrs_C0 = { 
          16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968770, 2130968771, 2130968775, 
          2130968776, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 
          2130968788, 2130968793, 2130968794, 2130968795, 2130968797, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 
          2130968822, 2130968823, 2130969019, 2130969333, 2130969348, 2130969352, 2130969796, 2130969842, 2130969845, 2130969875, 
          2130970037, 2130970052 };
      C0 = attrs_C0;
      int[] attrs_r1 = { 2130968769, 2130968789, 2130968790, 2130968791, 2130969839, 2130969895, 2130969896 };
      r1 = attrs_r1;
      int[] attrs_z1 = { 2130969374, 2130969376, 2130969377 };
      z1 = attrs_z1;
      int[] attrs_D1 = { 2130968813, 2130968816 };
      D1 = attrs_D1;
      int[] attrs_G1 = { 2130968814, 2130969597, 2130969840 };
      G1 = attrs_G1;
      // Most entries fall in 2130969032 to 2130969039, a run of eight consecutive numbers, with
      // the rest spread upward to 2130970099.
      int[] attrs_K1 = { 
          2130968828, 2130968829, 2130968830, 2130968914, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 
          2130969038, 2130969039, 2130969046, 2130969109, 2130969614, 2130969823, 2130969825, 2130969934, 2130970083, 2130970085, 
          2130970086, 2130970093, 2130970099 };
      K1 = attrs_K1;
      int[] attrs_i2 = { 2130969441, 2130969442 };
      i2 = attrs_i2;
      int[] attrs_l2 = { 16843173, 16843551, 16844359, 2130968630, 2130969421 };
      l2 = attrs_l2;
      int[] attrs_m2 = { 16843015, 2130968728, 2130968735, 2130968736 };
      m2 = attrs_m2;
      // Shares much of its content with o2, q2 and X2: long runs between 2130969443 and 2130969504
      // appear in all four. A change to one does not carry over to the others.
      int[] attrs_n2 = { 
          16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
          16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
          16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968636, 2130968686, 
          2130968687, 2130968688, 2130968763, 2130968896, 2130968897, 2130968985, 2130969078, 2130969079, 2130969080, 2130969081, 
          2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969092, 
          2130969093, 2130969094, 2130969095, 2130969096, 2130969322, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 
          2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 
          2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 
          2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 
          2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 
          2130969488, 2130969490, 2130969491, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 
          2130969504, 2130969515, 2130969674, 2130969675, 2130969723, 2130969731, 2130969743, 2130969766, 2130969767, 2130969768, 
          2130970121, 2130970123, 2130970125, 2130970158 };
      n2 = attrs_n2;
      int[] attrs_o2 = { 
          16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 
          16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 
          16843701, 16843702, 16843840, 16844091, 16844092, 2130968686, 2130968687, 2130968688, 2130968763, 2130968801, 
          2130968802, 2130968803, 2130968804, 2130968805, 2130968893, 2130968896, 2130968897, 2130969078, 2130969079, 2130969080, 
          2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 
          2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969322, 2130969434, 2130969443, 2130969444, 2130969445, 
          2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 
          2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 
          2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 
          2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 
          2130969486, 2130969487, 2130969488, 2130969490, 2130969491, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 
          2130969500, 2130969501, 2130969504, 2130969509, 2130969515 };
      o2 = attrs_o2;
      int[] attrs_p2 = { 2130968899, 2130969738 };
      p2 = attrs_p2;
      // Differs from n2 in a few places, such as 16843189 and 16843190 near the start and
      // 2130968892 and 2130968965 further on. The two cannot be swapped for each other.
      int[] attrs_q2 = { 
          16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
          16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 
          16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968636, 2130968686, 
          2130968687, 2130968688, 2130968763, 2130968892, 2130968896, 2130968897, 2130968965, 2130968985, 2130969078, 2130969079, 
          2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 
          2130969090, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969322, 2130969443, 2130969444, 2130969445, 
          2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 
          2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 
          2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 
          2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969485, 2130969486, 2130969487, 
          2130969488, 2130969490, 2130969491, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 
          2130969504, 2130969515, 2130969674, 2130969675, 2130969723, 2130969731, 2130969743, 2130969768, 2130970123, 2130970125 };
      q2 = attrs_q2;
      int[] attrs_r2 = { 2130969420, 2130969932 };
      r2 = attrs_r2;
      int[] attrs_s2 = { 16842931, 2130969438, 2130969439, 2130969440, 2130969489, 2130969502, 2130969503 };
      s2 = attrs_s2;
      int[] attrs_t2 = { 2130968646, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968947, 2130968949, 2130968950, 2130968951, 2130969638 };
      t2 = attrs_t2;
      int[] attrs_u2 = { 2130968643, 2130968644, 2130968683, 2130968836, 2130968990, 2130969316, 2130969903, 2130970059 };
      u2 = attrs_u2;
      // Its single entry, 2130969005, also appears in a, k, Z, w2, A2, o3, i5, y5 and c6.
      int[] attrs_v2 = { 2130969005 };
      v2 = attrs_v2;
      int[] attrs_w2 = { 2130968827, 2130969005, 2130969040, 2130969333, 2130969875, 2130969888 };
      w2 = attrs_w2;
      int[] attrs_x2 = { 2130968689, 2130968690 };
      x2 = attrs_x2;
      int[] attrs_A2 = { 
          16842766, 2130968666, 2130968667, 2130968703, 2130969005, 2130969019, 2130969052, 2130969053, 2130969333, 2130969346, 
          2130969612, 2130969758, 2130969796, 2130969842, 2130969845, 2130969875, 2130970142 };
      A2 = attrs_A2;
      int[] attrs_B2 = { 2130968689 };
      B2 = attrs_B2;
      int[] attrs_D2 = { 2130969407, 2130969521 };
      D2 = attrs_D2;
      int[] attrs_G2 = { 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105 };
      G2 = attrs_G2;
      // Five small numbers (16844082 to 16844144) are followed by five large ones ending at
      // 2130970130.
      int[] attrs_H2 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969097, 2130969106, 2130969107, 2130969108, 2130970130 };
      H2 = attrs_H2;
      int[] attrs_I2 = { 16843017, 16843264, 2130969110 };
      I2 = attrs_I2;
      // N2 below holds the same entries except 16842960, so the two arrays are one entry apart in
      // length.
      int[] attrs_M2 = { 16842755, 16842960, 16842961 };
      M2 = attrs_M2;
      int[] attrs_N2 = { 16842755, 16842961 };
      N2 = attrs_N2;
      // Holds only small numbers, twelve of them, the last four consecutive (16844048 to
      // 16844051).
      int[] attrs_O2 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
      O2 = attrs_O2;
      int[] attrs_P2 = { 16843173, 16844052 };
      P2 = attrs_P2;
      int[] attrs_Q2 = { 2130968632, 2130968700, 2130968721, 2130968915, 2130968936, 2130969362, 2130969363, 2130969364, 2130969367, 2130969705, 2130969801, 2130969807, 2130969819, 2130970161 };
      Q2 = attrs_Q2;
      int[] attrs_R2 = { 2130969565, 2130969566, 2130969567, 2130969708, 2130969710, 2130969711, 2130969714 };
      R2 = attrs_R2;
      // S2, T2 and V2 start with overlapping small-number runs. T2 and V2 both have 21 entries and
      // differ only at the end: T2 ends with 2130970163 to 2130970167, and V2 with 2130970162 to
      // 2130970166.
      int[] attrs_S2 = { 
          16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
          16843770, 16843840, 2130968940, 2130969112, 2130969674, 2130969676, 2130970121, 2130970123, 2130970125 };
      S2 = attrs_S2;
      int[] attrs_T2 = { 
          16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
          2130968940, 2130969112, 2130969674, 2130969676, 2130970123, 2130970125, 2130970163, 2130970164, 2130970165, 2130970166, 
          2130970167 };
      T2 = attrs_T2;
      int[] attrs_U2 = { 2130968940, 2130968985, 2130969112, 2130969418, 2130969676, 2130969723, 2130969726, 2130969727, 2130969728, 2130969729, 2130969897, 2130970123 };
      U2 = attrs_U2;
      int[] attrs_V2 = { 
          16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
          2130968940, 2130969112, 2130969674, 2130969676, 2130970123, 2130970125, 2130970162, 2130970163, 2130970164, 2130970165, 
          2130970166 };
      V2 = attrs_V2;
      int[] attrs_W2 = { 2130969112, 2130969676, 2130969677, 2130969678, 2130969696, 2130969698, 2130969699, 2130970127, 2130970128, 2130970129, 2130970154, 2130970155, 2130970156 };
      W2 = attrs_W2;
      // A long array whose middle matches the n2/o2 block of consecutive numbers. It ends with
      // four entries not in those arrays, 2130969610, 2130969616, 2130969640 and 2130969644.
      int[] attrs_X2 = { 
          16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968686, 
          2130968687, 2130968688, 2130968763, 2130968896, 2130968897, 2130969322, 2130969443, 2130969444, 2130969445, 2130969446, 
          2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 
          2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 
          2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 
          2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 
          2130969488, 2130969490, 2130969491, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 
          2130969504, 2130969515, 2130969610, 2130969616, 2130969640, 2130969644 };
      X2 = attrs_X2;
      int[] attrs_Y2 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968971, 2130968979, 2130969635, 2130969874 };
      Y2 = attrs_Y2;
      int[] attrs_Z2 = { 16842931, 16842996, 16842997, 16843137 };
      Z2 = attrs_Z2;
      int[] attrs_a3 = { 2130969371, 2130969375 };
      a3 = attrs_a3;
      // Two consecutive small numbers, 16843436 and 16843437.
      int[] attrs_d3 = { 16843436, 16843437 };
      d3 = attrs_d3;
      int[] attrs_e3 = { 2130968659, 2130968660, 2130968661, 2130968662 };
      e3 = attrs_e3;
      int[] attrs_j3 = { 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574 };
      j3 = attrs_j3;
      int[] attrs_k3 = { 16843296, 2130969892, 2130969893 };
      k3 = attrs_k3;
      int[] attrs_o3 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968924, 2130969005, 2130969347, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969796, 2130969842, 2130969845, 2130969935, 2130969936 };
      o3 = attrs_o3;
      // Shares two of its three entries, 2130969839 and 2130969896, with r1.
      int[] attrs_I3 = { 2130968768, 2130969839, 2130969896 };
      I3 = attrs_I3;
      int[] attrs_M3 = { 16843277, 2130968954, 2130968955, 2130968956, 2130968957, 2130969690, 2130969773, 2130970178, 2130970179, 2130970180 };
      M3 = attrs_M3;
      int[] attrs_V3 = { 16843191, 16843192, 16843193, 16843194, 2130969386, 2130969400, 2130969401, 2130969408, 2130969409, 2130969413 };
      V3 = attrs_V3;
      int[] attrs_g4 = { 16843237, 2130968747, 2130968770, 2130968772, 2130968773, 2130968774, 2130968775, 2130969796, 2130969842, 2130969845, 2130969928, 2130969935, 2130969936 };
      g4 = attrs_g4;
      int[] attrs_r4 = { 2130968735, 2130968762, 2130970143 };
      r4 = attrs_r4;
      int[] attrs_v4 = { 2130968972, 2130968977, 2130968978, 2130968980, 2130969427 };
      v4 = attrs_v4;
      // Equals r4 with its middle entry 2130968762 removed. r6 keeps only the last one,
      // 2130970143.
      int[] attrs_w4 = { 2130968735, 2130970143 };
      w4 = attrs_w4;
      // The pair 2130969842 and 2130969845 recurs inside d0, C0, A2, o3, g4, y5, Y5 and k7.
      int[] attrs_z4 = { 2130969842, 2130969845 };
      z4 = attrs_z4;
      int[] attrs_C4 = { 16843958, 16844159, 2130969520 };
      C4 = attrs_C4;
      // G4 and C4 differ only in their first entry, 16842804 here against 16843958 there.
      int[] attrs_G4 = { 16842804, 16844159, 2130969520 };
      G4 = attrs_G4;
      int[] attrs_K4 = { 2130968815, 2130969419 };
      K4 = attrs_K4;
      int[] attrs_N4 = { 2130969541, 2130969543, 2130969684, 2130969944, 2130970084 };
      N4 = attrs_N4;
      int[] attrs_T4 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
      T4 = attrs_T4;
      // Begins with thirteen small numbers, from 16842754 to 16843375, before the large ones start
      // at 2130968592.
      int[] attrs_U4 = { 
          16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
          16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130968900, 2130969353, 2130969354, 
          2130969694, 2130969869, 2130970106 };
      U4 = attrs_U4;
      int[] attrs_V4 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969756, 2130969937 };
      V4 = attrs_V4;
      int[] attrs_W4 = { 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650 };
      W4 = attrs_W4;
      int[] attrs_X4 = { 2130968635, 2130968636, 2130968985, 2130969673, 2130969675, 2130969723, 2130969766, 2130969767, 2130969768, 2130970123 };
      X4 = attrs_X4;
      int[] attrs_Y4 = { 2130969697, 2130969700 };
      Y4 = attrs_Y4;
      int[] attrs_Z4 = { 2130968640, 2130968937, 2130969434, 2130969651, 2130969674, 2130969876 };
      Z4 = attrs_Z4;
      int[] attrs_a5 = { 2130968958, 2130969435 };
      a5 = attrs_a5;
      int[] attrs_b5 = { 2130969989, 2130969990, 2130969991 };
      b5 = attrs_b5;
      int[] attrs_c5 = { 16843093, 16843097, 16843173, 2130969564, 2130969842 };
      c5 = attrs_c5;
      // The first two entries, 2130968666 and 2130969005, also start Z and appear together in c6.
      int[] attrs_i5 = { 
          2130968666, 2130969005, 2130969383, 2130969384, 2130969391, 2130969392, 2130969396, 2130969397, 2130969399, 2130969411, 
          2130969412, 2130969413, 2130969425, 2130969636 };
      i5 = attrs_i5;
      int[] attrs_x5 = { 2130969325, 2130969394, 2130969637, 2130969708, 2130969714 };
      x5 = attrs_x5;
      // The entries rise from 16842931 to 2130970107, with dense runs around 2130969399 to
      // 2130969414.
      int[] attrs_y5 = { 
          16842931, 16842964, 16842973, 16843039, 2130968706, 2130968977, 2130968978, 2130968996, 2130969005, 2130969325, 
          2130969384, 2130969388, 2130969390, 2130969391, 2130969392, 2130969393, 2130969399, 2130969400, 2130969401, 2130969402, 
          2130969403, 2130969404, 2130969405, 2130969406, 2130969410, 2130969413, 2130969414, 2130969636, 2130969842, 2130969845, 
          2130969938, 2130969939, 2130969940, 2130969941, 2130970107 };
      y5 = attrs_y5;
      int[] attrs_z5 = { 2130968812, 2130969987 };
      z5 = attrs_z5;
      int[] attrs_A5 = { 
          2130968647, 2130968982, 2130968983, 2130968984, 2130969518, 2130969606, 2130969615, 2130969679, 2130969688, 2130969702, 
          2130969800, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130970108, 2130970109, 2130970110 };
      A5 = attrs_A5;
      int[] attrs_B5 = { 16843126, 16843465, 2130969704 };
      B5 = attrs_B5;
      int[] attrs_C5 = { 2130969925 };
      C5 = attrs_C5;
      int[] attrs_D5 = { 16842972, 16843551, 2130969477, 2130969674, 2130970158 };
      D5 = attrs_D5;
      // Its single entry, 2130969597, is also the second entry of G1.
      int[] attrs_E5 = { 2130969597 };
      E5 = attrs_E5;
      int[] attrs_G5 = { 2130969642, 2130970148 };
      G5 = attrs_G5;
      int[] attrs_H5 = { 2130969707, 2130969713 };
      H5 = attrs_H5;
      int[] attrs_I5 = { 16842948, 16842987, 16842993, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969436, 2130969794, 2130969902, 2130969917 };
      I5 = attrs_I5;
      int[] attrs_J5 = { 2130969379 };
      J5 = attrs_J5;
      int[] attrs_K5 = { 2130968696 };
      K5 = attrs_K5;
      int[] attrs_M5 = { 16842970, 16843039, 16843296, 16843364, 2130968817, 2130968891, 2130968960, 2130969320, 2130969355, 2130969433, 2130969769, 2130969770, 2130969831, 2130969832, 2130969942, 2130969953, 2130970159 };
      M5 = attrs_M5;
      int[] attrs_N5 = { 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929 };
      N5 = attrs_N5;
      // Holds all seven numbers 2130968907 to 2130968913, while A0 holds only five of them (907,
      // 908, 910, 911 and 913).
      int[] attrs_Y5 = { 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969842, 2130969845, 2130969935, 2130969936 };
      Y5 = attrs_Y5;
      int[] attrs_Z5 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969323, 2130969324, 2130969422, 2130969423, 2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970068, 2130970069, 2130970070, 2130970074, 2130970113, 2130970114, 2130970115, 2130970117 };
      Z5 = attrs_Z5;
      // The same three numbers as attr.Z, attr.a0 and attr.b0.
      int[] attrs_b6 = { 2130969899, 2130969900, 2130969901 };
      b6 = attrs_b6;
      int[] attrs_c6 = { 16843039, 2130968613, 2130968637, 2130968663, 2130968666, 2130968667, 2130969005, 2130969607 };
      c6 = attrs_c6;
      int[] attrs_l6 = { 16842930, 16843126, 16843131, 16843362, 2130969751 };
      l6 = attrs_l6;
      int[] attrs_m6 = { 16842960, 2130968898 };
      m6 = attrs_m6;
      // A separate copy of h's contents. A write into one array's elements is not reflected in the
      // other.
      int[] attrs_n6 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
      n6 = attrs_n6;
      // Its single entry, 16843161, is also the last entry of i and the first entry of j.
      int[] attrs_o6 = { 16843161 };
      o6 = attrs_o6;
      int[] attrs_p6 = { 2130968961 };
      p6 = attrs_p6;
      int[] attrs_q6 = { 16843044, 16843045, 16843074, 2130969877, 2130969910, 2130969955, 2130969956, 2130969958, 2130970065, 2130970066, 2130970067, 2130970112, 2130970119, 2130970120 };
      q6 = attrs_q6;
      int[] attrs_r6 = { 2130970143 };
      r6 = attrs_r6;
      int[] attrs_s6 = { 16842754, 16842994, 16843087 };
      s6 = attrs_s6;
      // 26 entries in all, mostly consecutive from 2130969959 to 2130969980, then 2130969982,
      // 2130969984, 2130969985 and 2130969986.
      int[] attrs_t6 = { 
          2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 
          2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 
          2130969979, 2130969980, 2130969982, 2130969984, 2130969985, 2130969986 };
      t6 = attrs_t6;
      int[] attrs_U6 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969098, 2130969107, 2130969992, 2130970047 };
      U6 = attrs_U6;
      int[] attrs_i7 = { 2130970042 };
      i7 = attrs_i7;
      // Exactly 67 entries, so positions 0 to 66 are valid. Index 67 or higher throws
      // ArrayIndexOutOfBoundsException.
      int[] attrs_k7 = { 
          16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968710, 2130968711, 2130968712, 
          2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968930, 2130968931, 
          2130968932, 2130968933, 2130968934, 2130968935, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 
          2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969031, 2130969327, 2130969328, 
          2130969329, 2130969330, 2130969338, 2130969339, 2130969340, 2130969341, 2130969718, 2130969719, 2130969720, 2130969721, 
          2130969722, 2130969735, 2130969736, 2130969737, 2130969753, 2130969754, 2130969755, 2130969842, 2130969845, 2130969920, 
          2130969921, 2130969922, 2130969923, 2130969924, 2130969950, 2130969951, 2130969952 };
      k7 = attrs_k7;
      // Three entries: one small number and two consecutive large ones, 2130969017 and 2130969018.
      int[] attrs_y8 = { 16842804, 2130969017, 2130969018 };
      y8 = attrs_y8;
      // Contains the run 2130968901 to 2130968906, which also appears in a.
      int[] attrs_C8 = { 
          16842927, 16843072, 2130968729, 2130968825, 2130968826, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 
          2130968906, 2130969540, 2130969542, 2130969608, 2130969636, 2130969682, 2130969683, 2130969751, 2130969943, 2130969945, 
          2130969946, 2130970083, 2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970095, 2130970096 };
      C8 = attrs_C8;
      int[] attrs_D8 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968666 };
      D8 = attrs_D8;
      int[] attrs_M8 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970121 };
      M8 = attrs_M8;
      int[] attrs_N8 = { 16842960, 2130968654, 2130968894, 2130968895, 2130969000, 2130969435, 2130969671, 2130969723, 2130969918, 2130970122, 2130970124 };
      N8 = attrs_N8;
      int[] attrs_O8 = { 2130968898, 2130969782, 2130969783, 2130969784, 2130969785 };
      O8 = attrs_O8;
      int[] attrs_P8 = { 16842752, 16842970, 2130969709, 2130969712, 2130970057 };
      P8 = attrs_P8;
      int[] attrs_Q8 = { 16842964, 2130968666, 2130968667 };
      Q8 = attrs_Q8;
      // A one-element array. Its only entry, 16842948, also begins n2, o2, q2 and X2.
      int[] attrs_R8 = { 16842948 };
      R8 = attrs_R8;
      // The last assignment in the static block. Once it returns, every array field of styleable
      // is set.
      int[] attrs_S8 = { 16842960, 16842994, 16842995 };
      S8 = attrs_S8;
    }

    /**
     * Private, so styleable stays a holder of static data. Its fields are filled by the field
     * initializers and the static block, not by this constructor.
     */
    private styleable() {
    }
  }

  /**
   * Holds no fields. Like anim, bool and interpolator, it only reserves a nested name inside R_2.
   */
  public static final class xml {
    private xml() {
    }
  }
}
