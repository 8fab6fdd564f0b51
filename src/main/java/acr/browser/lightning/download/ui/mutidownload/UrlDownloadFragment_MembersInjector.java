/*
 * Fills only the userPreferences field of an UrlDownloadFragment, taking no presenter, unlike the
 * image and video URL fragments. injectMembers reads the provider once per call and forwards the
 * value to the static setter, which callers can also use directly.
 */
package acr.browser.lightning.download.ui.mutidownload;

import acr.browser.lightning.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UrlDownloadFragment_MembersInjector implements MembersInjector<UrlDownloadFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public UrlDownloadFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<UrlDownloadFragment> create(Provider<UserPreferences> userPreferencesProvider) {
    return new UrlDownloadFragment_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(UrlDownloadFragment instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(UrlDownloadFragment instance,
      UserPreferences userPreferences) {
    // The field is overwritten every time, so a second injectMembers call swaps in whatever the
    // provider returns then.
    instance.userPreferences = userPreferences;
  }
}
