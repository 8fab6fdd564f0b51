/*
 * Fills the three injectable fields of an existing DownloadsPage from Dagger providers. The
 * constructor or create stores the providers, and injectMembers pulls one value from each in the
 * order application, user preferences, downloads repository. It hands each value to its static
 * inject method, which writes the field directly. The static methods can also be called on their
 * own to set a single field without going through the providers.
 */
package acr.browser.lightning.html.download;

import acr.browser.lightning.database.downloads.DownloadsRepository;
import acr.browser.lightning.preference.UserPreferences;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsPage_MembersInjector implements MembersInjector<DownloadsPage> {
  private final Provider<Application> appProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DownloadsRepository> managerProvider;

  public DownloadsPage_MembersInjector(
      Provider<Application> appProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DownloadsRepository> managerProvider) {
    this.appProvider = appProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<DownloadsPage> create(
      Provider<Application> appProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DownloadsRepository> managerProvider) {
    return new DownloadsPage_MembersInjector(appProvider, userPreferencesProvider, managerProvider);
  }

  /**
   * Every call asks each provider again, so injecting the same page twice replaces all three
   * fields with whatever the providers return next.
   */
  @Override
  public void injectMembers(DownloadsPage instance) {
    injectApp(instance, appProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * The field is assigned directly, so DownloadsPage must keep app, userPreferences and manager
   * non-private and visible from this package.
   */
  public static void injectApp(DownloadsPage instance, Application app) {
    instance.app = app;
  }

  public static void injectUserPreferences(DownloadsPage instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectManager(DownloadsPage instance, DownloadsRepository manager) {
    instance.manager = manager;
  }
}
