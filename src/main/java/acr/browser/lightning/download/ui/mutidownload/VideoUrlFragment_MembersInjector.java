/*
 * Sets the presenter field of a VideoUrlFragment to a ListResourceUrlViewPresenter obtained from
 * the stored provider. injectMembers makes one get() call and hands the result to the static
 * injectPresenter, which can also be called alone.
 */
package acr.browser.lightning.download.ui.mutidownload;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoUrlFragment_MembersInjector implements MembersInjector<VideoUrlFragment> {
  private final Provider<ListResourceUrlViewPresenter> presenterProvider;

  public VideoUrlFragment_MembersInjector(Provider<ListResourceUrlViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoUrlFragment> create(Provider<ListResourceUrlViewPresenter> presenterProvider) {
    return new VideoUrlFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoUrlFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(VideoUrlFragment instance,
      ListResourceUrlViewPresenter presenter) {
    // This is a direct field write, and a null presenter is stored without complaint.
    instance.presenter = presenter;
  }
}
