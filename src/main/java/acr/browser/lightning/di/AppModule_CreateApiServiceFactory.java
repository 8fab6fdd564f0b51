/*
 * Supplies ApiService instances for Dagger by asking the Retrofit provider for a Retrofit and
 * handing it to AppModule.createApiService. Both get and the static proxy method reject a null
 * result with a NullPointerException carrying the message shown, so a module method that returns
 * null fails at injection time rather than later.
 */
package acr.browser.lightning.di;

import acr.browser.lightning.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_CreateApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_CreateApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.createApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_CreateApiServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_CreateApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Static variant that takes an already resolved Retrofit, so no provider is consulted and no
   * factory instance is needed.
   */
  public static ApiService proxyCreateApiService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.createApiService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
