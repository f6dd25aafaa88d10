/*
 * A string-keyed store of Bitmaps that also reports its capacity and current size.
 */
package app.image2;

import android.graphics.Bitmap;

public interface BitmapCache {

  void put(String key, Bitmap bitmap);

  Bitmap get(String key);

  int capacity();

  int size();
}
