/*
 * Supplies the RxJava Scheduler that AppModule.providesIoThread returns, calling the module method
 * on every get and failing with a NullPointerException when it returns null.
 */
package acr.browser.lightning.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvidesIoThreadFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesIoThreadFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(
        module.providesIoThread(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create just wraps the module; the Scheduler is fetched lazily, on each get call.
   */
  public static AppModule_ProvidesIoThreadFactory create(AppModule module) {
    return new AppModule_ProvidesIoThreadFactory(module);
  }

  public static Scheduler proxyProvidesIoThread(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesIoThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
