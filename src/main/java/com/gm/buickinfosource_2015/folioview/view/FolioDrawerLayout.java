package com.gm.buickinfosource_2015.folioview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureDetector;

/**
 * The reading screen: the articles, and over them a drawer at the left (the table of contents).
 * The touches that its views take are shown to the gesture detector too; the others reach it
 * through the activity.
 */
public class FolioDrawerLayout extends FrameLayout
{
    private final View _drawer;
    private final FolioViewGestureDetector _gestureDetector;

    public FolioDrawerLayout(Context context, View content, View drawer, int drawerWidth,
            FolioViewGestureDetector gestureDetector)
    {
        super(context);
        _drawer = drawer;
        _gestureDetector = gestureDetector;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(drawer, new LayoutParams(drawerWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        drawer.setVisibility(View.GONE);
    }

    public boolean isDrawerOpen(int gravity)
    {
        return _drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(int gravity)
    {
        _drawer.setVisibility(View.VISIBLE);
        _drawer.bringToFront();
    }

    public void closeDrawer(int gravity)
    {
        _drawer.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean handled = super.dispatchTouchEvent(event);
        if (handled && !isDrawerOpen(Gravity.LEFT))
        {
            _gestureDetector.onTouchEvent(event);
        }
        return handled;
    }
}
