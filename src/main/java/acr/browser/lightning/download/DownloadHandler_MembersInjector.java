/*
 * Fills the two injectable fields of an already constructed DownloadHandler. injectMembers reads
 * both providers and assigns the repository before the scheduler. The static setters write
 * straight to the fields, which therefore cannot be private; DownloadHandler_Factory calls them
 * right after creating its instance.
 */
package acr.browser.lightning.download;

import acr.browser.lightning.database.downloads.DownloadsRepository;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DownloadHandler_MembersInjector implements MembersInjector<DownloadHandler> {
  private final Provider<DownloadsRepository> downloadsRepositoryProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  public DownloadHandler_MembersInjector(Provider<DownloadsRepository> downloadsRepositoryProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    this.downloadsRepositoryProvider = downloadsRepositoryProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
  }

  public static MembersInjector<DownloadHandler> create(
      Provider<DownloadsRepository> downloadsRepositoryProvider,
      Provider<Scheduler> databaseSchedulerProvider) {
    return new DownloadHandler_MembersInjector(downloadsRepositoryProvider, databaseSchedulerProvider);
  }

  @Override
  public void injectMembers(DownloadHandler instance) {
    injectDownloadsRepository(instance, downloadsRepositoryProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
  }

  public static void injectDownloadsRepository(DownloadHandler instance,
      DownloadsRepository downloadsRepository) {
    instance.downloadsRepository = downloadsRepository;
  }

  public static void injectDatabaseScheduler(DownloadHandler instance,
      Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }
}
