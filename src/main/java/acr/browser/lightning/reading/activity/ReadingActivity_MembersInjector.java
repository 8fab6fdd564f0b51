/*
 * Injects UserPreferences into a ReadingActivity by assigning its mUserPreferences field.
 * injectMembers takes one value from the stored Dagger provider and passes it to the static
 * injectMUserPreferences. That method can also be called directly when an instance is already at
 * hand.
 */
package acr.browser.lightning.reading.activity;

import acr.browser.lightning.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingActivity_MembersInjector implements MembersInjector<ReadingActivity> {
  private final Provider<UserPreferences> mUserPreferencesProvider;

  public ReadingActivity_MembersInjector(Provider<UserPreferences> mUserPreferencesProvider) {
    this.mUserPreferencesProvider = mUserPreferencesProvider;
  }

  public static MembersInjector<ReadingActivity> create(
      Provider<UserPreferences> mUserPreferencesProvider) {
    return new ReadingActivity_MembersInjector(mUserPreferencesProvider);
  }

  /**
   * One provider lookup per call; injecting again overwrites the field with whatever the provider
   * returns next.
   */
  @Override
  public void injectMembers(ReadingActivity instance) {
    injectMUserPreferences(instance, mUserPreferencesProvider.get());
  }

  public static void injectMUserPreferences(ReadingActivity instance,
      UserPreferences mUserPreferences) {
    instance.mUserPreferences = mUserPreferences;
  }
}
