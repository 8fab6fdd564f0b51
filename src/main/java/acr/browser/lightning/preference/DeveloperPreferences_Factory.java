/*
 * Creates DeveloperPreferences for Dagger, handing its constructor the application obtained from
 * the provider on each get() call.
 */
package acr.browser.lightning.preference;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeveloperPreferences_Factory implements Factory<DeveloperPreferences> {
  private final Provider<Application> applicationProvider;

  public DeveloperPreferences_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeveloperPreferences get() {
    return new DeveloperPreferences(applicationProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns the concrete factory type rather
   * than the Factory interface.
   */
  public static DeveloperPreferences_Factory create(Provider<Application> applicationProvider) {
    return new DeveloperPreferences_Factory(applicationProvider);
  }
}
