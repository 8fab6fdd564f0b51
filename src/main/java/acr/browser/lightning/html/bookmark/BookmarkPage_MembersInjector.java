/*
 * Supplies a BookmarkPage with four dependencies: the Application, a BookmarkRepository, a
 * FaviconModel and an RxJava Scheduler. The constructor keeps one provider for each. injectMembers
 * pulls a value from each provider in turn and writes it through the matching static setter, in
 * the order app, bookmark repository, favicon model, scheduler. The setters only assign fields, so
 * they can be called directly in any order.
 */
package acr.browser.lightning.html.bookmark;

import acr.browser.lightning.database.bookmark.BookmarkRepository;
import acr.browser.lightning.favicon.FaviconModel;

import android.app.Application;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BookmarkPage_MembersInjector implements MembersInjector<BookmarkPage> {
  private final Provider<Application> appProvider;

  private final Provider<BookmarkRepository> bookmarkModelProvider;

  private final Provider<FaviconModel> faviconModelProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  public BookmarkPage_MembersInjector(Provider<Application> appProvider,
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<FaviconModel> faviconModelProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    this.appProvider = appProvider;
    this.bookmarkModelProvider = bookmarkModelProvider;
    this.faviconModelProvider = faviconModelProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
  }

  public static MembersInjector<BookmarkPage> create(Provider<Application> appProvider,
      Provider<BookmarkRepository> bookmarkModelProvider,
      Provider<FaviconModel> faviconModelProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    return new BookmarkPage_MembersInjector(appProvider, bookmarkModelProvider, faviconModelProvider, databaseSchedulerProvider);
  }

  @Override
  public void injectMembers(BookmarkPage instance) {
    // Each get() call runs just before its setter. A provider that throws therefore leaves the
    // fields already written on the page and the later ones unset.
    injectApp(instance, appProvider.get());
    injectBookmarkModel(instance, bookmarkModelProvider.get());
    injectFaviconModel(instance, faviconModelProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
  }

  public static void injectApp(BookmarkPage instance, Application app) {
    instance.app = app;
  }

  public static void injectBookmarkModel(BookmarkPage instance, BookmarkRepository bookmarkModel) {
    instance.bookmarkModel = bookmarkModel;
  }

  public static void injectFaviconModel(BookmarkPage instance, FaviconModel faviconModel) {
    instance.faviconModel = faviconModel;
  }

  public static void injectDatabaseScheduler(BookmarkPage instance, Scheduler databaseScheduler) {
    // The setter accepts any Scheduler, so which thread pool the page uses is decided by the
    // provider.
    instance.databaseScheduler = databaseScheduler;
  }
}
