/*
 * Wraps an Android GestureDetector around the injected FolioViewGestureListener, so the touches
 * passed to onTouchEvent become its fling and tap callbacks.
 */
package com.gm.buickinfosource_2015.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Feeds the reading screen's touches to its gesture listener.
 */
public class FolioViewGestureDetector
{
    private final GestureDetector _detector;

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener)
    {
        _detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return _detector.onTouchEvent(event);
    }
}
