package app.model.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.load.Options;

import java.io.File;
import java.io.InputStream;

/**
 * A {@link ModelLoader} that loads Strings by parsing them into {@link android.net.Uri}
 * objects and passing them to a wrapped {@link ModelLoader} that loads
 * {@link android.net.Uri}s.
 */
public class StringUriLoader implements ModelLoader {
  /**
   * The wrapped loader receives only parsed Uris; it decides which schemes are accepted.
   */
  private final ModelLoader uriLoader;

  public StringUriLoader(ModelLoader uriLoader) {
    this.uriLoader = uriLoader;
  }

  // Absolute paths and strings without a scheme are treated as file paths.
  private static Uri parseUri(String model) {
    Uri uri;
    // Null or empty strings yield no Uri, so buildLoadDataForString returns null for them.
    if (TextUtils.isEmpty(model)) {
      return null;
    } else if (model.charAt(0) == '/') {
      uri = toFileUri(model);
    } else {
      uri = Uri.parse(model);
      String scheme = uri.getScheme();
      // A string with no scheme, for example "images/a.png", is kept as a relative file path.
      if (scheme == null) {
        uri = toFileUri(model);
      }
    }
    return uri;
  }

  private static Uri toFileUri(String path) {
    return Uri.fromFile(new File(path));
  }

  @Override
  public boolean handles(Object model) {
    // Any model that is not a String throws ClassCastException here.
    return handlesString((String) model);
  }

  @Override
  public ModelLoader.LoadData buildLoadData(Object model, int width, int height,
      Options options
  ) {
    return buildLoadDataForString((String) model, width, height, options);
  }

  public boolean handlesString(String model) {
    // Every string is accepted here; unusable ones are rejected later by buildLoadDataForString
    // returning null.
    return true;
  }

  public ModelLoader.LoadData buildLoadDataForString(
      String s,
      int width, int height,
      Options options
  ) {
    Uri uri = parseUri(s);
    // Null means the string was empty or the wrapped loader does not take its scheme.
    if (uri == null || !uriLoader.handles(uri)) {
      return null;
    }
    return uriLoader.buildLoadData(uri, width, height, options);
  }

  /**
   * Factory class for creating {@code StringUriLoader}s that wrap a given {@link ModelLoader} that load
   * InputStreams from Uri.
   */
  public static class InputStreamFactory implements ModelLoaderFactory {

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      return new StringUriLoader(factory.build(Uri.class, InputStream.class));
    }
  }

  /**
   * Factory class for creating {@code StringUriLoader}s that wrap a given {@link ModelLoader} that load
   * ParcelFileDescriptors from Uri.
   */
  public static class ParcelFileDescriptorFactory implements
      ModelLoaderFactory {

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      return new StringUriLoader(factory.build(Uri.class, ParcelFileDescriptor.class));
    }
  }

  /**
   * Factory class for creating {@code StringUriLoader}s that wrap a given {@link ModelLoader} that load
   * AssetFileDescriptors from Uri.
   */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory {

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      return new StringUriLoader(factory.build(Uri.class, AssetFileDescriptor.class));
    }
  }
}
