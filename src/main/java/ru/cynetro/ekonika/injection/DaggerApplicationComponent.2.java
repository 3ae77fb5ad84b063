package ru.cynetro.ekonika.injection;

import android.content.res.Resources;

import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Provider;
import ru.cynetro.ekonika.data.providers.AccountFieldValidationProviderImpl;
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;
import ru.cynetro.ekonika.data.repository.AuthRepositoryImpl;
import ru.cynetro.ekonika.data.repository.CardRepositoryImpl;
import ru.cynetro.ekonika.data.repository.DeliveryRepositoryImpl;
import ru.cynetro.ekonika.data.repository.FeedbackRepositoryImpl;
import ru.cynetro.ekonika.data.repository.FileRepositoryImpl;
import ru.cynetro.ekonika.data.repository.FirebaseRepositoryImpl;
import ru.cynetro.ekonika.data.repository.OrdersRepositoryImpl;
import ru.cynetro.ekonika.data.repository.PaymentRepositoryImpl;
import ru.cynetro.ekonika.data.repository.PhoneRepositoryImpl;
import ru.cynetro.ekonika.data.repository.StockRepositoryImpl;
import ru.cynetro.ekonika.injection.modules.ApplicationModule;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideResourcesFactory;
import ru.cynetro.ekonika.presentation.App;

// Private factory methods that build repository and validation objects from shared
// providers and module resources.
public final class DaggerApplicationComponent implements ApplicationComponent {

  /**
   * Not final, so it must be assigned before any repository factory below runs; each of those
   * calls get() on it and would throw NullPointerException while it is null.
   */
  private Provider<EkonikaApiService> provideApiServiceProvider;

  private Provider<FirebaseInstanceId> firebaseInstanceIdProvider;

  private final ApplicationModule applicationModule;

  private final App applicationContext;

  /**
   * Each call builds a new repository; nothing here caches it, so two callers never share one.
   */
  private OrdersRepositoryImpl ordersRepositoryImpl() {
    return new OrdersRepositoryImpl(provideApiServiceProvider.get());
  }

  private DeliveryRepositoryImpl deliveryRepositoryImpl() {
    return new DeliveryRepositoryImpl(provideApiServiceProvider.get());
  }

  private PaymentRepositoryImpl paymentRepositoryImpl() {
    return new PaymentRepositoryImpl(provideApiServiceProvider.get());
  }

  /**
   * Takes preferences() as well as the API service, unlike the purely remote repositories.
   */
  private AuthRepositoryImpl authRepositoryImpl() {
    return new AuthRepositoryImpl(provideApiServiceProvider.get(), preferences());
  }

  /**
   * Asks the module each time rather than holding a field, passing the application instance as the
   * context.
   */
  private Resources resources() {
    return ApplicationModule_ProvideResourcesFactory.provideResources(
        applicationModule, applicationContext);
  }

  /**
   * Gets its own resources() call, so it depends on the module and context being set.
   */
  private AccountFieldValidationProviderImpl accountFieldValidationProviderImpl() {
    return new AccountFieldValidationProviderImpl(resources());
  }

  private FeedbackRepositoryImpl feedbackRepositoryImpl() {
    return new FeedbackRepositoryImpl(provideApiServiceProvider.get());
  }

  private FileRepositoryImpl fileRepositoryImpl() {
    return new FileRepositoryImpl(provideApiServiceProvider.get());
  }

  /**
   * Needs the Firebase provider assigned before use, just like the API provider.
   */
  private FirebaseRepositoryImpl firebaseRepositoryImpl() {
    return new FirebaseRepositoryImpl(firebaseInstanceIdProvider.get(), preferences());
  }

  private StockRepositoryImpl stockRepositoryImpl() {
    return new StockRepositoryImpl(provideApiServiceProvider.get());
  }

  private CardRepositoryImpl cardRepositoryImpl() {
    return new CardRepositoryImpl(provideApiServiceProvider.get());
  }

  private PhoneRepositoryImpl phoneRepositoryImpl() {
    return new PhoneRepositoryImpl(provideApiServiceProvider.get());
  }
}
