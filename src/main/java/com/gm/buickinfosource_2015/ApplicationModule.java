/*
 * Dagger 1 module that supplies application-wide objects: the running MainApplication under the
 * Application, MainApplication and Context keys, the object graph, Resources, and a set of
 * @Singleton services built on first request. The @Module annotation lists the classes the graph
 * may inject and the classes that receive static injection; ObjectGraph.get and inject work only
 * for listed types. Several providers call back into _app.getApplicationGraph(), so they depend on
 * the application already holding a built graph when they first run. Dagger calls these methods
 * lazily through the generated adapter, and singleton results are cached per graph.
 */
package com.gm.buickinfosource_2015;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.gm.buickinfosource_2015.analytics.AnalyticsAppStartCloseMonitor;
import com.gm.buickinfosource_2015.analytics.AnalyticsFolioController;
import com.gm.buickinfosource_2015.analytics.AnalyticsOverlayTrackingMonitor;
import com.gm.buickinfosource_2015.analytics.OmnitureTracker;
import com.gm.buickinfosource_2015.analytics.TrackerService;
import com.gm.buickinfosource_2015.analytics.TrackerServiceUtils;
import com.gm.buickinfosource_2015.analytics.overlays.OverlayStartTracker;
import com.gm.buickinfosource_2015.analytics.overlays.OverlayTracker;
import com.gm.buickinfosource_2015.analytics.overlays.VideoOverlayTracker;
import com.gm.buickinfosource_2015.auth.AuthProgressDialogFactory;
import com.gm.buickinfosource_2015.auth.AuthenticationFragment;
import com.gm.buickinfosource_2015.auth.AuthenticationHandler;
import com.gm.buickinfosource_2015.auth.AuthenticationHandlerFactory;
import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.content.AssetView;
import com.gm.buickinfosource_2015.content.ContentFactory;
import com.gm.buickinfosource_2015.content.CrossfadeView;
import com.gm.buickinfosource_2015.content.HtmlAssetView;
import com.gm.buickinfosource_2015.content.MediaPlaybackManager;
import com.gm.buickinfosource_2015.content.MemoryManager;
import com.gm.buickinfosource_2015.content.RendererFactory;
import com.gm.buickinfosource_2015.content.delegates.ContentLifecycleDelegateFactory;
import com.gm.buickinfosource_2015.content.overlays.AnimatorSetFactory;
import com.gm.buickinfosource_2015.content.overlays.BackgroundAudioService;
import com.gm.buickinfosource_2015.content.overlays.ButtonOverlayView;
import com.gm.buickinfosource_2015.content.overlays.CrossfadeOverlayView;
import com.gm.buickinfosource_2015.content.overlays.CustomVideoControls;
import com.gm.buickinfosource_2015.content.overlays.CustomVideoView;
import com.gm.buickinfosource_2015.content.overlays.FullscreenCustomVideoControls;
import com.gm.buickinfosource_2015.content.overlays.FullscreenVideoActivity;
import com.gm.buickinfosource_2015.content.overlays.ImageOverlayView;
import com.gm.buickinfosource_2015.content.overlays.ImagePanOverlayView;
import com.gm.buickinfosource_2015.content.overlays.ImageSequenceOverlayView;
import com.gm.buickinfosource_2015.content.overlays.MultiStateOverlayView;
import com.gm.buickinfosource_2015.content.overlays.ScrollableFrameOverlayView;
import com.gm.buickinfosource_2015.content.overlays.SlideshowAnimator;
import com.gm.buickinfosource_2015.content.overlays.VideoOverlayView;
import com.gm.buickinfosource_2015.content.overlays.binding.OverlayActionTasks;
import com.gm.buickinfosource_2015.content.overlays.binding.OverlayBindingActionService;
import com.gm.buickinfosource_2015.content.overlays.web.WebOverlayView;
import com.gm.buickinfosource_2015.distribution.DistributionService;
import com.gm.buickinfosource_2015.entitlement.DirectEntitlementParser;
import com.gm.buickinfosource_2015.entitlement.DirectEntitlementService;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.entitlement.EntitlementXmlParser;
import com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader;
import com.gm.buickinfosource_2015.folioview.FolioActivity;
import com.gm.buickinfosource_2015.folioview.controller.ArticleContentViewController;
import com.gm.buickinfosource_2015.folioview.controller.ArticleViewController;
import com.gm.buickinfosource_2015.folioview.controller.FolioViewController;
import com.gm.buickinfosource_2015.folioview.controller.FolioViewUtils;
import com.gm.buickinfosource_2015.folioview.controller.NavigationController;
import com.gm.buickinfosource_2015.folioview.controller.ViewControllerFactory;
import com.gm.buickinfosource_2015.folioview.model.ContentViewModel;
import com.gm.buickinfosource_2015.folioview.model.FolioViewModel;
import com.gm.buickinfosource_2015.folioview.model.VideoOverlayViewModel;
import com.gm.buickinfosource_2015.folioview.toc.TocListAdapter;
import com.gm.buickinfosource_2015.folioview.toc.TocListItemView;
import com.gm.buickinfosource_2015.folioview.toc.TocListView;
import com.gm.buickinfosource_2015.folioview.view.ArticleInfoView;
import com.gm.buickinfosource_2015.folioview.view.ScrollView2D;
import com.gm.buickinfosource_2015.image.BitmapFactory;
import com.gm.buickinfosource_2015.image.BitmapPool;
import com.gm.buickinfosource_2015.jsapi.AnalyticsApi;
import com.gm.buickinfosource_2015.jsapi.ConfigurationApi;
import com.gm.buickinfosource_2015.jsapi.DeviceApi;
import com.gm.buickinfosource_2015.jsapi.DialogApi;
import com.gm.buickinfosource_2015.jsapi.FolioDataApi;
import com.gm.buickinfosource_2015.jsapi.JsApiMediator;
import com.gm.buickinfosource_2015.jsapi.LibraryApi;
import com.gm.buickinfosource_2015.jsapi.LibraryApiMediator;
import com.gm.buickinfosource_2015.jsapi.ReadingApi;
import com.gm.buickinfosource_2015.jsapi.ReadingApiMediator;
import com.gm.buickinfosource_2015.jsapi.SettingsApi;
import com.gm.buickinfosource_2015.jsapi.TransactionApi;
import com.gm.buickinfosource_2015.library.CoverGridView;
import com.gm.buickinfosource_2015.library.CoverView;
import com.gm.buickinfosource_2015.library.EntitlementBannerView;
import com.gm.buickinfosource_2015.library.FolioOpenController;
import com.gm.buickinfosource_2015.library.HtmlLibraryView;
import com.gm.buickinfosource_2015.library.PreviewCachingStrategyFactory;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.library.model.LibraryViewModel;
import com.gm.buickinfosource_2015.library.operation.ArticleParse;
import com.gm.buickinfosource_2015.library.operation.BaseFolioDownload;
import com.gm.buickinfosource_2015.library.operation.BaseSectionDownload;
import com.gm.buickinfosource_2015.library.operation.DownloadManager;
import com.gm.buickinfosource_2015.library.operation.FolioArchive;
import com.gm.buickinfosource_2015.library.operation.FolioDownload;
import com.gm.buickinfosource_2015.library.operation.FolioParse;
import com.gm.buickinfosource_2015.library.operation.FolioPurchase;
import com.gm.buickinfosource_2015.library.operation.FolioUpdate;
import com.gm.buickinfosource_2015.library.operation.GetFolioInfo;
import com.gm.buickinfosource_2015.library.operation.LibraryUpdate;
import com.gm.buickinfosource_2015.library.operation.LoadPreview;
import com.gm.buickinfosource_2015.library.operation.OperationFactory;
import com.gm.buickinfosource_2015.library.operation.OperationManager;
import com.gm.buickinfosource_2015.library.operation.PartDownload;
import com.gm.buickinfosource_2015.library.operation.PersistenceUtils;
import com.gm.buickinfosource_2015.library.operation.RegisterReceipt;
import com.gm.buickinfosource_2015.library.operation.SectionDownload;
import com.gm.buickinfosource_2015.library.operation.SectionUpdate;
import com.gm.buickinfosource_2015.library.operation.SignIn;
import com.gm.buickinfosource_2015.library.operation.SignOut;
import com.gm.buickinfosource_2015.library.operation.StackDownloadManager;
import com.gm.buickinfosource_2015.library.operation.Subscribe;
import com.gm.buickinfosource_2015.library.operation.ViewFolio;
import com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider;
import com.gm.buickinfosource_2015.library.preview.FolioPreviewProviderDependencyFactory;
import com.gm.buickinfosource_2015.library.settings.SettingsActivity;
import com.gm.buickinfosource_2015.library.settings.SettingsFragment;
import com.gm.buickinfosource_2015.library.settings.StorageSelectorFragment;
import com.gm.buickinfosource_2015.logging.LoggingService;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.FolioFactory;
import com.gm.buickinfosource_2015.model.OtherFolioPart;
import com.gm.buickinfosource_2015.model.Section;
import com.gm.buickinfosource_2015.model.Subscription;
import com.gm.buickinfosource_2015.net.HttpUrlConnectionFactory;
import com.gm.buickinfosource_2015.pdf.MuPdfLibrary;
import com.gm.buickinfosource_2015.pdf.PdfManager;
import com.gm.buickinfosource_2015.persistence.ApplicationOpenHelper;
import com.gm.buickinfosource_2015.persistence.ModelObjectCache;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.persistence.UpgradeHelper;
import com.gm.buickinfosource_2015.placeholder.SdcardBrowserActivity;
import com.gm.buickinfosource_2015.purchasing.PurchasingServiceFactory;
import com.gm.buickinfosource_2015.signal.SignalFactory;
import com.gm.buickinfosource_2015.signal.collection.SignalingArrayList;
import com.gm.buickinfosource_2015.signal.collection.SignalingHashMap;
import com.gm.buickinfosource_2015.utils.ActivityLifecycleService;
import com.gm.buickinfosource_2015.utils.AlertUtils;
import com.gm.buickinfosource_2015.utils.BitmapUtils;
import com.gm.buickinfosource_2015.utils.DeviceUtils;
import com.gm.buickinfosource_2015.utils.ExternalIntentHandler;
import com.gm.buickinfosource_2015.utils.FileUtils;
import com.gm.buickinfosource_2015.utils.FolioDescriptorUtils;
import com.gm.buickinfosource_2015.utils.HttpUtils;
import com.gm.buickinfosource_2015.utils.JsonUtils;
import com.gm.buickinfosource_2015.utils.MediaUtils;
import com.gm.buickinfosource_2015.utils.NetworkUtils;
import com.gm.buickinfosource_2015.utils.NotificationHelper;
import com.gm.buickinfosource_2015.utils.PreferencesService;
import com.gm.buickinfosource_2015.utils.RenditionUtils;
import com.gm.buickinfosource_2015.utils.SharedPreferencesFactory;
import com.gm.buickinfosource_2015.utils.StorageLocation;
import com.gm.buickinfosource_2015.utils.StorageLocationFactory;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;
import com.gm.buickinfosource_2015.utils.factories.ScrollerFactory;
import com.gm.buickinfosource_2015.utils.factories.StreamFactory;
import com.gm.buickinfosource_2015.utils.factories.ViewFactory;
import com.gm.buickinfosource_2015.web.WebViewUtils;
import com.gm.buickinfosource_2015.webview.DpsAbstractWebView;
import com.gm.buickinfosource_2015.webview.DpsWebViewClient;
import com.gm.buickinfosource_2015.webview.DpsWebViewGestureListener;
import com.gm.buickinfosource_2015.webview.DpsWebViewJavascriptInterface;
import com.gm.buickinfosource_2015.webview.InAppBrowserFragment;
import com.gm.buickinfosource_2015.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * Defines the classes which are provided by Dependency Injection for the whole application
 */
