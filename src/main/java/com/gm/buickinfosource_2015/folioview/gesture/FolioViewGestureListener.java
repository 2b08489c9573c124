package com.gm.buickinfosource_2015.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gm.buickinfosource_2015.folioview.controller.NavigationController;
import com.gm.buickinfosource_2015.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reading screen's gestures: a horizontal fling across a fifth of the screen turns to the next
 * or previous article (in the folio's binding direction); a single tap goes to the listener that
 * the activity sets.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private final NavigationController _navigationController;
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener;

    @Inject
    public FolioViewGestureListener(NavigationController navigationController)
    {
        _navigationController = navigationController;
    }

    public void setRoot(View root)
    {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener)
    {
        _unhandledOnDoubleTapListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        return _unhandledOnDoubleTapListener != null && _unhandledOnDoubleTapListener.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
    {
        Folio folio = _navigationController.getCurrentFolio();
        if (start == null || _root == null || folio == null || Math.abs(velocityX) <= Math.abs(velocityY)
                || Math.abs(end.getX() - start.getX()) < _root.getWidth() / 5f)
        {
            return false;
        }
        // Swiping to the left turns forward in a left-bound folio, backward in a right-bound one
        int delta = (velocityX < 0) ? 1 : -1;
        if (folio.isRightBinding())
        {
            delta = -delta;
        }
        _navigationController.goToArticle(_navigationController.getCurrentIndex() + delta, false);
        return true;
    }
}
