/*
 * Tracks a fixed list of content items against a target ReadyState and tells a listener when the
 * whole list becomes ready and when it stops being ready. Each item's lifecycle delegate calls
 * back into onDispatch, which sorts that item into the pending or ready set on the UI thread.
 * updateContentShown then decides whether the shown state has changed. setEnabled detaches from
 * and reattaches to every delegate, rebuilding both sets on re-enable. Listener calls are made
 * only when the shown state changes, never twice in a row for the same state.
 */
package com.gm.buickinfosource_2015.content;

import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle.ReadyState;
import com.gm.buickinfosource_2015.content.overlays.IOverlayView;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Calls a listener when all content reaches the required ready state, and again
 * when some of it falls back below that state.
 */
public class ContentReadyHandler implements Signal.Handler<IContent>
{
    public interface ContentReadyListener
    {
        public void onShowContent(Object key);
        public void onHideContent(Object key);
    }

    private final Object _key;
    private final ThreadUtils _threadUtils;
    private final ContentReadyListener _listener;
    private final List<IContent> _contentList;
    private final ReadyState _readyState;
    /**
     * Readiness is judged by enum position: an item counts as ready when its state's ordinal is at
     * least this one. For example, with a target at ordinal 2, an item at ordinal 3 is ready and
     * one at ordinal 1 is pending. This relies on ReadyState constants being declared in ascending
     * order.
     */
    private final int _readyStateOrdinal;
    private final Set<IContent> _pendingContent = new HashSet<IContent>();
    /**
     * Only the pending set decides showing or hiding; this set supplies the ready count in the log
     * line.
     */
    private final Set<IContent> _readyContent = new HashSet<IContent>();
    private boolean _enabled = true;
    /**
     * Remembers the last state reported to the listener so that show and hide fire only on a
     * change.
     */
    private boolean _contentShown = false;

    public ContentReadyHandler(Object key, List<IContent> contentList,
                               ContentReadyListener listener, ReadyState readyState,
                               ThreadUtils threadUtils)
    {
        _threadUtils = threadUtils;
        _key = key;
        _listener = listener;
        _contentList = contentList;
        _readyState = readyState;
        _readyStateOrdinal = readyState.ordinal();

        for (IContent content : contentList)
        {
            ReadyState state = content.getLifecycleDelegate().getReadyState();
            if (state.ordinal() >= _readyStateOrdinal)
            {
                _readyContent.add(content);
            }
            else
            {
                _pendingContent.add(content);
            }
            // Registering after sorting the item means each later state change reaches onDispatch,
            // which re-sorts it.
            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }

        // This can call onShowContent before the constructor returns, for example when every item
        // is already ready or the list is empty.
        updateContentShown();
    }

    public void setEnabled(boolean enabled)
    {
        if (_enabled != enabled)
        {
            _enabled = enabled;

            for (IContent content : _contentList)
            {
                if (_enabled)
                {
                    ReadyState state = content.getLifecycleDelegate().getReadyState();
                    if (state.ordinal() >= _readyStateOrdinal)
                    {
                        _readyContent.add(content);
                        _pendingContent.remove(content);
                    }
                    else
                    {
                        _pendingContent.add(content);
                        _readyContent.remove(content);
                    }
                    content.getLifecycleDelegate().addReadyToDisplayHandler(this);
                }
                else
                {
                    // Disabling drops the callbacks and empties both sets, but it neither calls
                    // onHideContent nor resets _contentShown. After re-enabling, only a change
                    // from that remembered state reaches the listener.
                    content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
                    _pendingContent.clear();
                    _readyContent.clear();
                }
            }

            if (_enabled)
            {
                updateContentShown();
            }
        }
    }

    @Override
    public void onDispatch(final IContent data)
    {
        if (!_threadUtils.isMainThread())
        {
            // Callbacks from other threads are re-posted and re-run on the UI thread, so the
            // enabled check and the set updates take place only on the main thread.
            _threadUtils.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    onDispatch(data);
                }
            });
        }
        else if (_enabled == true)
        {

            final ReadyState readyState = data.getLifecycleDelegate().getReadyState();
            if (readyState.ordinal() >= _readyStateOrdinal)
            {
                _readyContent.add(data);
                _pendingContent.remove(data);
            }
            else
            {
                _pendingContent.add(data);
                _readyContent.remove(data);
            }

            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s",
                    _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(),
                    (data instanceof IOverlayView ? ((IOverlayView)data).getData().id : null));

            updateContentShown();
        }
    }

    private void updateContentShown()
    {
        // An empty pending set means every tracked item has reached the target state.
        if (_pendingContent.isEmpty())
        {
            if (!_contentShown)
            {
                _contentShown = true;
                _listener.onShowContent(_key);
            }
        }
        else
        {
            if (_contentShown)
            {
                _contentShown = false;
                _listener.onHideContent(_key);
            }
        }
    }
}
