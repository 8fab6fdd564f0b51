/*
 * Supplies the Retrofit instance by resolving an OkHttpClient from its provider and passing it to
 * AppModule.provideRetrofitRemote. The provider is read inside get, not in the constructor, so the
 * client is obtained only when a Retrofit is requested, and each get reads it again. A null
 * Retrofit from the module raises a NullPointerException.
 */
package acr.browser.lightning.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitRemoteFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitRemoteFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitRemote(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRetrofitRemoteFactory create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofitRemoteFactory(module, okHttpClientProvider);
  }

  /**
   * Static form that takes the client directly, skipping the provider lookup.
   */
  public static Retrofit proxyProvideRetrofitRemote(AppModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitRemote(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
