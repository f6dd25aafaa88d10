/*
 * Filters Uris by scheme and forwards each accepted one to a delegate loader as a GlideUrl built
 * from the Uri's full string. UrlStreamFactory gets that delegate from the registry as the
 * GlideUrl-to-InputStream loader.
 */
package app.model.loader;

import android.net.Uri;

import app.load.Options;

import j$.util.DesugarCollections;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps a {@link app.model.loader.ModelLoader} that loads {@link GlideUrl}s
 * into one that loads {@link android.net.Uri}s.
 *
 * <p>Only handles http or https {@link android.net.Uri}s.
 */
public class HttpUriLoader implements ModelLoader {
  /**
   * Compared by exact string equality against getScheme, so a Uri with no scheme is rejected.
   */
  private static final Set<String> supportedSchemes = DesugarCollections.unmodifiableSet(
      new HashSet<>(Arrays.asList("http", "https")));
  private final ModelLoader delegate;

  public HttpUriLoader(ModelLoader delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean handles(Object model) {
    return isSupportedUri((Uri) model);
  }

  @Override
  public ModelLoader.LoadData buildLoadData(
      Object model, int width, int height,
      Options options
  ) {
    return buildLoadDataForUri((Uri) model, width, height, options);
  }


  public ModelLoader.LoadData buildLoadDataForUri(
      Uri uri, int width, int height,
      Options options
  ) {
    // The whole string form, query and fragment included, becomes the URL. Whatever the delegate
    // returns, including null, goes back to the caller unchanged.
    GlideUrl glideUrl = new GlideUrl(uri.toString());
    return delegate.buildLoadData(glideUrl, width, height, options);
  }

  public boolean isSupportedUri(Uri uri) {
    return supportedSchemes.contains(uri.getScheme());
  }

  /** Factory for loading {@link InputStream}s from Uris. */
  public static class UrlStreamFactory implements ModelLoaderFactory {

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      // The delegate is looked up once, when the loader is built, and is not looked up again for
      // each request.
      return new HttpUriLoader(factory.build(GlideUrl.class, InputStream.class));
    }
  }
}
