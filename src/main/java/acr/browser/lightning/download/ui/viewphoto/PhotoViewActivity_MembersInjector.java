/*
 * Sets the presenter field of a PhotoViewActivity to a PhotoScreenPresenter fetched from the
 * stored provider. injectMembers calls get() once and passes the result to the static
 * injectPresenter, which can also assign a ready presenter without any provider.
 */
package acr.browser.lightning.download.ui.viewphoto;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoViewActivity_MembersInjector implements MembersInjector<PhotoViewActivity> {
  private final Provider<PhotoScreenPresenter> presenterProvider;

  public PhotoViewActivity_MembersInjector(Provider<PhotoScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoViewActivity> create(Provider<PhotoScreenPresenter> presenterProvider) {
    return new PhotoViewActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoViewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PhotoViewActivity instance, PhotoScreenPresenter presenter) {
    // This plain assignment replaces any earlier presenter.
    instance.presenter = presenter;
  }
}
