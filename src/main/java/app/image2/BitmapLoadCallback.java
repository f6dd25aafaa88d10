/*
 * Reports how a load ended: onSuccess with no data, or onError with the exception.
 */
package app.image2;

public interface BitmapLoadCallback {

  void onSuccess();

  void onError(Exception exception);
}
