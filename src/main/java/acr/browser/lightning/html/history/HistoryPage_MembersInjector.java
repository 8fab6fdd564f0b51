/*
 * Sets the application and history repository fields of a HistoryPage from two Dagger providers.
 * injectMembers fetches the application first, then the repository, and writes each through its
 * static helper. The helpers assign the values as given, with no null check, so a null from a
 * provider leaves the field null.
 */
package acr.browser.lightning.html.history;

import acr.browser.lightning.database.history.HistoryRepository;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryPage_MembersInjector implements MembersInjector<HistoryPage> {
  private final Provider<Application> appProvider;

  private final Provider<HistoryRepository> historyModelProvider;

  public HistoryPage_MembersInjector(
      Provider<Application> appProvider,
      Provider<HistoryRepository> historyModelProvider) {
    this.appProvider = appProvider;
    this.historyModelProvider = historyModelProvider;
  }

  public static MembersInjector<HistoryPage> create(
      Provider<Application> appProvider,
      Provider<HistoryRepository> historyModelProvider) {
    return new HistoryPage_MembersInjector(appProvider, historyModelProvider);
  }

  /**
   * Each call does a fresh get() on both providers; injecting the same page again overwrites both
   * fields.
   */
  @Override
  public void injectMembers(HistoryPage instance) {
    injectApp(instance, appProvider.get());
    injectHistoryModel(instance, historyModelProvider.get());
  }

  public static void injectApp(HistoryPage instance, Application app) {
    instance.app = app;
  }

  public static void injectHistoryModel(HistoryPage instance, HistoryRepository historyModel) {
    instance.historyModel = historyModel;
  }
}
