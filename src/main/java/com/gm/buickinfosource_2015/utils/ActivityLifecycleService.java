/*
 * Tracks the foreground activity by recording it on resume and clearing it on pause; the other
 * lifecycle callbacks do nothing. It receives events only after it has been registered as the
 * application's lifecycle callbacks, and getCurrentActivity returns null while no activity is
 * resumed.
 */
package com.gm.buickinfosource_2015.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the activities' lifecycles and keeps the one that is resumed.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks
{
    private Activity _currentActivity;

    @Inject
    public ActivityLifecycleService()
    {
    }

    public Activity getCurrentActivity()
    {
        return _currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        // A pause from an activity that is no longer the current one leaves the newer activity in
        // place.
        if (_currentActivity == activity)
        {
            _currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
