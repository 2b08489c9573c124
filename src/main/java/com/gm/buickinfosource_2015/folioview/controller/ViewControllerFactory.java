/*
 * Builds the reading screen's controllers. Each FolioViewController is wired to the content
 * factory, the singleton navigation controller and the thread utilities injected here, and gets a
 * detector from the provider.
 */
package com.gm.buickinfosource_2015.folioview.controller;

import android.app.Activity;

import com.gm.buickinfosource_2015.content.ContentFactory;
import com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureDetector;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Makes the controllers of the reading screen.
 */
@Singleton
public class ViewControllerFactory
{
    private final ContentFactory _contentFactory;
    private final NavigationController _navigationController;
    private final ThreadUtils _threadUtils;
    /**
     * A Provider rather than one instance; get() is called for each folio controller made.
     */
    private final Provider<FolioViewGestureDetector> _gestureDetectorProvider;

    @Inject
    public ViewControllerFactory(ContentFactory contentFactory, NavigationController navigationController,
            ThreadUtils threadUtils, Provider<FolioViewGestureDetector> gestureDetectorProvider)
    {
        _contentFactory = contentFactory;
        _navigationController = navigationController;
        _threadUtils = threadUtils;
        _gestureDetectorProvider = gestureDetectorProvider;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio)
    {
        return new HudViewController(activity);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity)
    {
        // The factory takes (folio, activity), but the constructor takes (activity, folio), so the
        // order flips here.
        return new FolioViewController(activity, folio, _contentFactory, _navigationController, _threadUtils,
                _gestureDetectorProvider.get());
    }
}
