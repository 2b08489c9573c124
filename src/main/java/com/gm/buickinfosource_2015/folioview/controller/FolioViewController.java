/*
 * Builds the reading screen and keeps one ArticleViewController in a black container for the
 * navigation controller's current index. The screen is a FolioDrawerLayout that holds the article
 * container and a table-of-contents list, in a drawer three quarters of the screen wide. Tapping a
 * row closes the drawer and calls goToArticle with the position saved. The navigation controller's
 * position-changed signal then returns the new index, and showArticle runs on the UI thread to
 * swap controllers. The handler is added in the constructor and is removed only by onDestroy.
 */
package com.gm.buickinfosource_2015.folioview.controller;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.gm.buickinfosource_2015.content.ContentFactory;
import com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureDetector;
import com.gm.buickinfosource_2015.folioview.toc.TocListAdapter;
import com.gm.buickinfosource_2015.folioview.toc.TocListView;
import com.gm.buickinfosource_2015.folioview.view.FolioDrawerLayout;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

/**
 * The folio on screen: the article in focus, and the table of contents in the drawer. It follows
 * the navigation to other articles.
 */
public class FolioViewController
{
    private final Activity _activity;
    private final Folio _folio;
    private final ContentFactory _contentFactory;
    private final NavigationController _navigationController;
    private final ThreadUtils _threadUtils;
    private final FrameLayout _articleContainer;
    private final FolioDrawerLayout _view;
    /**
     * Null when the index has no article, and after onDestroy.
     */
    private ArticleViewController _articleController;

    /**
     * goToArticle dispatches on its caller's thread, outside its lock, so the handler posts to the
     * UI thread before it touches any view.
     */
    private final Signal.Handler<Integer> _positionChangedHandler = new Signal.Handler<Integer>()
    {
        @Override
        public void onDispatch(final Integer index)
        {
            _threadUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showArticle(index);
                }
            });
        }
    };

    public FolioViewController(Activity activity, Folio folio, ContentFactory contentFactory,
            NavigationController navigationController, ThreadUtils threadUtils,
            FolioViewGestureDetector gestureDetector)
    {
        _activity = activity;
        _folio = folio;
        _contentFactory = contentFactory;
        _navigationController = navigationController;
        _threadUtils = threadUtils;

        _articleContainer = new FrameLayout(activity);
        _articleContainer.setBackgroundColor(Color.BLACK);
        TocListView toc = new TocListView(activity, new TocListAdapter(activity, folio));
        // Multiplying before dividing keeps integer precision; for example, a 1080-pixel-wide
        // screen gives a 810-pixel drawer.
        int drawerWidth = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        _view = new FolioDrawerLayout(activity, _articleContainer, toc, drawerWidth, gestureDetector);
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                _view.closeDrawer(Gravity.LEFT);
                // The row position is the article index, because the adapter lists the folio's
                // articles in order. Passing true pushes the current index so that
                // goToLastSavedPosition can return to it. A tap on the current article's row
                // changes nothing in goToArticle, but the drawer still closes.
                _navigationController.goToArticle(position, true);
            }
        });

        _navigationController.getPositionChangedSignal().add(_positionChangedHandler);
        // The signal fires only on later moves, so the first article is shown directly here.
        showArticle(_navigationController.getCurrentIndex());
    }

    public View getView()
    {
        return _view;
    }

    private void showArticle(int index)
    {
        // An index out of range maps to null, which removes the current article and leaves the
        // container empty.
        Article article = (index >= 0 && index < _folio.getArticles().size()) ? _folio.getArticles().get(index) : null;
        if (_articleController != null)
        {
            // The reference comparison makes a repeated dispatch for the same article a no-op, so
            // its view stays in place.
            if (_articleController.getArticle() == article)
            {
                return;
            }
            // The old controller is destroyed and its view removed before the new one is built, so
            // at most one article controller is alive.
            _articleController.onDestroy();
            _articleContainer.removeAllViews();
            _articleController = null;
        }
        if (article != null)
        {
            _articleController = new ArticleViewController(_activity, article, _contentFactory, _threadUtils);
            _articleContainer.addView(_articleController.getView());
        }
    }

    public void onDestroy()
    {
        // NavigationController is a singleton and outlives this controller, so the handler must be
        // removed or its signal keeps calling back here.
        _navigationController.getPositionChangedSignal().remove(_positionChangedHandler);
        if (_articleController != null)
        {
            _articleController.onDestroy();
            _articleController = null;
        }
    }
}
