package com.gm.buickinfosource_2015.folioview.controller;

import android.app.Activity;
import android.content.Intent;

import com.gm.buickinfosource_2015.LibraryActivity;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.ScrollPosition;
import com.gm.buickinfosource_2015.signal.Signal;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where the reader is in the current folio (the article in focus, kept in the folio's scroll
 * position) and the positions left by jumps, to go back to.
 */
@Singleton
public class NavigationController
{
    private final Signal<Void> _newPositionSavedSignal = new Signal<Void>();
    private final Signal<Void> _navigatedBackSignal = new Signal<Void>();
    private final Signal<Integer> _positionChangedSignal = new Signal<Integer>();
    private final Deque<Integer> _savedPositions = new ArrayDeque<Integer>();
    private Folio _folio;
    private int _currentIndex;

    @Inject
    public NavigationController()
    {
    }

    /**
     * Starts at the folio's saved position; a right-bound folio read from its beginning starts at
     * its last article.
     */
    public synchronized void setCurrentFolio(Folio folio)
    {
        _folio = folio;
        _savedPositions.clear();
        ScrollPosition position = folio.getScrollPosition();
        int count = folio.getArticles().size();
        if (position.equals(ScrollPosition.BEGINNING) && folio.isRightBinding())
        {
            _currentIndex = Math.max(0, count - 1);
        }
        else
        {
            _currentIndex = Math.max(0, Math.min(position.getFocusIndex(), count - 1));
        }
    }

    public synchronized Folio getCurrentFolio()
    {
        return _folio;
    }

    public synchronized int getCurrentIndex()
    {
        return _currentIndex;
    }

    /**
     * Shows the article; a jump that saves its position can be undone by goToLastSavedPosition.
     */
    public void goToArticle(int index, boolean savePosition)
    {
        synchronized (this)
        {
            if (_folio == null || index == _currentIndex || index < 0 || index >= _folio.getArticles().size())
            {
                return;
            }
            if (savePosition)
            {
                _savedPositions.push(_currentIndex);
            }
            moveTo(index);
        }
        _positionChangedSignal.dispatch(index);
        if (savePosition)
        {
            _newPositionSavedSignal.dispatch(null);
        }
    }

    public synchronized boolean canGoToPreviousReadingPosition()
    {
        return !_savedPositions.isEmpty();
    }

    public void goToLastSavedPosition()
    {
        int index;
        synchronized (this)
        {
            if (_savedPositions.isEmpty())
            {
                return;
            }
            index = _savedPositions.pop();
            moveTo(index);
        }
        _positionChangedSignal.dispatch(index);
        _navigatedBackSignal.dispatch(null);
    }

    private void moveTo(int index)
    {
        _currentIndex = index;
        _folio.setScrollPosition(new ScrollPosition(index));
    }

    /** Leaves the folio for the library. */
    public void gotoLibrary()
    {
        Activity activity = MainApplication.getCurrentActivity();
        if (activity != null)
        {
            Intent intent = new Intent(activity, LibraryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /** Fired with the index of the article moved to. */
    public Signal<Integer> getPositionChangedSignal()
    {
        return _positionChangedSignal;
    }

    public Signal<Void> getNewPositionSavedSignal()
    {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal()
    {
        return _navigatedBackSignal;
    }
}
