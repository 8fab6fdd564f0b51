/*
 * Builds a new DownloadedPhotoPresenter on each get() call, giving it the UserPreferences that the
 * stored provider returns at that moment; create is a static shortcut for the constructor.
 */
package acr.browser.lightning.download.ui.downloaded.photo;

import acr.browser.lightning.preference.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedPhotoPresenter_Factory implements Factory<DownloadedPhotoPresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public DownloadedPhotoPresenter_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public DownloadedPhotoPresenter get() {
    // Nothing is cached here, so two get() calls give two separate presenters.
    return new DownloadedPhotoPresenter(userPreferencesProvider.get());
  }

  public static DownloadedPhotoPresenter_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new DownloadedPhotoPresenter_Factory(userPreferencesProvider);
  }
}
