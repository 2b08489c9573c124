/*
 * Keeps the ready state of one content item and, on each real change, dispatches that content
 * through a signal made by the given factory. Handlers added through addReadyToDisplayHandler hear
 * every change, not only a change to LOADED. Setting the current state again dispatches nothing.
 */
package com.gm.buickinfosource_2015.content.delegates;

import com.gm.buickinfosource_2015.content.IContent;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.signal.SignalFactory;

/**
 * The ready state of one piece of content; a change is dispatched with the content.
 */
public class ContentLifecycleDelegate implements IContentLifecycle
{
    private final IContent _content;
    private final Signal<IContent> _readySignal;
    /**
     * Volatile, so a state set on one thread is seen by getReadyState on another. Every delegate
     * starts as UNLOADED.
     */
    private volatile ReadyState _readyState = ReadyState.UNLOADED;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory)
    {
        _content = content;
        _readySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState()
    {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState)
    {
        // Only a different state dispatches. For example, setting LOADED twice notifies the
        // handlers once.
        if (_readyState != readyState)
        {
            _readyState = readyState;
            _readySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler)
    {
        _readySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler)
    {
        _readySignal.remove(handler);
    }
}
