/*
 * Supplies the portrait web-view layout config. get() hands the stored module to the static
 * method, which calls the module's matching method and passes the result through
 * ErrorMessageKt.checkNotNull with the non-null contract message.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import provider.AppIcons;

import com.telnotec.sdk.inappmessaging.display.internal.InAppMessageLayoutConfig;

import checks.ErrorMessageKt;

public final class InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory
    implements AppIcons {
  private final InflaterConfigModule module;

  public InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory(
      InflaterConfigModule module) {
    this.module = module;
  }

  public static InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory create(
      InflaterConfigModule module) {
    return new InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory(module);
  }

  public static InAppMessageLayoutConfig providesPortraitWebViewLayoutConfig(
      InflaterConfigModule instance) {
    // The cast gives the value returned by the check back its config type before it reaches
    // callers.
    return (InAppMessageLayoutConfig) ErrorMessageKt.checkNotNull(
        instance.providesPortraitWebViewLayoutConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InAppMessageLayoutConfig get() {
    return providesPortraitWebViewLayoutConfig(module);
  }
}
