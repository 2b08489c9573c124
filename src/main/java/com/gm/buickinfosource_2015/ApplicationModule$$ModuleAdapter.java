/*
 * Generated Dagger 1 adapter that lets an object graph use ApplicationModule without reflection.
 * The graph reads INJECTS, STATIC_INJECTIONS and INCLUDES through the superclass constructor,
 * calls newModule when it has to build the module itself, then calls getBindings to register one
 * Binding per provider method under its type-name key. During linking, each binding with
 * parameters resolves them in attach and reports them in getDependencies. Its get() then forwards
 * to the matching ApplicationModule method, so every object is built by the module instance held
 * in the inherited module field.
 */
package com.gm.buickinfosource_2015;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.content.overlays.AnimatorSetFactory;
import com.gm.buickinfosource_2015.folioview.controller.FolioViewUtils;
import com.gm.buickinfosource_2015.image.BitmapFactory;
import com.gm.buickinfosource_2015.library.operation.BaseFolioDownload;
import com.gm.buickinfosource_2015.library.operation.BaseSectionDownload;
import com.gm.buickinfosource_2015.library.operation.DownloadManager;
import com.gm.buickinfosource_2015.library.operation.FolioArchive;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.OtherFolioPart;
import com.gm.buickinfosource_2015.model.Section;
import com.gm.buickinfosource_2015.model.Subscription;
import com.gm.buickinfosource_2015.pdf.MuPdfLibrary;
import com.gm.buickinfosource_2015.persistence.ApplicationOpenHelper;
import com.gm.buickinfosource_2015.signal.collection.SignalingArrayList;
import com.gm.buickinfosource_2015.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Binds the graph's string keys to ApplicationModule's provider methods; the generic parameter
 * ties the inherited module field to that concrete module type.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Keys for types the graph may members-inject or hand out through ObjectGraph.get/inject,
   * written with the members/ prefix Dagger uses for members-injection keys rather than provision
   * keys.
   */
  private static final String[] INJECTS = {
      "members/com.gm.buickinfosource_2015.utils.ActivityLifecycleService", 
      "members/com.gm.buickinfosource_2015.utils.AlertUtils", 
      "members/com.gm.buickinfosource_2015.analytics.AnalyticsAppStartCloseMonitor", 
      "members/com.gm.buickinfosource_2015.jsapi.AnalyticsApi", 
      "members/com.gm.buickinfosource_2015.analytics.AnalyticsFolioController", 
      "members/com.gm.buickinfosource_2015.analytics.AnalyticsOverlayTrackingMonitor", 
      "members/com.gm.buickinfosource_2015.persistence.ApplicationOpenHelper", 
      "members/com.gm.buickinfosource_2015.model.Article", 
      "members/com.gm.buickinfosource_2015.folioview.controller.ArticleContentViewController", 
      "members/com.gm.buickinfosource_2015.folioview.view.ArticleInfoView", 
      "members/com.gm.buickinfosource_2015.library.operation.ArticleParse", 
      "members/com.gm.buickinfosource_2015.folioview.controller.ArticleViewController", 
      "members/com.gm.buickinfosource_2015.content.AssetView", 
      "members/com.gm.buickinfosource_2015.auth.AuthenticationFragment", 
      "members/com.gm.buickinfosource_2015.auth.AuthenticationHandler", 
      "members/com.gm.buickinfosource_2015.auth.AuthenticationHandlerFactory", 
      "members/com.gm.buickinfosource_2015.auth.AuthProgressDialogFactory", 
      "members/com.gm.buickinfosource_2015.content.overlays.BackgroundAudioService", 
      "members/com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor", 
      "members/com.gm.buickinfosource_2015.image.BitmapFactory", 
      "members/com.gm.buickinfosource_2015.image.BitmapPool", 
      "members/com.gm.buickinfosource_2015.utils.BitmapUtils", 
      "members/com.gm.buickinfosource_2015.content.overlays.ButtonOverlayView", 
      "members/com.gm.buickinfosource_2015.configuration.SettingsService", 
      "members/com.gm.buickinfosource_2015.content.ContentFactory", 
      "members/com.gm.buickinfosource_2015.content.delegates.ContentLifecycleDelegateFactory", 
      "members/com.gm.buickinfosource_2015.folioview.model.ContentViewModel", 
      "members/com.gm.buickinfosource_2015.library.CoverGridView", 
      "members/com.gm.buickinfosource_2015.library.CoverView", 
      "members/com.gm.buickinfosource_2015.content.overlays.CrossfadeOverlayView", 
      "members/com.gm.buickinfosource_2015.content.CrossfadeView", 
      "members/com.gm.buickinfosource_2015.content.overlays.CustomVideoControls", 
      "members/com.gm.buickinfosource_2015.content.overlays.CustomVideoView", 
      "members/com.gm.buickinfosource_2015.jsapi.DeviceApi", 
      "members/com.gm.buickinfosource_2015.jsapi.ConfigurationApi", 
      "members/com.gm.buickinfosource_2015.utils.DeviceUtils", 
      "members/com.gm.buickinfosource_2015.jsapi.DialogApi", 
      "members/com.gm.buickinfosource_2015.entitlement.DirectEntitlementParser", 
      "members/com.gm.buickinfosource_2015.entitlement.DirectEntitlementService", 
      "members/com.gm.buickinfosource_2015.distribution.DistributionService", 
      "members/com.gm.buickinfosource_2015.webview.DpsAbstractWebView", 
      "members/com.gm.buickinfosource_2015.webview.DpsWebViewClient", 
      "members/com.gm.buickinfosource_2015.webview.DpsWebViewGestureListener", 
      "members/com.gm.buickinfosource_2015.webview.DpsWebViewJavascriptInterface", 
      "members/com.gm.buickinfosource_2015.library.EntitlementBannerView", 
      "members/com.gm.buickinfosource_2015.entitlement.EntitlementService", 
      "members/com.gm.buickinfosource_2015.entitlement.EntitlementXmlParser", 
      "members/com.gm.buickinfosource_2015.utils.ExternalIntentHandler", 
      "members/com.gm.buickinfosource_2015.utils.FileUtils", 
      "members/com.gm.buickinfosource_2015.model.Folio", 
      "members/com.gm.buickinfosource_2015.folioview.FolioActivity", 
      "members/com.gm.buickinfosource_2015.library.operation.FolioArchive", 
      "members/com.gm.buickinfosource_2015.utils.FolioDescriptorUtils", 
      "members/com.gm.buickinfosource_2015.model.FolioFactory", 
      "members/com.gm.buickinfosource_2015.jsapi.FolioDataApi", 
      "members/com.gm.buickinfosource_2015.library.operation.FolioDownload", 
      "members/com.gm.buickinfosource_2015.library.FolioOpenController", 
      "members/com.gm.buickinfosource_2015.library.operation.FolioParse", 
      "members/com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider", 
      "members/com.gm.buickinfosource_2015.library.preview.FolioPreviewProviderDependencyFactory", 
      "members/com.gm.buickinfosource_2015.library.operation.FolioPurchase", 
      "members/com.gm.buickinfosource_2015.library.operation.FolioUpdate", 
      "members/com.gm.buickinfosource_2015.folioview.controller.FolioViewController", 
      "members/com.gm.buickinfosource_2015.folioview.model.FolioViewModel", 
      "members/com.gm.buickinfosource_2015.folioview.controller.FolioViewUtils", 
      "members/com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader", 
      "members/com.gm.buickinfosource_2015.library.operation.GetFolioInfo", 
      "members/com.gm.buickinfosource_2015.content.overlays.FullscreenCustomVideoControls", 
      "members/com.gm.buickinfosource_2015.content.overlays.FullscreenVideoActivity", 
      "members/com.gm.buickinfosource_2015.HtmlLibraryFragment", 
      "members/com.gm.buickinfosource_2015.library.HtmlLibraryView", 
      "members/com.gm.buickinfosource_2015.content.HtmlAssetView", 
      "members/com.gm.buickinfosource_2015.net.HttpUrlConnectionFactory", 
      "members/com.gm.buickinfosource_2015.utils.HttpUtils", 
      "members/com.gm.buickinfosource_2015.content.overlays.ImageOverlayView", 
      "members/com.gm.buickinfosource_2015.content.overlays.ImagePanOverlayView", 
      "members/com.gm.buickinfosource_2015.content.overlays.ImageSequenceOverlayView", 
      "members/com.gm.buickinfosource_2015.webview.JavascriptEventToViewerGesture", 
      "members/com.gm.buickinfosource_2015.jsapi.JsApiMediator", 
      "members/com.gm.buickinfosource_2015.utils.JsonUtils", 
      "members/com.gm.buickinfosource_2015.LibraryActivity", 
      "members/com.gm.buickinfosource_2015.jsapi.LibraryApi", 
      "members/com.gm.buickinfosource_2015.jsapi.LibraryApiMediator", 
      "members/com.gm.buickinfosource_2015.library.model.LibraryModel", 
      "members/com.gm.buickinfosource_2015.library.operation.LibraryUpdate", 
      "members/com.gm.buickinfosource_2015.library.model.LibraryViewModel", 
      "members/com.gm.buickinfosource_2015.library.operation.LoadPreview", 
      "members/com.gm.buickinfosource_2015.logging.LoggingService", 
      "members/com.gm.buickinfosource_2015.content.MediaPlaybackManager", 
      "members/com.gm.buickinfosource_2015.utils.MediaUtils", 
      "members/com.gm.buickinfosource_2015.content.MemoryManager", 
      "members/com.gm.buickinfosource_2015.persistence.ModelObjectCache", 
      "members/com.gm.buickinfosource_2015.content.overlays.MultiStateOverlayView", 
      "members/com.gm.buickinfosource_2015.NativeLibraryFragment", 
      "members/com.gm.buickinfosource_2015.folioview.controller.NavigationController", 
      "members/com.gm.buickinfosource_2015.utils.NetworkUtils", 
      "members/com.gm.buickinfosource_2015.utils.NotificationHelper", 
      "members/com.gm.buickinfosource_2015.analytics.OmnitureTracker", 
      "members/com.gm.buickinfosource_2015.library.operation.OperationFactory", 
      "members/com.gm.buickinfosource_2015.library.operation.OperationManager", 
      "members/com.gm.buickinfosource_2015.model.OtherFolioPart", 
      "members/com.gm.buickinfosource_2015.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", 
      "members/com.gm.buickinfosource_2015.content.overlays.binding.OverlayActionTasks$ParallelActionTask", 
      "members/com.gm.buickinfosource_2015.content.overlays.binding.OverlayBindingActionService", 
      "members/com.gm.buickinfosource_2015.analytics.overlays.OverlayStartTracker", 
      "members/com.gm.buickinfosource_2015.analytics.overlays.OverlayTracker", 
      "members/com.gm.buickinfosource_2015.library.operation.PartDownload", 
      "members/com.gm.buickinfosource_2015.pdf.PdfManager", 
      "members/com.gm.buickinfosource_2015.persistence.PersistenceManager", 
      "members/com.gm.buickinfosource_2015.library.operation.PersistenceUtils", 
      "members/com.gm.buickinfosource_2015.library.PreviewCachingStrategyFactory", 
      "members/com.gm.buickinfosource_2015.utils.PreferencesService", 
      "members/com.gm.buickinfosource_2015.purchasing.PurchasingServiceFactory", 
      "members/com.gm.buickinfosource_2015.jsapi.ReadingApi", 
      "members/com.gm.buickinfosource_2015.jsapi.ReadingApiMediator", 
      "members/com.gm.buickinfosource_2015.library.operation.RegisterReceipt", 
      "members/com.gm.buickinfosource_2015.content.RendererFactory", 
      "members/com.gm.buickinfosource_2015.utils.RenditionUtils", 
      "members/com.gm.buickinfosource_2015.content.overlays.ScrollableFrameOverlayView", 
      "members/com.gm.buickinfosource_2015.utils.factories.ScrollerFactory", 
      "members/com.gm.buickinfosource_2015.folioview.view.ScrollView2D", 
      "members/com.gm.buickinfosource_2015.placeholder.SdcardBrowserActivity", 
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", 
      "members/com.gm.buickinfosource_2015.model.Section", 
      "members/com.gm.buickinfosource_2015.library.operation.SectionDownload", 
      "members/com.gm.buickinfosource_2015.library.operation.SectionUpdate", 
      "members/com.gm.buickinfosource_2015.library.settings.SettingsActivity", 
      "members/com.gm.buickinfosource_2015.jsapi.SettingsApi", 
      "members/com.gm.buickinfosource_2015.library.settings.SettingsFragment", 
      "members/com.gm.buickinfosource_2015.utils.SharedPreferencesFactory", 
      "members/com.gm.buickinfosource_2015.signal.SignalFactory", 
      "members/com.gm.buickinfosource_2015.library.operation.SignIn", 
      "members/com.gm.buickinfosource_2015.library.operation.SignOut", 
      "members/com.gm.buickinfosource_2015.utils.StorageLocation", 
      "members/com.gm.buickinfosource_2015.utils.StorageLocationFactory", 
      "members/com.gm.buickinfosource_2015.library.settings.StorageSelectorFragment", 
      "members/com.nostra13.universalimageloader.utils.StorageUtils", 
      "members/com.gm.buickinfosource_2015.webview.InAppBrowserFragment", 
      "members/com.gm.buickinfosource_2015.content.overlays.SlideshowAnimator", 
      "members/com.gm.buickinfosource_2015.library.operation.StackDownloadManager", 
      "members/com.gm.buickinfosource_2015.utils.factories.StreamFactory", 
      "members/com.gm.buickinfosource_2015.model.Subscription", 
      "members/com.gm.buickinfosource_2015.library.operation.Subscribe", 
      "members/com.gm.buickinfosource_2015.jsapi.TransactionApi", 
      "members/com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils", 
      "members/com.gm.buickinfosource_2015.folioview.toc.TocListAdapter", 
      "members/com.gm.buickinfosource_2015.folioview.toc.TocListView", 
      "members/com.gm.buickinfosource_2015.folioview.toc.TocListItemView", 
      "members/com.gm.buickinfosource_2015.analytics.TrackerService", 
      "members/com.gm.buickinfosource_2015.analytics.TrackerServiceUtils", 
      "members/android.support.v4.util.TimeUtils", 
      "members/com.gm.buickinfosource_2015.persistence.UpgradeHelper", 
      "members/com.gm.buickinfosource_2015.analytics.overlays.VideoOverlayTracker", 
      "members/com.gm.buickinfosource_2015.content.overlays.VideoOverlayView", 
      "members/com.gm.buickinfosource_2015.folioview.model.VideoOverlayViewModel", 
      "members/com.gm.buickinfosource_2015.folioview.controller.ViewControllerFactory", 
      "members/com.adobe.dps.sdk.ViewerSdkService", 
      "members/com.gm.buickinfosource_2015.utils.factories.ViewFactory", 
      "members/com.gm.buickinfosource_2015.library.operation.ViewFolio", 
      "members/com.gm.buickinfosource_2015.content.overlays.web.WebOverlayView", 
      "members/com.gm.buickinfosource_2015.WebViewActivity", 
      "members/com.gm.buickinfosource_2015.web.WebViewUtils", 
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
      BitmapFactory.class,
      FolioViewUtils.class,
      BaseFolioDownload.class,
      BaseSectionDownload.class,
      FolioArchive.class,
      Article.class,
      Folio.class,
      MuPdfLibrary.class,
      OtherFolioPart.class,
      Section.class,
      SignalingHashMap.class,
      SignalingArrayList.class,
      Subscription.class,
      ARApp.class,
  };
  /**
   * Empty, so the graph pulls in no further modules through this adapter, and all bindings come
   * from getBindings below.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // Arguments in Dagger 1 order: injectable keys, static injection classes, overrides=false
    // (these bindings may not replace others for the same key), includes, complete=true and
    // library=true, matching the @Module attributes on ApplicationModule.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override protected ApplicationModule newModule() {
    // Called only when the graph is created from the module class instead of a supplied instance;
    // the no-arg constructor leaves _app unset, so providers that read _app need a module built
    // with the MainApplication constructor.
    return new ApplicationModule();
  }

  /**
   * Each key is the fully qualified type name a dependency asks for, and each adapter receives the
   * same module instance, so all provider methods run against one shared _app field.
   */
  @Override public void getBindings(Map<String, dagger.internal.Binding<?>> map) {
    // Application, MainApplication and Context are separate keys even though the module returns
    // the same _app object for all three, because Dagger matches keys exactly and does not look at
    // supertypes.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.gm.buickinfosource_2015.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    // This entry also serves the Context parameter of providesApplicationOpenHelper, which its
    // adapter requests from the linker by this same key.
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // The key uses the type name, not the method name providesApplicationOpenHelper, so injection
    // sites ask only for ApplicationOpenHelper.
    map.put("com.gm.buickinfosource_2015.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("com.gm.buickinfosource_2015.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.gm.buickinfosource_2015.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // Registered under the interface type; which concrete service is returned is decided inside
    // the provider method at first use.
    map.put("com.gm.buickinfosource_2015.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ScheduledExecutorService>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<ScheduledExecutorService>}.
   *
   * @see java.util.concurrent.ScheduledExecutorService
   */
  public static final class ProvideScheduledExecutorProvidesAdapter
      extends Binding<ScheduledExecutorService>
      implements javax.inject.Provider<ScheduledExecutorService> {
    /**
     * Module instance whose provideScheduledExecutor builds the value; held so get() can forward
     * to it.
     */
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // The null members key means Dagger injects no fields on the returned executor, true marks
      // the binding as singleton to match @Singleton, and the last string names the provider
      // method for Dagger error messages.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.gm.buickinfosource_2015.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Marks the binding as coming from a library module, so Dagger does not report it as unused
      // when nothing in the graph depends on it.
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      // With the singleton flag set, the linker wraps this binding so this call runs once per
      // graph and later requests reuse the same thread pool.
      return module.provideScheduledExecutor();
    }
  }

  /**
   * A {@code Binding<ImageLoader>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<ImageLoader>}.
   *
   * @see com.nostra13.universalimageloader.core.ImageLoader
   */
  public static final class ProvideImageLoaderProvidesAdapter
      extends Binding<ImageLoader>
      implements javax.inject.Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // Singleton flag is true, so the global image loader configuration in provideImageLoader is
      // applied by this binding only once per graph.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.gm.buickinfosource_2015.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      // Forwards with no arguments; provideImageLoader reads the application context from a static
      // accessor rather than from a linked binding.
      return module.provideImageLoader();
    }
  }

  /**
   * A {@code Binding<AuthenticationProvider>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<AuthenticationProvider>}.
   *
   * @see com.gm.buickinfosource_2015.auth.AuthenticationProvider
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter
      extends Binding<AuthenticationProvider>
      implements javax.inject.Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Null until attach runs; get() dereferences it, so the graph must link this binding before
     * any provision.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.gm.buickinfosource_2015.auth.AuthenticationProvider", null, true, "com.gm.buickinfosource_2015.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(dagger.internal.Linker linker) {
      // Looks up the SettingsService binding by its type-name key during linking;
      // ApplicationModule.class is passed as the requester so a missing binding is reported
      // against this module.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.gm.buickinfosource_2015.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> bindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reporting the settings binding here lets Dagger include it in graph validation and cycle
      // checks; leaving it out would hide the dependency from those checks.
      bindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Resolves the SettingsService first and passes it in, so the provider method's choice of
      // authentication service sees a fully built settings object.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A {@code Binding<ConnectivityManager>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<ConnectivityManager>}.
   *
   * @see android.net.ConnectivityManager
   */
  public static final class ProvideConnectivityManagerProvidesAdapter
      extends Binding<ConnectivityManager>
      implements javax.inject.Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      super("android.net.ConnectivityManager", null, true, "com.gm.buickinfosource_2015.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      // Forwards to the module, which obtains the manager from the system service registry instead
      // of constructing it.
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code Binding<AnimatorSetFactory>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<AnimatorSetFactory>}.
   *
   * @see com.gm.buickinfosource_2015.content.overlays.AnimatorSetFactory
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter
      extends Binding<AnimatorSetFactory>
      implements javax.inject.Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      super("com.gm.buickinfosource_2015.content.overlays.AnimatorSetFactory", null, true, "com.gm.buickinfosource_2015.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      // Singleton flag above means one AnimatorSetFactory is shared by every injection site in the
      // graph.
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@code Binding<DownloadManager>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<DownloadManager>}.
   *
   * @see com.gm.buickinfosource_2015.library.operation.DownloadManager
   */
  public static final class ProvideDownloadManagerProvidesAdapter
      extends Binding<DownloadManager>
      implements javax.inject.Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      super("com.gm.buickinfosource_2015.library.operation.DownloadManager", null, true, "com.gm.buickinfosource_2015.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      // The module builds a StackDownloadManager here, so injection sites that ask for
      // DownloadManager all share that one instance.
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@code Binding<ApplicationOpenHelper>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<ApplicationOpenHelper>}.
   *
   * @see com.gm.buickinfosource_2015.persistence.ApplicationOpenHelper
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter
      extends Binding<ApplicationOpenHelper>
      implements javax.inject.Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Filled by attach with the binding for android.content.Context, which in this module resolves
     * to ProvideContextProvidesAdapter.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("com.gm.buickinfosource_2015.persistence.ApplicationOpenHelper", null, true, "com.gm.buickinfosource_2015.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(dagger.internal.Linker linker) {
      // Requests the Context binding during linking so that get() can supply the context without a
      // lookup at provision time.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> bindings,
        Set<Binding<?>> injectMembersBindings) {
      // Declares the Context dependency so graph validation knows this binding needs it.
      bindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Resolves the context and lets the module fetch the helper; since the members key is null,
      // Dagger does not inject the helper's fields, which is why the provider method injects them
      // itself.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@code Binding<Resources>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<Resources>}.
   *
   * @see android.content.res.Resources
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
      implements javax.inject.Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Singleton flag is false, so every injection of Resources calls provideResources again
      // instead of reusing a cached value.
      super("android.content.res.Resources", null, false, "com.gm.buickinfosource_2015.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // Each call asks the application for its current Resources object.
      return module.provideResources();
    }
  }

  /**
   * A {@code Binding<ObjectGraph>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<ObjectGraph>}.
   *
   * @see dagger.ObjectGraph
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
      implements javax.inject.Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton; each request reads the graph from the application, so callers get
      // whatever graph the application holds at that moment.
      super("dagger.ObjectGraph", null, false, "com.gm.buickinfosource_2015.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Lets injected classes ask the graph for further objects at run time, as
      // provideAuthenticationProvider does.
      return module.provideGraph();
    }
  }

  /**
   * A {@code Binding<Context>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<Context>}.
   *
   * @see android.content.Context
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context>
      implements javax.inject.Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not a singleton, but the module returns the same _app reference each time, so the result
      // matches in practice.
      super("android.content.Context", null, false, "com.gm.buickinfosource_2015.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns the application object as the Context, so injected code gets the application-wide
      // context rather than any activity's.
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<MainApplication>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<MainApplication>}.
   *
   * @see com.gm.buickinfosource_2015.MainApplication
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
      implements javax.inject.Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Unscoped like the other application bindings; the value comes straight from the module's
      // _app field.
      super("com.gm.buickinfosource_2015.MainApplication", null, false, "com.gm.buickinfosource_2015.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Gives injected code the concrete MainApplication type so it can call methods such as
      // getApplicationGraph without casting.
      return module.provideMainApplication();
    }
  }

  /**
   * A {@code Binding<Application>} which implements
   * {@link javax.inject.Provider}, so it can be used to satisfy
   * dependencies of type {@code Provider<Application>}.
   *
   * @see android.app.Application
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
      implements javax.inject.Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Same instance as the Context and MainApplication bindings, exposed under the framework
      // Application key.
      super("android.app.Application", null, false, "com.gm.buickinfosource_2015.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Returns the module's _app reference unchanged.
      return module.provideApplication();
    }
  }
}
