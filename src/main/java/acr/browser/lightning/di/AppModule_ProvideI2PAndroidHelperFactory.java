/*
 * Supplies the I2PAndroidHelper from AppModule.provideI2PAndroidHelper; get calls the module
 * method afresh each time and returns whatever it yields, failing with a NullPointerException if
 * that is null.
 */
package acr.browser.lightning.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.i2p.android.ui.I2PAndroidHelper;

public final class AppModule_ProvideI2PAndroidHelperFactory implements Factory<I2PAndroidHelper> {
  private final AppModule module;

  public AppModule_ProvideI2PAndroidHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public I2PAndroidHelper get() {
    return Preconditions.checkNotNull(
        module.provideI2PAndroidHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only stores the module; no helper is built until get is called.
   */
  public static AppModule_ProvideI2PAndroidHelperFactory create(AppModule module) {
    return new AppModule_ProvideI2PAndroidHelperFactory(module);
  }

  public static I2PAndroidHelper proxyProvideI2PAndroidHelper(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideI2PAndroidHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
