/*
 * Registers the Guice bindings the app's injector uses, mapping each interface key to the class or
 * provider that supplies it, grouped by feature: authentication, account management, transaction
 * flow, offers, receipts, analytics, infrastructure, maps, BLE, bank enrollment and certificate
 * enrollment. A binding with no scope makes Guice build a new instance at every injection point
 * unless the implementing class declares its own scope. A binding marked Singleton gives one
 * shared instance per injector. A named binding only satisfies injection points carrying the same
 * @Named value, so it can sit beside an unnamed binding of the same type. Guice reads these
 * bindings once, while the injector is being built.
 */
package com.garroto.base;

import com.garroto.accounts.AccountManagementPresenter;
import com.garroto.accounts.AccountModuleProvider;
import com.garroto.accounts.AccountPolicies;
import com.garroto.accounts.AccountRejectionRule;
import com.garroto.accounts.NoRejection;
import com.garroto.accounts.loading.AccountDetailsFactory;
import com.garroto.accounts.loading.AccountDetailsFactoryImpl;
import com.garroto.accounts.loading.AccountListLoaderFactory;
import com.garroto.accounts.loading.AccountListLoaderFactoryImpl;
import com.garroto.accounts.loading.TenderTypeListLoaderFactory;
import com.garroto.accounts.loading.TenderTypeListLoaderFactoryImpl;
import com.garroto.accounts.loading.TenderTypeLoaderFactory;
import com.garroto.accounts.loading.TenderTypeLoaderFactoryImpl;
import com.garroto.analytics.AnalyticsInterface;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.auth.ActivityCounter;
import com.garroto.auth.UnlockListener;
import com.garroto.auth.UnlockedActivityCounter;
import com.garroto.auth.login.EmailLoginProvider;
import com.garroto.auth.login.EmailLoginProviderImpl;
import com.garroto.auth.login.PasswordLoginProvider;
import com.garroto.auth.login.PasswordLoginProviderImpl;
import com.garroto.auth.login.PinLoginProvider;
import com.garroto.auth.login.PinLoginProviderImpl;
import com.garroto.base.services.AccountsConnection;
import com.garroto.base.services.UserServiceConnection;
import com.garroto.base.services.UserServiceConnectionImpl;
import com.garroto.base.adapters.CategoryFilterAdapter.CategoryImageProvider;
import com.garroto.base.event.BusProvider;
import com.garroto.base.facade.OfferManager;
import com.garroto.base.facade.PaymentAccountManager;
import com.garroto.base.facade.ReceiptManagerProvider;
import com.garroto.base.facade.TransactionFlowProvider;
import com.garroto.base.facade.TransactionManagerProvider;
import com.garroto.base.facade.api.AccessCodeProvider;
import com.garroto.base.facade.api.AccountManagement;
import com.garroto.base.facade.api.CustomerAccountManager;
import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.facade.api.OfferManagement;
import com.garroto.base.facade.api.ReceiptManagement;
import com.garroto.base.facade.api.TransactionCanceller;
import com.garroto.base.ui.AnimationFactory;
import com.garroto.base.ui.DefaultAnimationFactory;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.ui.ImageLoaderImpl;
import com.garroto.base.util.BaseSession;
import com.garroto.base.util.DefaultProfile;
import com.garroto.base.util.Profile;
import com.garroto.base.util.Session;
import com.garroto.bim.core.forms.PersonValidatorSet;
import com.garroto.bim.core.forms.PersonValidators;
import com.garroto.bim.core.forms.PersonalInfoValidation;
import com.garroto.bim.core.forms.PersonalInfoValidator;
import com.garroto.bim.core.handler.HandlerFactory;
import com.garroto.bim.core.handler.HandlerRegistry;
import com.garroto.bim.enrollment.BankAccountMapper;
import com.garroto.bim.enrollment.BankAccountResponseFactory;
import com.garroto.bim.enrollment.BankConfigParser;
import com.garroto.bim.enrollment.BankEnrollmentService;
import com.garroto.bim.enrollment.DefaultBankAccountMapper;
import com.garroto.bim.enrollment.DefaultBankAccountResponseFactory;
import com.garroto.bim.enrollment.DefaultEnrollmentRequestFactory;
import com.garroto.bim.enrollment.DefaultFormFieldParser;
import com.garroto.bim.enrollment.DefaultHashFormParser;
import com.garroto.bim.enrollment.DefaultOrderedFormParser;
import com.garroto.bim.enrollment.EnrollmentRequestFactory;
import com.garroto.bim.enrollment.FormFieldParser;
import com.garroto.bim.enrollment.HashFormParser;
import com.garroto.bim.enrollment.JsonPayloadDecoder;
import com.garroto.bim.enrollment.JsonPayloadEncoder;
import com.garroto.bim.enrollment.OrderedFormParser;
import com.garroto.bim.enrollment.PayloadDecoder;
import com.garroto.bim.enrollment.PayloadEncoder;
import com.garroto.bim.enrollment.ResponseDeserializer;
import com.garroto.ble.BleHelper;
import com.garroto.ble.BleHelperImpl;
import com.garroto.resources.EnrollmentStore;
import com.garroto.resources.StringResources;
import com.garroto.config.CrittercismSetup;
import com.garroto.config.resources.ResourceDeltaPersister;
import com.garroto.corn.core.CertificateProvider;
import com.garroto.corn.core.CornModule;
import com.garroto.corn.core.provider.CachedCertificateProvider;
import com.garroto.corn.enrollment.CornEnrollmentManager;
import com.garroto.offers.OfferCategoryImageProvider;
import com.garroto.offers.manager.DefaultOffersManager;
import com.garroto.offers.manager.OffersManager;
import com.garroto.payment.ContextProvider;
import com.garroto.payment.fuel.DefaultFuelLocationSelection;
import com.garroto.payment.fuel.FuelLocationSelection;
import com.garroto.payment.service.BitmapRenderer;
import com.garroto.payment.service.BitmapSource;
import com.garroto.payment.service.Delayer;
import com.garroto.payment.service.PaymentMetaDataProvider;
import com.garroto.payment.service.QrCodeGenerator;
import com.garroto.payment.service.ServiceExecutor;
import com.garroto.payment.service.ServiceHandler;
import com.garroto.payment.service.SharedServiceHandler;
import com.garroto.payment.service.SleepingDelayer;
import com.garroto.payment.service.TaskExecutor;
import com.garroto.payment.service.ThreadHandlerApi;
import com.garroto.payment.service.flow.PaymentNetworkImpl;
import com.garroto.inject.FeatureProvider;
import com.garroto.inject.ModelProvider;
import com.garroto.inject.PushProvider;
import com.garroto.inject.resource.ResourceManagerProvider;
import com.garroto.receipt.loader.PageLoaderFactory;
import com.garroto.receipt.loader.PageLoaderProvider;
import com.garroto.receipt.loader.ReceiptDetailLoaderContract;
import com.garroto.receipt.loader.ReceiptDetailLoaderFactory;
import com.garroto.receivers.McxReferralCapture;
import com.garroto.registration.mfa.MfaListLoaderFactory;
import com.garroto.registration.mfa.MfaListLoaderFactoryImpl;
import com.garroto.registration.mfa.MfaTaskFactory;
import com.garroto.registration.mfa.MfaTaskFactoryImpl;
import com.garroto.nearby.DefaultLocationResolverBuilder;
import com.garroto.nearby.LocationResolverBuilder;
import com.garroto.nearby.MapBoxMapViewFactory;
import com.garroto.nearby.MapViewFactory;
import com.garroto.storelocator.DefaultStoreLocator;
import com.garroto.storelocator.LocationsFragment;
import com.garroto.storelocator.LocationsMapFragment;
import com.garroto.storelocator.StoreLocator;
import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.enrollment.PaymentAccountEnrollmentService;
import com.garroto.whitelisting.scanner.CurrentCScanner;
import com.garroto.whitelisting.scanner.TokenListScanner;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;
import com.kochava.android.tracker.Feature;
import com.kochava.android.tracker.ReferralCapture;
import com.lorvolor.android.core.service.IOfferManagerService;
import com.lorvolor.android.core.service.IPaymentAccountManagerService;
import com.lorvolor.android.core.service.IReceiptManagerService;
import com.lorvolor.android.core.service.ISecurityManagerService;
import com.lorvolor.android.core.service.ITransactionManagerService;
import com.lorvolor.android.core.service.IUserRegistrationManagerService;
import com.lorvolor.android.core.service.OfferManagerService;
import com.lorvolor.android.core.service.PaymentAccountManagerService;
import com.lorvolor.android.core.service.ReceiptManagerService;
import com.lorvolor.android.core.service.SecurityManagerService;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.core.service.UserRegistrationManagerService;
import com.evdenor.manager.EvdeNorManager;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Declared final, so no subclass can override configure or add to these bindings.
 */
