/*
 * Creates a new ListResourceUrlViewPresenter for each get() call, passing it the UserPreferences
 * that the provider supplies. This presenter type is also the one the ImageUrlFragment and
 * VideoUrlFragment injectors request.
 */
package acr.browser.lightning.download.ui.mutidownload;

import acr.browser.lightning.preference.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListResourceUrlViewPresenter_Factory implements Factory<ListResourceUrlViewPresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public ListResourceUrlViewPresenter_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ListResourceUrlViewPresenter get() {
    // Because nothing is cached, each get() call gives an independent presenter.
    return new ListResourceUrlViewPresenter(userPreferencesProvider.get());
  }

  public static ListResourceUrlViewPresenter_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new ListResourceUrlViewPresenter_Factory(userPreferencesProvider);
  }
}
