/*
 * Supplies the display bounds Rect from the stored InflaterModule on each get(), routing through
 * the static method that applies ErrorMessageKt.checkNotNull to the module's result.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import provider.AppIcons;

import android.graphics.Rect;

import checks.ErrorMessageKt;

public final class InflaterModule_ProvidesDisplayBoundsFactory
    implements AppIcons {
  private final InflaterModule module;

  public InflaterModule_ProvidesDisplayBoundsFactory(InflaterModule module) {
    this.module = module;
  }

  public static InflaterModule_ProvidesDisplayBoundsFactory create(
      InflaterModule module) {
    return new InflaterModule_ProvidesDisplayBoundsFactory(module);
  }

  public static Rect providesDisplayBounds(InflaterModule instance) {
    return (Rect) ErrorMessageKt.checkNotNull(
        instance.providesDisplayBounds(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Rect get() {
    // No Rect is cached, so each call asks the module again.
    return providesDisplayBounds(module);
  }
}
