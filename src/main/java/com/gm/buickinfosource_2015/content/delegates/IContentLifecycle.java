package com.gm.buickinfosource_2015.content.delegates;

import com.gm.buickinfosource_2015.content.IContent;
import com.gm.buickinfosource_2015.signal.Signal;

/**
 * How far a piece of content has loaded; its handlers hear each change.
 */
public interface IContentLifecycle
{
    /** In order: a later state includes the earlier ones. */
    enum ReadyState
    {
        UNLOADED,
        LOADING,
        LOADED
    }

    ReadyState getReadyState();

    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
