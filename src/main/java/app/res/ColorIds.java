package app.res;

/**
 * Type byte 0x12 holds a single entry, 0x000b, which is 2131886091 in decimal.
 */
public abstract class ColorIds {
  public static int res7f12000b = 2131886091;
  /** A picked reason's text, and an unpicked one's. */
  public static int selected_text = R.color.accent;
  public static int default_text = R.color.defaultText;
  /** An offer rule's highlighted amount or count (offers). */
  public static int offerRuleHighlight = R.color.offer_rule_highlight;
}
