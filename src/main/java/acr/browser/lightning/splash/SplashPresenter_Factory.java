/*
 * Creates a SplashPresenter for Dagger from an ApiService and UserPreferences, each pulled from
 * its own provider. The providers are stored at construction. get() resolves them in argument
 * order, API service first and then preferences, before calling the constructor.
 */
package acr.browser.lightning.splash;

import acr.browser.lightning.network.ApiService;
import acr.browser.lightning.preference.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SplashPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SplashPresenter get() {
    return new SplashPresenter(apiServiceProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Same as the constructor; every provider lookup is deferred until get() runs.
   */
  public static SplashPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SplashPresenter_Factory(apiServiceProvider, userPreferencesProvider);
  }
}
