package ru.cynetro.ekonika.injection;

import dagger.internal.Preconditions;
import ru.cynetro.ekonika.injection.modules.ActivityModule_HomeActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_PaymentActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_SplashActivity;
import ru.cynetro.ekonika.injection.modules.ApplicationModule;
import ru.cynetro.ekonika.injection.modules.FragmentModule_BarcodeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CartFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CatalogFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CheckoutFinishFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CheckoutFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CitiesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ContainerFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_EditPasswordFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_EditProfileFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FavoritesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FeedbackFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ForgotPasswordFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_HomeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_MainFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_OfficesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ProductFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ProfileFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SearchFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SectionFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SignInFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SignUpFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SubsectionFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_WebViewFragment;
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule_ProvideLocalCiceroneHolderFactory;
import ru.cynetro.ekonika.presentation.App;
import ru.cynetro.ekonika.presentation.barcode.BarcodeFragment;
import ru.cynetro.ekonika.presentation.base.ContainerFragment;
import ru.cynetro.ekonika.presentation.base.ContainerFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.cart.CartFragment;
import ru.cynetro.ekonika.presentation.catalog.CatalogFragment;
import ru.cynetro.ekonika.presentation.checkout.CheckoutFragment;
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment;
import ru.cynetro.ekonika.presentation.cities.CitiesFragment;
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment;
import ru.cynetro.ekonika.presentation.feedback.FeedbackFragment;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment;
import ru.cynetro.ekonika.presentation.home.HomeActivity;
import ru.cynetro.ekonika.presentation.home.HomeFragment;
import ru.cynetro.ekonika.presentation.main.MainFragment;
import ru.cynetro.ekonika.presentation.offices.OfficesFragment;
import ru.cynetro.ekonika.presentation.payment.PaymentActivity;
import ru.cynetro.ekonika.presentation.product.ProductFragment;
import ru.cynetro.ekonika.presentation.profile.ProfileFragment;
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFragment;
import ru.cynetro.ekonika.presentation.profile.edit.EditProfileFragment;
import ru.cynetro.ekonika.presentation.search.SearchFragment;
import ru.cynetro.ekonika.presentation.section.SectionFragment;
import ru.cynetro.ekonika.presentation.section.SubsectionFragment;
import ru.cynetro.ekonika.presentation.signin.SignInFragment;
import ru.cynetro.ekonika.presentation.signup.SignUpFragment;
import ru.cynetro.ekonika.presentation.splash.SplashActivity;
import ru.cynetro.ekonika.presentation.webview.WebViewFragment;

