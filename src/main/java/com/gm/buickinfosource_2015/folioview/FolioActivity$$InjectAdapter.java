/*
 * Fills the injected fields of FolioActivity from Dagger's object graph. The constructor registers
 * the binding keys. attach() then asks the linker for one binding per field, plus a members
 * binding for DpsActivity. getDependencies() reports all of them to the graph, and injectMembers()
 * copies an instance from each binding into the activity. attach() must run before get() or
 * injectMembers(), because every binding field stays null until then.
 */
package com.gm.buickinfosource_2015.folioview;

import com.gm.buickinfosource_2015.content.ContentFactory;
import com.gm.buickinfosource_2015.content.MediaPlaybackManager;
import com.gm.buickinfosource_2015.content.RendererFactory;
import com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader;
import com.gm.buickinfosource_2015.folioview.controller.NavigationController;
import com.gm.buickinfosource_2015.folioview.controller.ViewControllerFactory;
import com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureDetector;
import com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureListener;
import com.gm.buickinfosource_2015.folioview.model.FolioViewModel;
import com.gm.buickinfosource_2015.image.BitmapFactory;
import com.gm.buickinfosource_2015.image.BitmapPool;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.library.operation.OperationFactory;
import com.gm.buickinfosource_2015.pdf.PdfManager;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.utils.DeviceUtils;
import com.gm.buickinfosource_2015.utils.DpsActivity;
import com.gm.buickinfosource_2015.utils.StorageUtils;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger's generated code for dependency injection. This helps to initialize 
 * the member variables of the FolioActivity.
 * 
 */
public final class FolioActivity$$InjectAdapter
        extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity>
{
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<NavigationController> _navigationController;
    private Binding<ContentFactory> _contentFactory;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<ViewControllerFactory> _controllerFactory;
    private Binding<LibraryModel> _libraryModel;
    private Binding<OperationFactory> _operationFactory;
    private Binding<BackgroundExecutor> _executor;
    private Binding<FolioViewModel> _viewModel;
    private Binding<RendererFactory> _rendererFactory;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<BitmapPool> _bitmapPool;
    private Binding<PdfManager> _pdfManager;
    private Binding<MediaPlaybackManager> _mediaPlaybackManager;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<StorageUtils> _storageUtils;
    private Binding<FolioViewGestureDetector> _gestureDetector;
    private Binding<FolioViewGestureListener> _gestureListener;
    /**
     * Members binding for the superclass, so that fields DpsActivity injects are filled on the
     * same object after the subclass fields.
     */
    private Binding<DpsActivity> supertype;

    public FolioActivity$$InjectAdapter()
    {
        // The arguments are the provide key, the members key (the same type name with the
        // "members/" prefix), a singleton flag and the class used as the requester. Because the
        // flag is false, the binding is not treated as a singleton, so each get() returns a new
        // activity.
        super("com.gm.buickinfosource_2015.folioview.FolioActivity", "members/com.gm.buickinfosource_2015.folioview.FolioActivity", false, FolioActivity.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // Keys are fully qualified type names, and they must match what the graph's modules
        // provide. FolioActivity.class is passed as the requester so that linking errors name the
        // class needing the dependency.
        _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.gm.buickinfosource_2015.utils.DeviceUtils", FolioActivity.class);
        _navigationController = (Binding<NavigationController>)linker.requestBinding("com.gm.buickinfosource_2015.folioview.controller.NavigationController", FolioActivity.class);
        _contentFactory = (Binding<ContentFactory>)linker.requestBinding("com.gm.buickinfosource_2015.content.ContentFactory", FolioActivity.class);
        _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader", FolioActivity.class);
        _controllerFactory = (Binding<ViewControllerFactory>)linker.requestBinding("com.gm.buickinfosource_2015.folioview.controller.ViewControllerFactory", FolioActivity.class);
        _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.gm.buickinfosource_2015.library.model.LibraryModel", FolioActivity.class);
        _operationFactory = (Binding<OperationFactory>)linker.requestBinding("com.gm.buickinfosource_2015.library.operation.OperationFactory", FolioActivity.class);
        _executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor", FolioActivity.class);
        _viewModel = (Binding<FolioViewModel>)linker.requestBinding("com.gm.buickinfosource_2015.folioview.model.FolioViewModel", FolioActivity.class);
        _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.gm.buickinfosource_2015.content.RendererFactory", FolioActivity.class);
        _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.gm.buickinfosource_2015.image.BitmapFactory", FolioActivity.class);
        _bitmapPool = (Binding<BitmapPool>)linker.requestBinding("com.gm.buickinfosource_2015.image.BitmapPool", FolioActivity.class);
        _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.gm.buickinfosource_2015.pdf.PdfManager", FolioActivity.class);
        _mediaPlaybackManager = (Binding<MediaPlaybackManager>)linker.requestBinding("com.gm.buickinfosource_2015.content.MediaPlaybackManager", FolioActivity.class);
        _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("com.gm.buickinfosource_2015.persistence.PersistenceManager", FolioActivity.class);
        _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils", FolioActivity.class);
        _storageUtils = (Binding<StorageUtils>)linker.requestBinding("com.gm.buickinfosource_2015.utils.StorageUtils", FolioActivity.class);
        _gestureDetector = (Binding<FolioViewGestureDetector>)linker.requestBinding("com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
        _gestureListener = (Binding<FolioViewGestureListener>)linker.requestBinding("com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
        // The "members/" prefix asks for a members-injection binding instead of a provider. The
        // first flag is false so that DpsActivity is not required to declare injectable members of
        // its own.
        supertype = (Binding<DpsActivity>)linker.requestBinding("members/com.gm.buickinfosource_2015.utils.DpsActivity", FolioActivity.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All twenty bindings go into the members set and none into the get set. Every dependency
        // here fills a field after construction, and none is a constructor argument. The graph
        // uses these sets to make sure each binding is linked before injection.
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_contentFactory);
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_controllerFactory);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_operationFactory);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_viewModel);
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_bitmapPool);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_mediaPlaybackManager);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_storageUtils);
        injectMembersBindings.add(_gestureDetector);
        injectMembersBindings.add(_gestureListener);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FolioActivity get()
    {
        // The activity has a no-argument constructor that already asks the application graph to
        // inject it. The call below therefore assigns the same fields a second time, from the same
        // bindings.
        FolioActivity result = new FolioActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FolioActivity object)
    {
        // Each get() runs at injection time. Whether two activities share an instance depends on
        // how each binding is scoped, not on this adapter. The target fields are package-private,
        // so this adapter must stay in FolioActivity's package to assign them directly.
        object._deviceUtils = _deviceUtils.get();
        object._navigationController = _navigationController.get();
        object._contentFactory = _contentFactory.get();
        object._folioXmlReader = _folioXmlReader.get();
        object._controllerFactory = _controllerFactory.get();
        object._libraryModel = _libraryModel.get();
        object._operationFactory = _operationFactory.get();
        object._executor = _executor.get();
        object._viewModel = _viewModel.get();
        object._rendererFactory = _rendererFactory.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._bitmapPool = _bitmapPool.get();
        object._pdfManager = _pdfManager.get();
        object._mediaPlaybackManager = _mediaPlaybackManager.get();
        object._persistenceManager = _persistenceManager.get();
        object._threadUtils = _threadUtils.get();
        object._storageUtils = _storageUtils.get();
        object._gestureDetector = _gestureDetector.get();
        object._gestureListener = _gestureListener.get();
        // Delegates to the DpsActivity members binding after all subclass fields are set.
        supertype.injectMembers(object);
    }

}
