/*
 * Builds UserPreferences for Dagger from two providers, the application and the screen size. get()
 * resolves them in that order and passes them to the constructor in the same order.
 */
package acr.browser.lightning.preference;

import acr.browser.lightning.device.ScreenSize;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<Application> applicationProvider;

  private final Provider<ScreenSize> screenSizeProvider;

  public UserPreferences_Factory(
      Provider<Application> applicationProvider,
      Provider<ScreenSize> screenSizeProvider) {
    this.applicationProvider = applicationProvider;
    this.screenSizeProvider = screenSizeProvider;
  }

  /**
   * Each call constructs a new UserPreferences and queries both providers again rather than
   * reusing earlier values.
   */
  @Override
  public UserPreferences get() {
    return new UserPreferences(applicationProvider.get(), screenSizeProvider.get());
  }

  public static UserPreferences_Factory create(
      Provider<Application> applicationProvider,
      Provider<ScreenSize> screenSizeProvider) {
    return new UserPreferences_Factory(applicationProvider, screenSizeProvider);
  }
}
