/*
 * Fills a FeedbackFragment's dependency fields from three providers: Gson, the feedback view model
 * factory and the AppsFlyerInstance. The injector keeps the providers it was built with through
 * create or the constructor, and injectMembers pulls one value from each for every fragment it is
 * given. Gson is set through the base fragment's setter. The other two static setters assign the
 * fragment's fields directly, so those fields must stay non-private and keep their names.
 */
package ru.cynetro.ekonika.presentation.feedback;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<FeedbackViewModel.Factory> feedbackViewModelFactoryProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  public FeedbackFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<FeedbackViewModel.Factory> feedbackViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    this.gsonProvider = gsonProvider;
    this.feedbackViewModelFactoryProvider = feedbackViewModelFactoryProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
  }

  public static MembersInjector<FeedbackFragment> create(Provider<Gson> gsonProvider,
      Provider<FeedbackViewModel.Factory> feedbackViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    return new FeedbackFragment_MembersInjector(gsonProvider, feedbackViewModelFactoryProvider,
        appsFlyerInstanceProvider);
  }

  // Order is Gson, factory, then AppsFlyerInstance, matching the constructor; results are stored
  // without null checks.
  @Override
  public void injectMembers(FeedbackFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectFeedbackViewModelFactory(instance, feedbackViewModelFactoryProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
  }

  public static void injectFeedbackViewModelFactory(FeedbackFragment instance,
      FeedbackViewModel.Factory feedbackViewModelFactory) {
    instance.feedbackViewModelFactory = feedbackViewModelFactory;
  }

  // Sets only this one field and can be called without the other providers.
  public static void injectAppsFlyerInstance(FeedbackFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }
}
