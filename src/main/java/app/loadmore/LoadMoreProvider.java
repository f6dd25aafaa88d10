/*
 * Hands out one load-more view, created when the class loads, through a static getter, so every
 * caller gets that same object.
 */
package app.loadmore;

import app.loadmoreview.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

public final class LoadMoreProvider {

  public static final LoadMoreProvider instance = new LoadMoreProvider();
  
  private static LoadMoreView loadMoreView = new SimpleLoadMoreView();

  private LoadMoreProvider() {
  }

  public static final LoadMoreView getLoadMoreView() {
    return loadMoreView;
  }
}
