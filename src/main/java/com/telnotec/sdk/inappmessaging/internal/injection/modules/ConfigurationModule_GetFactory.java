/*
 * Supplies the InAppMessagingDelegate from the stored ConfigurationModule. get() forwards to
 * proxyGet, which calls the module's own get() and passes the result through
 * ErrorMessageKt.checkNotNull.
 */
package com.telnotec.sdk.inappmessaging.internal.injection.modules;

import provider.AppIcons;

import com.telnotec.sdk.inappmessaging.InAppMessaging;

import checks.ErrorMessageKt;

public final class ConfigurationModule_GetFactory implements AppIcons {
  public ConfigurationModule_GetFactory(ConfigurationModule module) {
    this.module = module;
  }

  private final ConfigurationModule module;

  @Override
  public InAppMessaging.InAppMessagingDelegate get() {
    return proxyGet(module);
  }

  public static ConfigurationModule_GetFactory create(ConfigurationModule module) {
    return new ConfigurationModule_GetFactory(module);
  }

  public static InAppMessaging.InAppMessagingDelegate proxyGet(ConfigurationModule instance) {
    // instance.get() here is the module's method, not this factory's get(), so the call does not
    // recurse.
    return (InAppMessaging.InAppMessagingDelegate) ErrorMessageKt.checkNotNull(
        instance.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