/**
 * Root graph for the App. Its nested factories create a subcomponent per screen on demand, and
 * each factory and subcomponent receives this component explicitly.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Self-reference passed to each nested factory and subcomponent. Those classes are static, so
   * they have no implicit link to this component and must be given it explicitly.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * The App handed to Factory.create. It is never null, because the factory rejects null before
   * construction.
   */
  private final App applicationContext;

  /**
   * Subcomponent for a single ContainerFragment. It is built by
   * ContainerFragmentSubcomponentFactory, and a new one is made on every create call. It is
   * static, so it reaches the parent component only through the field below.
   */
  private static final class ContainerFragmentSubcomponentImpl implements FragmentModule_ContainerFragment.ContainerFragmentSubcomponent {
    private final ContainerFragmentSubcomponentImpl containerFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    /**
     * Only the parent component is stored. The fragment passed to the factory is not kept, so the
     * same subcomponent holds no reference to the fragment it injects.
     */
    private ContainerFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        ContainerFragment containerFragmentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public void inject(ContainerFragment fragment) {
      // The returned instance is discarded. Injection works by mutating the fragment passed in,
      // and callers keep using their own reference.
      injectContainerFragment(fragment);
    }

    /**
     * Sets the fragment's local Cicerone holder through its members injector. It returns the same
     * instance it was given, not a copy.
     */
    private ContainerFragment injectContainerFragment(ContainerFragment instance) {
      // No holder is kept in this subcomponent. Every injection calls the module factory again, so
      // whether two container fragments share one holder depends only on what
      // provideLocalCiceroneHolder returns.
      ContainerFragment_MembersInjector.injectLocalCiceroneHolder(instance,
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
      return instance;
    }
  }

  /**
   * Subcomponent for one PaymentActivity, created by PaymentActivitySubcomponentFactory. Like the
   * container subcomponent, it keeps only the parent component.
   */
  private static final class PaymentActivitySubcomponentImpl implements ActivityModule_PaymentActivity.PaymentActivitySubcomponent {
    private final PaymentActivitySubcomponentImpl paymentActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PaymentActivitySubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        PaymentActivity paymentActivityParam) {
      this.applicationComponent = applicationComponentParam;
    }

    /**
     * This subcomponent sets no members on PaymentActivity. Calling inject leaves the activity
     * unchanged.
     */
    @Override
    public void inject(PaymentActivity activity) {
    }
  }

  /**
   * Factory for BarcodeFragment subcomponents. Every fragment and activity factory below follows
   * the same shape: it holds the parent component, rejects a null target, and returns a new
   * subcomponent on each create call. Nothing is cached, so creating twice for the same fragment
   * yields two separate subcomponents.
   */
  private static final class BarcodeFragmentSubcomponentFactory implements FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private BarcodeFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent create(BarcodeFragment fragment) {
      // Throws NullPointerException on a null fragment, so a subcomponent is never built without a
      // target.
      Preconditions.checkNotNull(fragment);
      return new BarcodeFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class EditPasswordFragmentSubcomponentFactory implements FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private EditPasswordFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent create(
        EditPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new EditPasswordFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class EditProfileFragmentSubcomponentFactory implements FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private EditProfileFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent create(
        EditProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new EditProfileFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class FeedbackFragmentSubcomponentFactory implements FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FeedbackFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent create(
        FeedbackFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FeedbackFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SubsectionFragmentSubcomponentFactory implements FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SubsectionFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent create(
        SubsectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SubsectionFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class ProductFragmentSubcomponentFactory implements FragmentModule_ProductFragment.ProductFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ProductFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ProductFragment.ProductFragmentSubcomponent create(ProductFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProductFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SectionFragmentSubcomponentFactory implements FragmentModule_SectionFragment.SectionFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SectionFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SectionFragment.SectionFragmentSubcomponent create(SectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SectionFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class WebViewFragmentSubcomponentFactory implements FragmentModule_WebViewFragment.WebViewFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private WebViewFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_WebViewFragment.WebViewFragmentSubcomponent create(WebViewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WebViewFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SearchFragmentSubcomponentFactory implements FragmentModule_SearchFragment.SearchFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SearchFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SearchFragment.SearchFragmentSubcomponent create(SearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class ForgotPasswordFragmentSubcomponentFactory implements FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ForgotPasswordFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent create(
        ForgotPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ForgotPasswordFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SignUpFragmentSubcomponentFactory implements FragmentModule_SignUpFragment.SignUpFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SignUpFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SignUpFragment.SignUpFragmentSubcomponent create(SignUpFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SignUpFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SignInFragmentSubcomponentFactory implements FragmentModule_SignInFragment.SignInFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SignInFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SignInFragment.SignInFragmentSubcomponent create(SignInFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SignInFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CitiesFragmentSubcomponentFactory implements FragmentModule_CitiesFragment.CitiesFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CitiesFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CitiesFragment.CitiesFragmentSubcomponent create(CitiesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CitiesFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class HomeFragmentSubcomponentFactory implements FragmentModule_HomeFragment.HomeFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private HomeFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_HomeFragment.HomeFragmentSubcomponent create(HomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HomeFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CheckoutFinishFragmentSubcomponentFactory implements FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CheckoutFinishFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent create(
        CheckoutFinishFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CheckoutFinishFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CheckoutFragmentSubcomponentFactory implements FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CheckoutFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent create(
        CheckoutFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CheckoutFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CartFragmentSubcomponentFactory implements FragmentModule_CartFragment.CartFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CartFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CartFragment.CartFragmentSubcomponent create(CartFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CartFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class OfficesFragmentSubcomponentFactory implements FragmentModule_OfficesFragment.OfficesFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private OfficesFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_OfficesFragment.OfficesFragmentSubcomponent create(OfficesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OfficesFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class ProfileFragmentSubcomponentFactory implements FragmentModule_ProfileFragment.ProfileFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ProfileFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ProfileFragment.ProfileFragmentSubcomponent create(ProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProfileFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class FavoritesFragmentSubcomponentFactory implements FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FavoritesFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent create(
        FavoritesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FavoritesFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CatalogFragmentSubcomponentFactory implements FragmentModule_CatalogFragment.CatalogFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CatalogFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CatalogFragment.CatalogFragmentSubcomponent create(
        CatalogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CatalogFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class MainFragmentSubcomponentFactory implements FragmentModule_MainFragment.MainFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private MainFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_MainFragment.MainFragmentSubcomponent create(MainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MainFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Factory for ContainerFragment subcomponents. Among the implementations in this file, it is the
   * only fragment factory whose subcomponent sets a member on its target.
   */
  private static final class ContainerFragmentSubcomponentFactory implements FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ContainerFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ContainerFragment.ContainerFragmentSubcomponent create(
        ContainerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ContainerFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Factory for PaymentActivity subcomponents. The subcomponent it returns injects nothing, but a
   * null activity is still rejected here.
   */
  private static final class PaymentActivitySubcomponentFactory implements ActivityModule_PaymentActivity.PaymentActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private PaymentActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityModule_PaymentActivity.PaymentActivitySubcomponent create(
        PaymentActivity activity) {
      // A null activity is rejected even though the built subcomponent does not store it.
      Preconditions.checkNotNull(activity);
      return new PaymentActivitySubcomponentImpl(applicationComponent, activity);
    }
  }

  /**
   * Factory for HomeActivity subcomponents. It follows the same null check and creates a new
   * subcomponent per call, like the fragment factories.
   */
  private static final class HomeActivitySubcomponentFactory implements ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private HomeActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityModule_HomeActivity.HomeActivitySubcomponent create(HomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(applicationComponent, activity);
    }
  }

  /**
   * Factory for SplashActivity subcomponents. It rejects a null activity and creates a new
   * subcomponent on each call.
   */
  private static final class SplashActivitySubcomponentFactory implements ActivityModule_SplashActivity.SplashActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SplashActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityModule_SplashActivity.SplashActivitySubcomponent create(SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(applicationComponent, activity);
    }
  }

  /**
   * Entry point that builds the whole application graph from the App instance. Each call creates a
   * new ApplicationModule and a new component, so two calls produce two graphs that share no state
   * held by these components.
   */
  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(App applicationContext) {
      // A null App fails here with a NullPointerException, before any module or component is
      // created.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerApplicationComponent(new ApplicationModule(), applicationContext);
    }
  }
}
