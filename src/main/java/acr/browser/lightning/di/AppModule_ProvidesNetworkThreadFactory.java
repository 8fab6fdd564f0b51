/*
 * Supplies the RxJava Scheduler returned by AppModule.providesNetworkThread; get calls the module
 * each time and converts a null return into a NullPointerException with the message shown.
 */
package acr.browser.lightning.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvidesNetworkThreadFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesNetworkThreadFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(
        module.providesNetworkThread(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesNetworkThreadFactory create(AppModule module) {
    return new AppModule_ProvidesNetworkThreadFactory(module);
  }

  /**
   * Static form taking the module directly; it runs the same null check as get, with no factory
   * needed.
   */
  public static Scheduler proxyProvidesNetworkThread(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesNetworkThread(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
