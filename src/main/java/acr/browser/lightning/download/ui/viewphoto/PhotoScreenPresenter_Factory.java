/*
 * Makes a new PhotoScreenPresenter on every get() call, built from the UserPreferences the stored
 * provider returns; create is a static shortcut for the constructor.
 */
package acr.browser.lightning.download.ui.viewphoto;

import acr.browser.lightning.preference.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoScreenPresenter_Factory implements Factory<PhotoScreenPresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public PhotoScreenPresenter_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PhotoScreenPresenter get() {
    // There is no caching, so repeated calls yield separate presenters.
    return new PhotoScreenPresenter(userPreferencesProvider.get());
  }

  public static PhotoScreenPresenter_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new PhotoScreenPresenter_Factory(userPreferencesProvider);
  }
}
