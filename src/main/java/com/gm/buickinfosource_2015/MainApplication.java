/*
 * Builds the Dagger object graph from ApplicationModule when the process starts. It keeps a static
 * reference to itself so code without a Context can reach the graph and the app context. It
 * registers the graph's ActivityLifecycleService for activity callbacks, which lets
 * getCurrentActivity report the resumed activity.
 */
package com.gm.buickinfosource_2015;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.gm.buickinfosource_2015.utils.ActivityLifecycleService;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph that serves the whole app.
 */
public class MainApplication extends Application
{
    /** The version of the folio viewer. */
    public static final String VIEWER_VERSION = "30.1.0";

    private static MainApplication _instance;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before the graph is built, so the static accessors return null only until onCreate
        // has run.
        _instance = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        // Registered in Application.onCreate, which runs before any activity is created, so the
        // service gets the callbacks of every activity.
        registerActivityLifecycleCallbacks(_activityLifecycleService);
    }

    public ObjectGraph getApplicationGraph()
    {
        return _applicationGraph;
    }

    public static MainApplication getApplication()
    {
        return _instance;
    }

    public static Context getAppContext()
    {
        return _instance;
    }

    /** The activity that is resumed now, or null. */
    public static Activity getCurrentActivity()
    {
        // Guards against a call made before onCreate, when there is neither an instance nor a
        // lifecycle service.
        return _instance == null ? null : _instance._activityLifecycleService.getCurrentActivity();
    }
}
