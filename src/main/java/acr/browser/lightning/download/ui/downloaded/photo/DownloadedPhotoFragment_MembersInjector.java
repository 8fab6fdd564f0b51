/*
 * Fills the presenter and userPreferences fields of an existing DownloadedPhotoFragment from two
 * stored providers. The constructor or create keeps the providers. injectMembers then asks each
 * one for a value and passes it to the matching static setter, presenter first and preferences
 * second. The static setters can also be called on their own with ready values, which bypasses the
 * providers.
 */
package acr.browser.lightning.download.ui.downloaded.photo;

import acr.browser.lightning.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadedPhotoFragment_MembersInjector implements MembersInjector<DownloadedPhotoFragment> {
  private final Provider<DownloadedPhotoPresenter> presenterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DownloadedPhotoFragment_MembersInjector(Provider<DownloadedPhotoPresenter> presenterProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<DownloadedPhotoFragment> create(Provider<DownloadedPhotoPresenter> presenterProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new DownloadedPhotoFragment_MembersInjector(presenterProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(DownloadedPhotoFragment instance) {
    // get() is called on every injection, so whether fragments share one presenter depends on how
    // that provider is scoped, not on this class.
    injectPresenter(instance, presenterProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectPresenter(DownloadedPhotoFragment instance,
      DownloadedPhotoPresenter presenter) {
    // This is a direct field write, so the field cannot be private in the fragment class, and a
    // null argument is stored as is.
    instance.presenter = presenter;
  }

  public static void injectUserPreferences(DownloadedPhotoFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
