package app.res;

/** The calendar picker's titles (datefilter), as CalendarPickerFragment reads them. */
public abstract class LabelIds {
  public static int toDateTitle = R.string.to_date_title;
  public static int fromDateTitle = R.string.from_date_title;
}
