/*
 * buildLoadData keys each model by an ObjectKey of the model and attaches a fetcher holding that
 * same object. getInstance and every ObjectFactory build return one shared ObjectLoader, which
 * holds no state.
 */
package app.model.loader;

import app.load.DataSource;
import app.load.Options;
import app.load.data.DataFetcher;
import app.signature.ObjectKey;

/**
 * A {@link app.model.loader.ModelLoader} whose fetcher hands back the model itself
 * as the loaded data.
 *
 * <p>{@link app.model.loader.ObjectLoader} ignores the width and
 * height parameters.
 */
public class ObjectLoader implements ModelLoader {
  private static final ObjectLoader instance = new ObjectLoader();

  public static ObjectLoader getInstance() {
    return instance;
  }

  @Override
  public boolean handles(Object model) {
    // Accepts every model, including null, so this loader matches any model it is asked about.
    return true;
  }

  @Override
  public ModelLoader.LoadData buildLoadData(
      Object model,
      int width,
      int height,
      Options options
  ) {
    return new ModelLoader.LoadData(new ObjectKey(model), new ObjectFetcher(model));
  }

  private static class ObjectFetcher implements DataFetcher {

    private final Object model;

    ObjectFetcher(Object key) {
      this.model = key;
    }

    @Override
    public void loadData(
        com.bumptech.glide.Priority priority,
        DataFetcher.DataCallback callback
    ) {
      // Delivers the model at once on the calling thread, so priority has no effect, and cleanup
      // and cancel have nothing to undo.
      callback.onDataReady(model);
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public Class getDataClass() {
      // Uses the runtime class of the model, so a null model makes this call throw
      // NullPointerException.
      return model.getClass();
    }
  }

  /**
   * Factory for producing {@link app.model.loader.ObjectLoader}s.
   */
  @SuppressWarnings("WeakerAccess")
  public static class ObjectFactory implements ModelLoaderFactory {
    private static final ObjectFactory instance = new ObjectFactory();

    public static ObjectFactory getInstance() {
      return instance;
    }

    @Override
    public ModelLoader build(
        MultiModelLoaderFactory factory
    ) {
      // Always returns the shared singleton rather than a new loader.
      return ObjectLoader.getInstance();
    }
  }
}
