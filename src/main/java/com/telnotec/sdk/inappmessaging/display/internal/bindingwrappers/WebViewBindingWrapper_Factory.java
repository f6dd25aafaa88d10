/*
 * Builds a new WebViewBindingWrapper on every get() call from four AppIcons sources kept since
 * construction: display bounds, layout config, layout inflater and message. The static create
 * method only wraps the constructor, and no wrapper or source value is cached between calls.
 */
package com.telnotec.sdk.inappmessaging.display.internal.bindingwrappers;

import provider.AppIcons;

import android.graphics.Rect;
import android.view.LayoutInflater;

import com.telnotec.sdk.inappmessaging.display.internal.InAppMessageLayoutConfig;
import com.telnotec.sdk.inappmessaging.model.InAppMessage;

public final class WebViewBindingWrapper_Factory implements AppIcons {
  private final AppIcons displayBoundsProvider;

  private final AppIcons configProvider;

  private final AppIcons inflaterProvider;

  private final AppIcons messageProvider;

  public WebViewBindingWrapper_Factory(
      AppIcons displayBoundsProvider,
      AppIcons configProvider,
      AppIcons inflaterProvider,
      AppIcons messageProvider) {
    this.displayBoundsProvider = displayBoundsProvider;
    this.configProvider = configProvider;
    this.inflaterProvider = inflaterProvider;
    this.messageProvider = messageProvider;
  }

  public static WebViewBindingWrapper_Factory create(
      AppIcons displayBoundsProvider,
      AppIcons configProvider,
      AppIcons inflaterProvider,
      AppIcons messageProvider) {
    return new WebViewBindingWrapper_Factory(
        displayBoundsProvider, configProvider, inflaterProvider, messageProvider);
  }

  @Override
  public WebViewBindingWrapper get() {
    // Each source is asked again on every call, in constructor-argument order, and a source whose
    // value is not of the cast type makes this throw ClassCastException.
    return new WebViewBindingWrapper(
        (Rect) displayBoundsProvider.get(),
        (InAppMessageLayoutConfig) configProvider.get(),
        (LayoutInflater) inflaterProvider.get(),
        (InAppMessage) messageProvider.get());
  }
}