@Module(
    injects = {
        ActivityLifecycleService.class,
        AlertUtils.class,
        AnalyticsAppStartCloseMonitor.class,
        AnalyticsApi.class,
        AnalyticsFolioController.class,
        AnalyticsOverlayTrackingMonitor.class,
        ApplicationOpenHelper.class,
        Article.class,
        ArticleContentViewController.class,
        ArticleInfoView.class,
        ArticleParse.class,
        ArticleViewController.class,
        AssetView.class,
        AuthenticationFragment.class,
        AuthenticationHandler.class,
        AuthenticationHandlerFactory.class,
        AuthProgressDialogFactory.class,
        BackgroundAudioService.class,
        BackgroundExecutor.class,
        BitmapFactory.class,
        BitmapPool.class,
        BitmapUtils.class,
        ButtonOverlayView.class,
        SettingsService.class,
        ContentFactory.class,
        ContentLifecycleDelegateFactory.class,
        ContentViewModel.class,
        CoverGridView.class,
        CoverView.class,
        CrossfadeOverlayView.class,
        CrossfadeView.class,
        CustomVideoControls.class,
        CustomVideoView.class,
        DeviceApi.class,
        ConfigurationApi.class,
        DeviceUtils.class,
        DialogApi.class,
        DirectEntitlementParser.class,
        DirectEntitlementService.class,
        DistributionService.class,
        DpsAbstractWebView.class,
        DpsWebViewClient.class,
        DpsWebViewGestureListener.class,
        DpsWebViewJavascriptInterface.class,
        EntitlementBannerView.class,
        EntitlementService.class,
        EntitlementXmlParser.class,
        ExternalIntentHandler.class,
        FileUtils.class,
        Folio.class,
        FolioActivity.class,
        FolioArchive.class,
        FolioDescriptorUtils.class,
        FolioFactory.class,
        FolioDataApi.class,
        FolioDownload.class,
        FolioOpenController.class,
        FolioParse.class,
        FolioPreviewProvider.class,
        FolioPreviewProviderDependencyFactory.class,
        FolioPurchase.class,
        FolioUpdate.class,
        FolioViewController.class,
        FolioViewModel.class,
        FolioViewUtils.class,
        FolioXmlReader.class,
        GetFolioInfo.class,
        FullscreenCustomVideoControls.class,
        FullscreenVideoActivity.class,
        HtmlLibraryFragment.class,
        HtmlLibraryView.class,
        HtmlAssetView.class,
        HttpUrlConnectionFactory.class,
        HttpUtils.class,
        ImageOverlayView.class,
        ImagePanOverlayView.class,
        ImageSequenceOverlayView.class,
        JavascriptEventToViewerGesture.class,
        JsApiMediator.class,
        JsonUtils.class,
        LibraryActivity.class,
        LibraryApi.class,
        LibraryApiMediator.class,
        LibraryModel.class,
        LibraryUpdate.class,
        LibraryViewModel.class,
        LoadPreview.class,
        LoggingService.class,
        MediaPlaybackManager.class,
        MediaUtils.class,
        MemoryManager.class,
        ModelObjectCache.class,
        MultiStateOverlayView.class,
        NativeLibraryFragment.class,
        NavigationController.class,
        NetworkUtils.class,
        NotificationHelper.class,
        OmnitureTracker.class,
        OperationFactory.class,
        OperationManager.class,
        OtherFolioPart.class,
        OverlayActionTasks.OpenLinkActionTask.class,
        OverlayActionTasks.ParallelActionTask.class,
        OverlayBindingActionService.class,
        OverlayStartTracker.class,
        OverlayTracker.class,
        PartDownload.class,
        PdfManager.class,
        PersistenceManager.class,
        PersistenceUtils.class,
        PreviewCachingStrategyFactory.class,
        PreferencesService.class,
        PurchasingServiceFactory.class,
        ReadingApi.class,
        ReadingApiMediator.class,
        RegisterReceipt.class,
        RendererFactory.class,
        RenditionUtils.class,
        ScrollableFrameOverlayView.class,
        ScrollerFactory.class,
        ScrollView2D.class,
        SdcardBrowserActivity.class,
        ViewerSdkService.SdkBinder.class,
        Section.class,
        SectionDownload.class,
        SectionUpdate.class,
        SettingsActivity.class,
        SettingsApi.class,
        SettingsFragment.class,
        SharedPreferencesFactory.class,
        SignalFactory.class,
        SignIn.class,
        SignOut.class,
        StorageLocation.class,
        StorageLocationFactory.class,
        StorageSelectorFragment.class,
        StorageUtils.class,
        InAppBrowserFragment.class,
        SlideshowAnimator.class,
        StackDownloadManager.class,
        StreamFactory.class,
        Subscription.class,
        Subscribe.class,
        TransactionApi.class,
        ThreadUtils.class,
        TocListAdapter.class,
        TocListView.class,
        TocListItemView.class,
        TrackerService.class,
        TrackerServiceUtils.class,
        UpgradeHelper.class,
        VideoOverlayTracker.class,
        VideoOverlayView.class,
        VideoOverlayViewModel.class,
        ViewControllerFactory.class,
        ViewerSdkService.class,
        ViewFactory.class,
        ViewFolio.class,
        WebOverlayView.class,
        WebViewActivity.class,
        WebViewUtils.class
},
library = true,
staticInjections = {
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
        ARApp.class})
