/*
 * Supplies StringApiService by calling AppModule.createStringApiService on every get, with no
 * other dependencies. A null from the module raises a NullPointerException with the message shown
 * instead of reaching the injection site.
 */
package acr.browser.lightning.di;

import acr.browser.lightning.network.StringApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_CreateStringApiServiceFactory implements Factory<StringApiService> {
  private final AppModule module;

  public AppModule_CreateStringApiServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StringApiService get() {
    return Preconditions.checkNotNull(
        module.createStringApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_CreateStringApiServiceFactory create(AppModule module) {
    return new AppModule_CreateStringApiServiceFactory(module);
  }

  /**
   * Lets callers run the same checked module call without constructing a factory instance.
   */
  public static StringApiService proxyCreateStringApiService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.createStringApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
