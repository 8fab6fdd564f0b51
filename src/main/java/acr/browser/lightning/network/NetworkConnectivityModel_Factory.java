/*
 * Builds a NetworkConnectivityModel for Dagger by passing the application from the stored provider
 * into its constructor.
 */
package acr.browser.lightning.network;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectivityModel_Factory implements Factory<NetworkConnectivityModel> {
  private final Provider<Application> applicationProvider;

  public NetworkConnectivityModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * A new model is constructed on every call; sharing a single instance has to come from scoping
   * around this factory.
   */
  @Override
  public NetworkConnectivityModel get() {
    return new NetworkConnectivityModel(applicationProvider.get());
  }

  public static NetworkConnectivityModel_Factory create(
      Provider<Application> applicationProvider) {
    return new NetworkConnectivityModel_Factory(applicationProvider);
  }
}
