package com.gm.buickinfosource_2015.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.buickinfosource_2015.content.LoadPriority.ContentType;
import com.gm.buickinfosource_2015.content.delegates.ContentLifecycleDelegate;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle.ReadyState;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.signal.SignalFactory;

/**
 * A page made of layers (a background thumbnail, the page, its full-resolution viewport), each
 * faded in over the ones below once it is loaded. The page is as ready as its readiest layer.
 */
public class CrossfadeView extends FrameLayout implements IContent
{
    private static final int DEFAULT_DURATION = 300;

    private final ContentLifecycleDelegate _lifecycle;
    private final AssetView[] _layers;
    private final int _duration;

    private final Signal.Handler<IContent> _layerHandler = new Signal.Handler<IContent>()
    {
        @Override
        public void onDispatch(IContent layer)
        {
            if (layer.getLifecycleDelegate().getReadyState() == ReadyState.LOADED)
            {
                ((View) layer).animate().alpha(1f).setDuration(_duration);
            }
            updateReadyState();
        }
    };

    /**
     * @param background May be null.
     * @param viewport May be null.
     * @param duration The fade's length in milliseconds; -1 for the default.
     */
    public CrossfadeView(Context context, ContentType contentType, AssetView background, AssetView foreground,
            AssetView viewport, SignalFactory signalFactory, int duration)
    {
        super(context);
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        _layers = new AssetView[] { background, foreground, viewport };
        _duration = (duration < 0 ? DEFAULT_DURATION : duration);
        for (AssetView layer : _layers)
        {
            if (layer != null)
            {
                layer.setAlpha(0f);
                addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                layer.getLifecycleDelegate().addReadyToDisplayHandler(_layerHandler);
            }
        }
    }

    @Override
    public IContentLifecycle getLifecycleDelegate()
    {
        return _lifecycle;
    }

    private void updateReadyState()
    {
        ReadyState state = ReadyState.UNLOADED;
        for (AssetView layer : _layers)
        {
            if (layer != null && layer.getLifecycleDelegate().getReadyState().ordinal() > state.ordinal())
            {
                state = layer.getLifecycleDelegate().getReadyState();
            }
        }
        _lifecycle.setReadyState(state);
    }
}
