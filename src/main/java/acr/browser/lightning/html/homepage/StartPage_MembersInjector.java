/*
 * Gives a StartPage its application and search engine provider by writing into its fields. The
 * constructor or create keeps two Dagger providers, and injectMembers calls get() on each,
 * application first. It passes the results to the static setters, which assign instance.app and
 * instance.searchEngineProvider.
 */
package acr.browser.lightning.html.homepage;

import acr.browser.lightning.search.SearchEngineProvider;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartPage_MembersInjector implements MembersInjector<StartPage> {
  private final Provider<Application> appProvider;

  /**
   * Holds a Dagger Provider of SearchEngineProvider rather than the object itself; only calling
   * get() yields the instance that is injected.
   */
  private final Provider<SearchEngineProvider> searchEngineProvider;

  public StartPage_MembersInjector(
      Provider<Application> appProvider,
      Provider<SearchEngineProvider> searchEngineProvider) {
    this.appProvider = appProvider;
    this.searchEngineProvider = searchEngineProvider;
  }

  public static MembersInjector<StartPage> create(
      Provider<Application> appProvider,
      Provider<SearchEngineProvider> searchEngineProvider) {
    return new StartPage_MembersInjector(appProvider, searchEngineProvider);
  }

  @Override
  public void injectMembers(StartPage instance) {
    injectApp(instance, appProvider.get());
    injectSearchEngineProvider(instance, searchEngineProvider.get());
  }

  public static void injectApp(StartPage instance, Application app) {
    instance.app = app;
  }

  public static void injectSearchEngineProvider(StartPage instance,
      SearchEngineProvider searchEngineProvider) {
    instance.searchEngineProvider = searchEngineProvider;
  }
}
