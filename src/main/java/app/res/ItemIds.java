package app.res;

/**
 * The type byte is 0x09 here. Entry 0x0007 has no field, so the indexes are not contiguous and a
 * caller must not compute an id as a base plus an offset.
 */
public abstract class ItemIds {
  public static int res7f090000 = 2131296256;
  public static int res7f090001 = 2131296257;
  public static int res7f090002 = 2131296258;
  public static int res7f090003 = 2131296259;
  public static int res7f090004 = 2131296260;
  public static int res7f090005 = 2131296261;
  public static int res7f090006 = 2131296262;
  public static int res7f090008 = 2131296264;
  public static int res7f090009 = 2131296265;
}
