/*
 * Supplies the PHubDownloadApiService from AppModule.createPHStringApiService, which takes no
 * arguments, so this factory holds only the module. Each get call invokes the module method again,
 * and a null return is turned into a NullPointerException.
 */
package acr.browser.lightning.di;

import acr.browser.lightning.network.PHubDownloadApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_CreatePHStringApiServiceFactory implements Factory<PHubDownloadApiService> {
  private final AppModule module;

  public AppModule_CreatePHStringApiServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PHubDownloadApiService get() {
    return Preconditions.checkNotNull(
        module.createPHStringApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_CreatePHStringApiServiceFactory create(AppModule module) {
    return new AppModule_CreatePHStringApiServiceFactory(module);
  }

  /**
   * Same null check as get, for a caller that passes the module directly instead of holding a
   * factory.
   */
  public static PHubDownloadApiService proxyCreatePHStringApiService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.createPHStringApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
