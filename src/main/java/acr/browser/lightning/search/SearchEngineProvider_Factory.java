/*
 * Constructs a SearchEngineProvider for Dagger by passing it the UserPreferences taken from the
 * stored provider on each get() call.
 */
package acr.browser.lightning.search;

import acr.browser.lightning.preference.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchEngineProvider_Factory implements Factory<SearchEngineProvider> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public SearchEngineProvider_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SearchEngineProvider get() {
    return new SearchEngineProvider(userPreferencesProvider.get());
  }

  /**
   * Wraps the given provider without resolving it, so no UserPreferences is requested until get()
   * is called.
   */
  public static SearchEngineProvider_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new SearchEngineProvider_Factory(userPreferencesProvider);
  }
}
