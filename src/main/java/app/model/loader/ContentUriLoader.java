/*
 * Decides whether a Uri can be loaded from its scheme and builds load data whose fetcher comes
 * from a pluggable UriFetcherFactory. Each of the three nested factories plays two roles. As a
 * ModelLoaderFactory, its build makes a ContentUriLoader that holds that factory. The loader then
 * calls back into the same factory through createFetcher for each Uri. The factories share this
 * loader logic and differ only in which fetcher class they create over their ContentResolver.
 */
package app.model.loader;

import android.content.ContentResolver;
import android.net.Uri;

import app.load.Options;
import app.load.data.ContentResolverFetcher;
import app.load.data.ContentUriFetcher;
import app.load.data.DataFetcher;
import app.load.data.MediaStoreFetcher;
import app.signature.ObjectKey;

import j$.util.DesugarCollections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for {@link android.net.Uri}s with the file, android.resource or content scheme,
 * using fetchers that read through a {@link ContentResolver}.
 */
public class ContentUriLoader implements ModelLoader {
  /**
   * Matching is exact string equality. A Uri with no scheme gives a null scheme, which is not in
   * the set, so handles returns false for it.
   */
  private static final Set<String> supportedSchemes =
      DesugarCollections.unmodifiableSet(
          new HashSet<>(Arrays.asList(
              ContentResolver.SCHEME_FILE,
              ContentResolver.SCHEME_ANDROID_RESOURCE,
              ContentResolver.SCHEME_CONTENT)));
  private final UriFetcherFactory fetcherFactory;

  public ContentUriLoader(UriFetcherFactory factory) {
    this.fetcherFactory = factory;
  }

  @Override
  public boolean handles(Object model) {
    // The cast throws ClassCastException for anything that is not a Uri, so only Uri models may be
    // passed here.
    return isSupportedUri((Uri) model);
  }

  @Override
  public ModelLoader.LoadData buildLoadData(
      Object model,
      int width, int height,
      Options options
  ) {
    return buildLoadDataForUri((Uri) model, width, height, options);
  }

  public ModelLoader.LoadData buildLoadDataForUri(
      Uri uri,
      int width, int height,
      Options options
  ) {
    // Width, height and options are ignored. The key wraps only the Uri, so requests for the same
    // Uri at different sizes share one key.
    return new ModelLoader.LoadData(new ObjectKey(uri),
        fetcherFactory.createFetcher(uri));
  }

  public boolean isSupportedUri(Uri uri) {
    return supportedSchemes.contains(uri.getScheme());
  }

  /**
   * Factory for loaders that use a {@link ContentUriFetcher}.
   */
  public static class ContentUriFactory implements UriFetcherFactory,
      ModelLoaderFactory {
    private final ContentResolver contentResolver;

    public ContentUriFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher createFetcher(Uri uri) {
      return new ContentUriFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      // The new loader keeps this factory, so every fetcher it creates uses this factory's
      // ContentResolver. The MultiModelLoaderFactory argument is not used.
      return new ContentUriLoader(this);
    }
  }

  /**
   * Factory for loaders that use a {@link MediaStoreFetcher}.
   */
  public static class MediaStoreUriFactory
      implements UriFetcherFactory,
      ModelLoaderFactory {
    private final ContentResolver contentResolver;

    public MediaStoreUriFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher createFetcher(
        Uri uri) {
      return new MediaStoreFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      // Same pattern as ContentUriFactory, but createFetcher yields a MediaStoreFetcher.
      return new ContentUriLoader(this);
    }
  }

  /**
   * Factory for loaders that use a {@link ContentResolverFetcher}.
   */
  public static final class AssetUriFactory
      implements UriFetcherFactory,
      ModelLoaderFactory {
    private final ContentResolver contentResolver;

    public AssetUriFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher createFetcher(
        Uri uri) {
      return new ContentResolverFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      // Same pattern again, with ContentResolverFetcher as the fetcher.
      return new ContentUriLoader(this);
    }
  }

  /** Factory interface for building DataFetcher instances from Uris. */
  public interface UriFetcherFactory {
    /**
     * Called once per buildLoadData call, so a new fetcher is made for each request.
     */
    DataFetcher createFetcher(Uri uri);
  }
}
