package com.gm.buickinfosource_2015.content;

import com.gm.buickinfosource_2015.folioview.controller.FolioViewUtils;
import com.gm.buickinfosource_2015.folioview.model.FolioViewModel;
import com.gm.buickinfosource_2015.image.BitmapFactory;
import com.gm.buickinfosource_2015.pdf.PdfManager;
import com.gm.buickinfosource_2015.signal.SignalFactory;
import com.gm.buickinfosource_2015.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ContentFactory>} implementation which creates
 * ContentFactory instances and injects their members.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory>
		implements MembersInjector<ContentFactory>, Provider<ContentFactory> {
	/**
	 * Each field is null until attach runs. The get and injectMembers methods depend on attach
	 * having linked all seven.
	 */
	private Binding<RendererFactory> _rendererFactory;
	private Binding<FolioViewUtils> _folioViewUtils;
	private Binding<BitmapFactory> _bitmapFactory;
	private Binding<PdfManager> _pdfManager;
	private Binding<FolioViewModel> _folioViewModel;
	private Binding<SignalFactory> _signalFactory;
	private Binding<ActivityLifecycleService> _activityLifecycleService;

	public ContentFactory$$InjectAdapter() {
		// The provision key is the class name and the members key carries the "members/" prefix.
		// The true flag marks this binding as a singleton, matching the annotation.
		super("com.gm.buickinfosource_2015.content.ContentFactory", "members/com.gm.buickinfosource_2015.content.ContentFactory", true, ContentFactory.class);
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>This method is invoked by the injector to link your binding with the objects
	 * that you depend on. They will be provided via the specified linker.</p>
	 *
	 * @param linker the linker that will create objects that are needed by
	 *               this binding.
	 */
	@Override public void attach(Linker linker) {
		// Each key is a fully qualified class name, and ContentFactory.class is passed as the
		// requester for error reporting. Renaming or moving a dependency class means changing its
		// key here.
		_rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.gm.buickinfosource_2015.content.RendererFactory", ContentFactory.class);
		_folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.gm.buickinfosource_2015.folioview.controller.FolioViewUtils", ContentFactory.class);
		_bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.gm.buickinfosource_2015.image.BitmapFactory", ContentFactory.class);
		_pdfManager = (Binding<PdfManager>) linker.requestBinding("com.gm.buickinfosource_2015.pdf.PdfManager", ContentFactory.class);
		_folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.gm.buickinfosource_2015.folioview.model.FolioViewModel", ContentFactory.class);
		_signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.gm.buickinfosource_2015.signal.SignalFactory", ContentFactory.class);
		_activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.gm.buickinfosource_2015.utils.ActivityLifecycleService", ContentFactory.class);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param getBindings The set of bindings needed to construct the instance.
	 * @param injectMembersBindings The set of bindings needed to inject the instance's members.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All seven go to the members set and none to getBindings, because the constructor takes
		// no arguments and every dependency is a field.
		injectMembersBindings.add(_rendererFactory);
		injectMembersBindings.add(_folioViewUtils);
		injectMembersBindings.add(_bitmapFactory);
		injectMembersBindings.add(_pdfManager);
		injectMembersBindings.add(_folioViewModel);
		injectMembersBindings.add(_signalFactory);
		injectMembersBindings.add(_activityLifecycleService);
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>This method is invoked by the injector to create an instance for this
	 * binding if and only if other bindings require an instance of this object.
	 * This method will have its object fields injected before it is
	 * returned.</p>
	 */
	@Override public ContentFactory get() {
		// Fields are injected right after construction, so the instance is never handed out with
		// null dependencies.
		ContentFactory result = new ContentFactory();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>This method is invoked by the framework to initialize a complete
	 * object graph.</p>
	 *
	 * @param object any previously-constructed object whose members need to
	 *               be injected.
	 */
	@Override public void injectMembers(ContentFactory object) {
		// Assignment order matches field order. No dependency relies on another being set first.
		object._rendererFactory = _rendererFactory.get();
		object._folioViewUtils = _folioViewUtils.get();
		object._bitmapFactory = _bitmapFactory.get();
		object._pdfManager = _pdfManager.get();
		object._folioViewModel = _folioViewModel.get();
		object._signalFactory = _signalFactory.get();
		object._activityLifecycleService = _activityLifecycleService.get();
	}
}
