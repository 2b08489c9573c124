/*
 * Keeps the handlers for one event type and calls them in order of addition on dispatch. The
 * copy-on-write list lets dispatch walk a snapshot while handlers are added or removed, even from
 * inside a handler. One-shot handlers are also tracked in a concurrent set. Passing a handler
 * already added with add to addOnce marks it one-shot.
 */
package com.gm.buickinfosource_2015.signal;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A typed event. Handlers may be added, removed and dispatched to from any thread; a handler added
 * with addOnce is removed before its first call.
 */
public class Signal<T>
{
    public interface Handler<T>
    {
        void onDispatch(T data);
    }

    private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
    private final Set<Handler<T>> _onceHandlers = ConcurrentHashMap.newKeySet();

    public void add(Handler<T> handler)
    {
        if (handler != null)
        {
            _handlers.addIfAbsent(handler);
        }
    }

    public void addOnce(Handler<T> handler)
    {
        if (handler != null)
        {
            _onceHandlers.add(handler);
            _handlers.addIfAbsent(handler);
        }
    }

    public void remove(Handler<T> handler)
    {
        if (handler != null)
        {
            _handlers.remove(handler);
            _onceHandlers.remove(handler);
        }
    }

    public void dispatch(T data)
    {
        for (Handler<T> handler : _handlers)
        {
            // Removing from the set is the claim: if two threads dispatch at once, only one gets
            // true, so a one-shot handler runs once.
            if (_onceHandlers.remove(handler))
            {
                _handlers.remove(handler);
            }
            else if (!_handlers.contains(handler))
            {
                // Reached for a handler removed after this dispatch took its snapshot; it is
                // skipped, not called.
                continue;
            }
            handler.onDispatch(data);
        }
    }
}
