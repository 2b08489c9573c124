/*
 * Shows an article as a vertical ScrollView of pages, with one content view per tile, each page
 * laid out by PagesLayout at one page height. Pages are built from the article's tiles at
 * construction when there are any. They are rebuilt on the UI thread each time the article signals
 * a tiles change. Each build hides the pages and hands the new contents to a ContentReadyHandler
 * with this controller as its listener. Its show and hide callbacks switch the pages' visibility.
 * onDestroy has to be called to unsubscribe from the article and to destroy pages that are
 * WebViews.
 */
package com.gm.buickinfosource_2015.folioview.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.gm.buickinfosource_2015.content.ContentFactory;
import com.gm.buickinfosource_2015.content.ContentReadyHandler;
import com.gm.buickinfosource_2015.content.IContent;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle.ReadyState;
import com.gm.buickinfosource_2015.foliomodel.Tile;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.ContentImpl;
import com.gm.buickinfosource_2015.model.PropertyChange;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One article on screen: its pages, each a screen high, one under the other. The pages are made
 * once the folio's parse has read the article's tiles, and shown once all of them are loaded.
 */
public class ArticleViewController implements ContentReadyHandler.ContentReadyListener
{
    private final Context _context;
    private final Article _article;
    private final ContentFactory _contentFactory;
    private final ThreadUtils _threadUtils;
    private final ScrollView _view;
    private final PagesLayout _pages;
    /**
     * Null until the first build. It is replaced on each rebuild, after the previous handler is
     * switched off.
     */
    private ContentReadyHandler _readyHandler;
    /**
     * The contents of the current build, kept so that onDestroy can reach its WebViews.
     */
    private List<IContent> _contents = new ArrayList<IContent>();

    private final Signal.Handler<List<PropertyChange<ContentImpl>>> _articleChangedHandler =
            new Signal.Handler<List<PropertyChange<ContentImpl>>>()
            {
                @Override
                public void onDispatch(List<PropertyChange<ContentImpl>> changes)
                {
                    // Every change named tiles posts its own rebuild, so a list with two such
                    // changes rebuilds twice.
                    for (PropertyChange<ContentImpl> change : changes)
                    {
                        if ("tiles".equals(change.getPropertyName()))
                        {
                            // The signal may dispatch off the UI thread, and buildPages changes
                            // views, so the rebuild is posted to the UI thread.
                            _threadUtils.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    buildPages();
                                }
                            });
                        }
                    }
                }
            };

    public ArticleViewController(Context context, Article article, ContentFactory contentFactory, ThreadUtils threadUtils)
    {
        _context = context;
        _article = article;
        _contentFactory = contentFactory;
        _threadUtils = threadUtils;
        _pages = new PagesLayout(context);
        // Pages stay hidden until the ready handler reports their contents as loaded.
        _pages.setVisibility(View.INVISIBLE);
        _view = new ScrollView(context);
        _view.addView(_pages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The controller subscribes before checking the tiles. Tiles that arrive later still
        // trigger a build, and tiles that are already present are built at once.
        article.getChangedSignal().add(_articleChangedHandler);
        if (!article.getTiles().isEmpty())
        {
            buildPages();
        }
    }

    public View getView()
    {
        return _view;
    }

    public Article getArticle()
    {
        return _article;
    }

    private void buildPages()
    {
        // The old ready handler is switched off before the pages it watches are removed.
        if (_readyHandler != null)
        {
            _readyHandler.setEnabled(false);
        }
        _pages.removeAllViews();
        _pages.setVisibility(View.INVISIBLE);
        // A new list is made, not the old one cleared, so the ready handler of the previous build
        // keeps its own list.
        _contents = new ArrayList<IContent>();
        for (Tile tile : _article.getTiles())
        {
            IContent content = _contentFactory.contentForTile(_article, tile, _context);
            // A tile with no content from the factory gets no page, so the page count can be lower
            // than the tile count.
            if (content != null)
            {
                _contents.add(content);
                // Every content has to be a View, or this cast throws.
                _pages.addView((View) content);
            }
        }
        // The article id is the key passed to the listener callbacks, and LOADED is the state the
        // contents have to reach.
        _readyHandler = new ContentReadyHandler(_article.getId(), _contents, this, ReadyState.LOADED, _threadUtils);
    }

    @Override
    public void onShowContent(Object key)
    {
        _pages.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideContent(Object key)
    {
        _pages.setVisibility(View.INVISIBLE);
    }

    public void onDestroy()
    {
        // Unsubscribing first means no further tiles change can post a rebuild during teardown.
        _article.getChangedSignal().remove(_articleChangedHandler);
        if (_readyHandler != null)
        {
            _readyHandler.setEnabled(false);
        }
        // HTML pages hold a WebView and its JavaScript bridge until destroyed
        for (IContent content : _contents)
        {
            if (content instanceof WebView)
            {
                ((WebView) content).destroy();
            }
        }
    }

    /**
     * Stacks its children, each as wide and as high as the screen that the scroll view offers.
     */
    private static class PagesLayout extends ViewGroup
    {
        PagesLayout(Context context)
        {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The scroll view's height spec gives one page's height, which is the visible screen.
            int pageHeight = MeasureSpec.getSize(heightMeasureSpec);
            // When the parent offers a height of 0, each page is made square. For example, a width
            // of 1080 gives pages 1080 high.
            if (pageHeight == 0)
            {
                pageHeight = width;
            }
            for (int i = 0; i < getChildCount(); i++)
            {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
            }
            // The total height is one page per child. For example, three pages 1920 high measure
            // 5760.
            setMeasuredDimension(width, pageHeight * getChildCount());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom)
        {
            int y = 0;
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                // Children are stacked from the top of this layout, each starting where the
                // previous one ends. The layout bounds passed in are not used.
                child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
                y += child.getMeasuredHeight();
            }
        }
    }
}
