/*
 * Builds a DownloadHandler by calling its no-argument constructor, then setting its two fields
 * from the repository and scheduler providers. Because construction and field setting are separate
 * steps, the handler exists with both fields unset until get finishes the assignments. Each get
 * yields a new handler and reads both providers again.
 */
package acr.browser.lightning.download;

import acr.browser.lightning.database.downloads.DownloadsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DownloadHandler_Factory implements Factory<DownloadHandler> {
  private final Provider<DownloadsRepository> downloadsRepositoryProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  public DownloadHandler_Factory(Provider<DownloadsRepository> downloadsRepositoryProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    this.downloadsRepositoryProvider = downloadsRepositoryProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
  }

  @Override
  public DownloadHandler get() {
    // The static setters in DownloadHandler_MembersInjector assign the fields directly, the same
    // path injectMembers uses, repository first and scheduler second.
    DownloadHandler instance = newDownloadHandler();
    DownloadHandler_MembersInjector.injectDownloadsRepository(instance, downloadsRepositoryProvider.get());
    DownloadHandler_MembersInjector.injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    return instance;
  }

  public static DownloadHandler_Factory create(
      Provider<DownloadsRepository> downloadsRepositoryProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    return new DownloadHandler_Factory(downloadsRepositoryProvider, databaseSchedulerProvider);
  }

  public static DownloadHandler newDownloadHandler() {
    return new DownloadHandler();
  }
}
