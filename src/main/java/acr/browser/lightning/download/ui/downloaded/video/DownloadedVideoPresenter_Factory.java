/*
 * Returns a new DownloadedVideoPresenter from every get() call, built with the UserPreferences the
 * stored provider yields at that time; create wraps the constructor.
 */
package acr.browser.lightning.download.ui.downloaded.video;

import acr.browser.lightning.preference.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedVideoPresenter_Factory implements Factory<DownloadedVideoPresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public DownloadedVideoPresenter_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public DownloadedVideoPresenter get() {
    // There is no caching, so any single-instance rule has to come from whatever wraps this
    // factory.
    return new DownloadedVideoPresenter(userPreferencesProvider.get());
  }

  public static DownloadedVideoPresenter_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new DownloadedVideoPresenter_Factory(userPreferencesProvider);
  }
}
