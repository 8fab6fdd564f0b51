/*
 * Fills the presenter and userPreferences fields of an existing DownloadedVideoFragment from two
 * stored providers. injectMembers takes one value from each provider, presenter first, then
 * preferences, and hands each to its static setter. The setters only assign fields and can be
 * called directly, for example to place a ready presenter on a fragment without any provider.
 */
package acr.browser.lightning.download.ui.downloaded.video;

import acr.browser.lightning.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadedVideoFragment_MembersInjector implements MembersInjector<DownloadedVideoFragment> {
  private final Provider<DownloadedVideoPresenter> presenterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DownloadedVideoFragment_MembersInjector(Provider<DownloadedVideoPresenter> presenterProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<DownloadedVideoFragment> create(Provider<DownloadedVideoPresenter> presenterProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new DownloadedVideoFragment_MembersInjector(presenterProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(DownloadedVideoFragment instance) {
    // Each call fetches fresh values from the providers, so calling injectMembers twice on one
    // fragment replaces both fields with whatever the second round returns.
    injectPresenter(instance, presenterProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectPresenter(DownloadedVideoFragment instance,
      DownloadedVideoPresenter presenter) {
    // The field is written straight from here, so it must stay visible within the package.
    instance.presenter = presenter;
  }

  public static void injectUserPreferences(DownloadedVideoFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
