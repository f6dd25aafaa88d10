/*
 * Maps one Bitmap to another, paired with a key() string.
 */
package app.image2;

import android.graphics.Bitmap;

public interface BitmapTransformation {

  Bitmap transform(Bitmap bitmap);

  String key();
}