public final class AppModule extends AbstractModule {

    /**
     * Guice calls this once while building the injector. Each bind call only records a mapping
     * from a key to an implementation; the implementations are constructed later, when Guice
     * resolves them.
     */
    @Override
    protected final void configure() {
        // These three bindings set no scope. Each injection point therefore gets its own scanner,
        // listener and counter instance unless the implementing class declares a scope itself.
        bind(CurrentCScanner.class).to(TokenListScanner.class);
        bind(UnlockListener.class).to(com.garroto.auth.NoOpUnlockListener.class);
        bind(ActivityCounter.class).to(UnlockedActivityCounter.class);

        //auth
        bind(ISecurityManagerService.class).to(SecurityManagerService.class);
        // Each login style (PIN, password, email) has its own interface key with its own
        // implementation, so a screen that injects one provider does not pull in the others.
        bind(PinLoginProvider.class).to(PinLoginProviderImpl.class);
        bind(PasswordLoginProvider.class).to(PasswordLoginProviderImpl.class);
        bind(EmailLoginProvider.class).to(EmailLoginProviderImpl.class);
        // The MFA bindings map factories rather than loaders. Callers inject the factory and
        // create loaders and tasks from it on demand.
        bind(MfaListLoaderFactory.class).to(MfaListLoaderFactoryImpl.class);
        bind(MfaTaskFactory.class).to(MfaTaskFactoryImpl.class);
        // Code that injects UserServiceConnection receives UserServiceConnectionImpl.
        bind(UserServiceConnection.class).to(UserServiceConnectionImpl.class);
        bind(IUserRegistrationManagerService.class).to(UserRegistrationManagerService.class);
        // The key and the implementation have different names here: a CustomerAccountService
        // injection yields a CustomerAccountManager.
        bind(CustomerAccountService.class).to(CustomerAccountManager.class);

        //account management
        bind(AccountsConnection.class).to(AccountManagementPresenter.class);
        // The raw payment-account service and the facade used by the rest of the app are bound
        // separately, under two keys.
        bind(IPaymentAccountManagerService.class).to(PaymentAccountManagerService.class);
        bind(AccountManagement.class).to(PaymentAccountManager.class);
        // The loader factories for account lists, account details, tender-type lists and single
        // tender types each map to their own Impl class.
        bind(AccountListLoaderFactory.class).to(AccountListLoaderFactoryImpl.class);
        bind(AccountDetailsFactory.class).to(AccountDetailsFactoryImpl.class);
        bind(TenderTypeListLoaderFactory.class).to(TenderTypeListLoaderFactoryImpl.class);
        bind(TenderTypeLoaderFactory.class).to(TenderTypeLoaderFactoryImpl.class);
        // Every AccountRejectionRule injection resolves to NoRejection.
        bind(AccountRejectionRule.class).to(NoRejection.class);
        // Only injection points annotated @Named("SelectPaymentAccountTypeActivity") receive these
        // AccountPolicies. Each instance comes from calling AccountModuleProvider's get, and this
        // module binds no unannotated AccountPolicies.
        bind(AccountPolicies.class).annotatedWith(Names.named("SelectPaymentAccountTypeActivity")).toProvider(AccountModuleProvider.class);

        //transaction flow
        bind(TransactionCanceller.class).to(TransactionManagerProvider.class);
        // TransactionCanceller, bound just above, and AccessCodeProvider both resolve to facade
        // provider classes. They are kept apart from the ITransactionManagerService binding that
        // follows.
        bind(AccessCodeProvider.class).to(TransactionFlowProvider.class);
        bind(ITransactionManagerService.class).to(TransactionManagerService.class);
        // PaymentMetaDataProvider requests are served by PaymentNetworkImpl from the payment flow
        // package.
        bind(PaymentMetaDataProvider.class).to(PaymentNetworkImpl.class);
        // BitmapRenderer and BitmapSource both resolve to QrCodeGenerator. No scope is set here,
        // so whether the two keys share one object depends only on scoping declared on
        // QrCodeGenerator.
        bind(BitmapRenderer.class).to(QrCodeGenerator.class);
        bind(BitmapSource.class).to(QrCodeGenerator.class);

        //offers
        bind(IOfferManagerService.class).to(OfferManagerService.class);
        // The offers facade and the category image lookup used by CategoryFilterAdapter are bound
        // to separate classes.
        bind(OfferManagement.class).to(OfferManager.class);
        bind(CategoryImageProvider.class).to(OfferCategoryImageProvider.class);
        // Singleton scope gives one DefaultOffersManager per injector, and every OffersManager
        // consumer receives that same instance.
        bind(OffersManager.class).to(DefaultOffersManager.class).in(Singleton.class);
        // Singleton scope is applied to the named key. Every @Named("SelectFuelLocationActivity")
        // injection point sees the same DefaultFuelLocationSelection object.
        bind(FuelLocationSelection.class)
                .annotatedWith(Names.named("SelectFuelLocationActivity"))
                .to(DefaultFuelLocationSelection.class).in(Singleton.class);

        //receipts
        bind(IReceiptManagerService.class).to(ReceiptManagerService.class);
        // The receipt page loader and the detail loader are each supplied by a factory class.
        bind(PageLoaderProvider.class).to(PageLoaderFactory.class);
        bind(ReceiptDetailLoaderContract.class).to(ReceiptDetailLoaderFactory.class);
        // ReceiptManagement callers receive ReceiptManagerProvider.
        bind(ReceiptManagement.class).to(ReceiptManagerProvider.class);

        //analytics
        bind(AnalyticsInterface.class).to(AnalyticsManager.class);

        //app infrastructure support
        bind(ThreadHandlerApi.class).to(ServiceHandler.class);
        // This is a second key for the same interface. Fields marked @Named("TimeSensitiveThread")
        // get SharedServiceHandler, while unannotated ThreadHandlerApi injections get
        // ServiceHandler from the line above.
        bind(ThreadHandlerApi.class)
                .annotatedWith(Names.named("TimeSensitiveThread"))
                .to(SharedServiceHandler.class);
        // Task execution and delays are bound to interfaces, so callers depend on TaskExecutor and
        // Delayer rather than on ServiceExecutor and SleepingDelayer.
        bind(TaskExecutor.class).to(ServiceExecutor.class);
        bind(Delayer.class).to(SleepingDelayer.class);
        // Guice does not construct CameraController through its constructor. Each request calls
        // ContextProvider's get, so that provider alone decides whether an instance is new or
        // reused.
        bind(com.app.camera.CameraController.class).toProvider(ContextProvider.class);
        // Otto only delivers an event to subscribers registered on the same Bus object. Publishers
        // such as ConnectionMonitor therefore reach listeners only if BusProvider returns one
        // shared Bus.
        bind(com.squareup.otto.Bus.class).toProvider(BusProvider.class);
        bind(AnimationFactory.class).to(DefaultAnimationFactory.class);
        // With no scope set, each HttpClient injection builds a new DefaultHttpClient through its
        // no-argument constructor. Such clients share no connection state.
        bind(HttpClient.class).to(DefaultHttpClient.class);
        // Singleton scope means that every component injecting ProgressTracker reads and writes
        // one DefaultProgressTracker value.
        bind(ProgressTracker.class).to(DefaultProgressTracker.class).in(Singleton.class);
        bind(ImageLoader.class).to(ImageLoaderImpl.class);
        // Session and Profile resolve to BaseSession and DefaultProfile, and a new instance is
        // created per injection unless those classes declare a scope.
        bind(Session.class).to(BaseSession.class);
        bind(Profile.class).to(DefaultProfile.class);

        //nearby service - location services & maps wrappers
        bind(MapViewFactory.class).to(MapBoxMapViewFactory.class);
        // The map view factory and the location resolver builder are the seams between location
        // features and the underlying map and location implementations.
        bind(LocationResolverBuilder.class).to(DefaultLocationResolverBuilder.class);
        // Only @Named("Map") injections of LocationsFragment get LocationsMapFragment. This module
        // binds no unannotated LocationsFragment.
        bind(LocationsFragment.class).annotatedWith(Names.named("Map")).to(LocationsMapFragment.class);
        // StoreLocator requests receive DefaultStoreLocator.
        bind(StoreLocator.class).to(DefaultStoreLocator.class);

        //ble
        bind(BleHelper.class).to(BleHelperImpl.class);

        //bim
        bind(com.garroto.bim.core.EnrollmentService.class).to(BankEnrollmentService.class);
        // Bank enrollment handlers are obtained through HandlerRegistry acting as the
        // HandlerFactory.
        bind(HandlerFactory.class).to(HandlerRegistry.class);
        // Payloads are decoded here and encoded below by JSON implementations.
        bind(PayloadDecoder.class).to(JsonPayloadDecoder.class);
        bind(EnrollmentRequestFactory.class).to(DefaultEnrollmentRequestFactory.class);
        // Only @Named("ListOfAllBankDescriptions") ResponseDeserializer injections get
        // BankConfigParser.
        bind(ResponseDeserializer.class)
                .annotatedWith(Names.named("ListOfAllBankDescriptions"))
                .to(BankConfigParser.class);
        // Bank account responses are built by DefaultBankAccountResponseFactory.
        bind(BankAccountResponseFactory.class).to(DefaultBankAccountResponseFactory.class);
        bind(BankAccountMapper.class).to(DefaultBankAccountMapper.class);
        bind(PayloadEncoder.class).to(JsonPayloadEncoder.class);
        // Singleton scope means that the validator set is created once per injector and shared by
        // every PersonValidatorSet consumer.
        bind(PersonValidatorSet.class).to(PersonValidators.class).in(Singleton.class);
        bind(PersonalInfoValidation.class).to(PersonalInfoValidator.class);
        // Ordered forms, hash forms and single form fields each have their own parser binding.
        bind(OrderedFormParser.class).to(DefaultOrderedFormParser.class);
        bind(HashFormParser.class).to(DefaultHashFormParser.class);
        bind(FormFieldParser.class).to(DefaultFormFieldParser.class);
        bind(BankAccountMapper.class).to(DefaultBankAccountMapper.class);
        // SynchronyModule injections resolve to PaymentAccountEnrollmentService.
        bind(SynchronyModule.class).to(PaymentAccountEnrollmentService.class);

        //corn enrollment
        bind(CornModule.class).to(CornEnrollmentManager.class);
        // Singleton scope makes one CachedCertificateProvider shared by every CertificateProvider
        // consumer, so whatever it caches is not rebuilt for each injection.
        bind(CertificateProvider.class).to(CachedCertificateProvider.class).in(Singleton.class);

        // For the toProvider bindings here and at the next lines, Guice calls the provider's get
        // on each request. The provider therefore decides both construction and reuse of
        // CrittercismSetup, StringResources, EvdeNorManager and Feature.
        bind(CrittercismSetup.class).toProvider(ModelProvider.class);
        bind(StringResources.class).toProvider(ResourceManagerProvider.class);
        // EnrollmentStore is served by ResourceDeltaPersister from the config resources package.
        bind(EnrollmentStore.class).to(ResourceDeltaPersister.class);
        bind(EvdeNorManager.class).toProvider(PushProvider.class);
        bind(Feature.class).toProvider(FeatureProvider.class);
        // ReferralCapture is a type from the Kochava tracker library; injecting it yields the
        // app's McxReferralCapture.
        bind(ReferralCapture.class).to(McxReferralCapture.class);
    }

}
