/*
 * Builds an AdBlockWhitelistDatabase for Dagger by asking the stored Application provider for its
 * value on each get call and passing it to the constructor, so every call constructs a new
 * database object.
 */
package acr.browser.lightning.database.whitelist;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdBlockWhitelistDatabase_Factory implements Factory<AdBlockWhitelistDatabase> {
  private final Provider<Application> applicationProvider;

  public AdBlockWhitelistDatabase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdBlockWhitelistDatabase get() {
    return new AdBlockWhitelistDatabase(applicationProvider.get());
  }

  public static AdBlockWhitelistDatabase_Factory create(
      Provider<Application> applicationProvider) {
    return new AdBlockWhitelistDatabase_Factory(applicationProvider);
  }
}