public class ApplicationModule {

    // No-arg form leaves _app null; Dagger's adapter uses it through newModule when the graph is
    // created from the class, and every provider that reads _app then fails or returns null.
    public ApplicationModule() {};
    // Normal entry point: the application passes itself in so the app-level providers can return
    // it and reach its object graph.
    public ApplicationModule(final MainApplication app) {
        _app = app;
    }

    // Shared by every provider method; it backs the Application, MainApplication and Context
    // bindings and gives access to the application graph and resources.
    private MainApplication _app;

    @Provides
    Application provideApplication() {
        // Same reference as provideMainApplication and provideContext; Dagger needs a separate
        // method per key because it matches types exactly.
        return _app;
    }

    @Provides
    MainApplication provideMainApplication() {
        // Exposes the concrete subclass so consumers can use app-specific methods such as
        // getApplicationGraph.
        return _app;
    }

    @Provides
    Context provideContext() {
        // Injecting the application as Context gives services a context that outlives any single
        // activity.
        return _app;
    }

    @Provides
    ObjectGraph provideGraph() {
        // Not scoped, so each request reads the application's current graph; the application must
        // have set it before this runs.
        return _app.getApplicationGraph();
    }

    @Provides
    Resources provideResources() {
        // Unscoped: each injection calls getResources again rather than keeping one Resources
        // object.
        return _app.getResources();
    }

    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(final Context appContext) {
        // Get the singleton OpenHelper configured for our application
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // OrmLite builds the helper rather than Dagger, so the helper class is registered first
        // and getHelper then returns OrmLite's shared helper for that class and context.
        final ApplicationOpenHelper openHelper =
                OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
        // Since OrmLite constructed the helper, Dagger never saw it; this fills its @Inject fields
        // by hand, which works because ApplicationOpenHelper is in the module's injects list.
        _app.getApplicationGraph().inject(openHelper);
        // @Singleton means the graph keeps this helper, so getHelper is reached only on the first
        // request per graph.
        return openHelper;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // The interface binding is backed by StackDownloadManager, built with the application so
        // it can use app-level context and services.
        return new StackDownloadManager(_app);
    }

    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        // Plain construction; @Singleton makes every consumer share this one factory.
        return new AnimatorSetFactory();
    }

    @Provides @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Reads the context from MainApplication's static accessor rather than _app and casts the
        // result of getSystemService with CONNECTIVITY_SERVICE to ConnectivityManager.
        return (ConnectivityManager) MainApplication.getAppContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // Chooses the implementation once: DistributionService when isAdobeContentViewer() is
        // true, otherwise EntitlementService, each fetched from the application graph, which is
        // allowed because both are in the injects list; since the result is @Singleton, changing
        // the setting later does not switch providers within this graph.
        return settingsService.isAdobeContentViewer() ?
                _app.getApplicationGraph().get(DistributionService.class) :
                _app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // Taken from the static accessor so the image loader's disc cache is tied to the
        // application context, not to an activity.
        Context context = MainApplication.getAppContext();
        // Default display options keep images in the disc cache but not in memory, so repeat loads
        // come from disc.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();
        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal work.
        // The disc cache has no size limit and sits in the app's own cache folder from
        // StorageUtils.getIndividualCacheDirectory. LIFO ordering makes the newest requests load
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context),
                        new Md5FileNameGenerator() {
                            // Overrides the MD5 naming so that URIs differing only in their query
                            // string map to the same cache file.
                            @Override
                            public String generate(String imageUri) {
                                // truncate everything in the URI after the first "?"
                                int queryStart = imageUri.indexOf("?");
                                // Only a found "?" cuts the URI; with none, indexOf returns -1 and
                                // the whole URI is hashed.
                                if (queryStart >= 0) {
                                    // Example: "img.png?w=10" has "?" at index 7, so substring(0,
                                    // 7) leaves "img.png", the same key as "img.png?w=20".
                                    imageUri = imageUri.substring(0, queryStart);
                                }
                                // Hashes the trimmed URI with the standard MD5 generator to form
                                // the cache file name.
                                return super.generate(imageUri);
                            }
                        }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // ImageLoader is a process-wide singleton, so this configures the shared instance and not
        // a private copy; @Singleton keeps the graph from running this init more than once.
        ImageLoader.getInstance().init(config);
        // Returns the same global instance that was just configured, so injected and static
        // callers share one loader.
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // Keeps six core threads for scheduled and delayed tasks, with threads created by
        // ThreadUtils' named factory given "ScheduledExecutor"; @Singleton means the whole app
        // shares this one pool.
        return Executors.newScheduledThreadPool(6,
                ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
