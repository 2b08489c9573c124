/*
 * Tests ContentReadyHandler, which watches the ready states of a list of pages and tells a
 * listener to show or hide the content under a key. The test class is itself the listener: it
 * records each call as a string in _calls, so a sequence of callbacks can be compared as one list.
 * Each Page is a minimal IContent whose ContentLifecycleDelegate lets the test set its ready state
 * directly. AppState is reset after each test.
 */
package com.gm.buickinfosource_2015.content;

import static org.junit.Assert.assertEquals;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.content.delegates.ContentLifecycleDelegate;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle.ReadyState;
import com.gm.buickinfosource_2015.signal.SignalFactory;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An article's pages are shown when all of them are loaded, and hidden when one falls back.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentReadyHandlerTest implements ContentReadyHandler.ContentReadyListener
{
    /**
     * Listener calls are kept in order as "show <key>" or "hide <key>".
     */
    private final List<String> _calls = new ArrayList<String>();
    private final ThreadUtils _threadUtils = MainApplication.getApplication().getApplicationGraph().get(ThreadUtils.class);

    @After
    public void resetAppState() throws Exception
    {
        AppState.reset();
    }

    private static class Page implements IContent
    {
        /**
         * Each page gets its own new SignalFactory rather than the application's.
         */
        final ContentLifecycleDelegate lifecycle = new ContentLifecycleDelegate(this, new SignalFactory());

        @Override
        public IContentLifecycle getLifecycleDelegate()
        {
            return lifecycle;
        }
    }

    @Override
    public void onShowContent(Object key)
    {
        _calls.add("show " + key);
    }

    @Override
    public void onHideContent(Object key)
    {
        _calls.add("hide " + key);
    }

    @Test
    public void pagesAreShownWhenAllAreLoadedAndHiddenWhenOneIsNot()
    {
        Page a = new Page();
        Page b = new Page();
        // With LOADED as the target state, a show only follows once every page has reached it.
        ContentReadyHandler handler = new ContentReadyHandler("k", Arrays.<IContent>asList(a, b), this,
                ReadyState.LOADED, _threadUtils);
        a.lifecycle.setReadyState(ReadyState.LOADED);
        b.lifecycle.setReadyState(ReadyState.LOADING);
        // Page a is LOADED but b is still LOADING, so nothing is shown yet.
        assertEquals(Collections.emptyList(), _calls);

        b.lifecycle.setReadyState(ReadyState.LOADED);
        a.lifecycle.setReadyState(ReadyState.LOADING);
        b.lifecycle.setReadyState(ReadyState.UNLOADED);
        // Three state changes yield exactly one show and one hide. The show comes when both pages
        // are LOADED, then a single hide once they are no longer all loaded.
        assertEquals(Arrays.asList("show k", "hide k"), _calls);

        // Disabled, it hears nothing; enabled again, it reads the states afresh
        handler.setEnabled(false);
        a.lifecycle.setReadyState(ReadyState.LOADED);
        b.lifecycle.setReadyState(ReadyState.LOADED);
        // Still two entries: no callback arrives while the handler is disabled, though both pages
        // became LOADED.
        assertEquals(2, _calls.size());
        handler.setEnabled(true);
        // Re-enabling checks the current states at once. Both pages are LOADED, so a show is
        // issued with no new state change.
        assertEquals(Arrays.asList("show k", "hide k", "show k"), _calls);
    }

    @Test
    public void noPagesAreShownAtOnce()
    {
        // With no pages, the all-loaded condition holds trivially, so the show is sent from the
        // constructor itself.
        new ContentReadyHandler("empty", Collections.<IContent>emptyList(), this, ReadyState.LOADED, _threadUtils);
        assertEquals(Arrays.asList("show empty"), _calls);
    }
}
