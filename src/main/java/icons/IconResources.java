package icons;

/** Named icon ids of the app's notifications. */
public abstract class IconResources {
  public static int ic_notification = app.res.R.drawable.ic_notification;
}
