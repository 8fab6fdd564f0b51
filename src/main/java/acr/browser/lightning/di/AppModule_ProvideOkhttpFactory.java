/*
 * Supplies the OkHttpClient from AppModule.provideOkhttp, calling the module method on every get
 * and failing with a NullPointerException if it returns null.
 */
package acr.browser.lightning.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkhttpFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvideOkhttpFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkhttp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideOkhttpFactory create(AppModule module) {
    return new AppModule_ProvideOkhttpFactory(module);
  }

  /**
   * Static form for callers holding the module directly; it applies the same null check as get.
   */
  public static OkHttpClient proxyProvideOkhttp(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOkhttp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
