/*
 * Sets the presenter field of an ImageUrlFragment to a ListResourceUrlViewPresenter taken from the
 * stored provider. injectMembers fetches the value and passes it to the static injectPresenter,
 * which can also be used alone with a ready presenter.
 */
package acr.browser.lightning.download.ui.mutidownload;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageUrlFragment_MembersInjector implements MembersInjector<ImageUrlFragment> {
  private final Provider<ListResourceUrlViewPresenter> presenterProvider;

  public ImageUrlFragment_MembersInjector(Provider<ListResourceUrlViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageUrlFragment> create(Provider<ListResourceUrlViewPresenter> presenterProvider) {
    return new ImageUrlFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageUrlFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ImageUrlFragment instance,
      ListResourceUrlViewPresenter presenter) {
    // This is a plain assignment that replaces any presenter already set.
    instance.presenter = presenter;
  }
}
