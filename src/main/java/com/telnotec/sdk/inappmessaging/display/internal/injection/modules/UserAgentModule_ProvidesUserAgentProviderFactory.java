/*
 * Supplies the UserAgentProvider from the stored UserAgentModule. The constructor and create only
 * keep the module, and each get() goes through the static method, which calls the module and
 * checks the result with ErrorMessageKt.checkNotNull.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import provider.AppIcons;

import com.telnotec.sdk.UserAgentProvider;

import checks.ErrorMessageKt;

public final class UserAgentModule_ProvidesUserAgentProviderFactory
    implements AppIcons {
  private final UserAgentModule module;

  public UserAgentModule_ProvidesUserAgentProviderFactory(UserAgentModule module) {
    this.module = module;
  }

  public static UserAgentModule_ProvidesUserAgentProviderFactory create(UserAgentModule module) {
    return new UserAgentModule_ProvidesUserAgentProviderFactory(module);
  }

  public static UserAgentProvider providesUserAgentProvider(UserAgentModule instance) {
    // Callers that hold a module but no factory can call this directly and get the same check.
    return (UserAgentProvider) ErrorMessageKt.checkNotNull(
        instance.providesUserAgentProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserAgentProvider get() {
    return providesUserAgentProvider(module);
  }
}
