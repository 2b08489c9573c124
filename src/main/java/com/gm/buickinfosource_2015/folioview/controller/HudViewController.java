/*
 * Shows the activity's action bar with its up button and posts a delayed hide on the main looper.
 * The bar goes away five seconds after the last showHud or startHudTimer call. hideHud hides it at
 * once and cancels any pending hide.
 */
package com.gm.buickinfosource_2015.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The heads-up display: the action bar over the folio, hidden again a while after it is shown.
 */
public class HudViewController
{
    /**
     * In milliseconds, the unit postDelayed takes.
     */
    private static final long HUD_TIMEOUT = 5000;

    private final Activity _activity;
    /**
     * Bound to the main looper, so the hide runs on the UI thread whichever thread starts the
     * timer.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Runnable _hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            hideHud();
        }
    };

    public HudViewController(Activity activity)
    {
        _activity = activity;
    }

    public void showHud()
    {
        ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
        startHudTimer();
    }

    public void hideHud()
    {
        _handler.removeCallbacks(_hideRunnable);
        ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
    }

    public boolean hudIsVisible()
    {
        ActionBar actionBar = _activity.getActionBar();
        return actionBar != null && actionBar.isShowing();
    }

    /** Hides the HUD after a while. */
    public void startHudTimer()
    {
        // Removing first restarts the countdown rather than stacking hides, so each call gives a
        // full five seconds.
        _handler.removeCallbacks(_hideRunnable);
        _handler.postDelayed(_hideRunnable, HUD_TIMEOUT);
    }
}
