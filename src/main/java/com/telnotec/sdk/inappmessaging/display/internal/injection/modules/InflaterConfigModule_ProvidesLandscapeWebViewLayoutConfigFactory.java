/*
 * Supplies the landscape web-view layout config by forwarding each get() to the module kept since
 * construction. The static method calls the module and passes its result through
 * ErrorMessageKt.checkNotNull with a message stating the non-null contract, so callers holding
 * only a module get the same check.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import provider.AppIcons;

import com.telnotec.sdk.inappmessaging.display.internal.InAppMessageLayoutConfig;

import checks.ErrorMessageKt;

public final class InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory
    implements AppIcons {
  private final InflaterConfigModule module;

  public InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory(
      InflaterConfigModule module) {
    this.module = module;
  }

  public static InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory create(
      InflaterConfigModule module) {
    return new InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory(module);
  }

  public static InAppMessageLayoutConfig providesLandscapeWebViewLayoutConfig(
      InflaterConfigModule instance) {
    return (InAppMessageLayoutConfig) ErrorMessageKt.checkNotNull(
        instance.providesLandscapeWebViewLayoutConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InAppMessageLayoutConfig get() {
    // Nothing is cached here, so each get() calls the module afresh.
    return providesLandscapeWebViewLayoutConfig(module);
  }
}
