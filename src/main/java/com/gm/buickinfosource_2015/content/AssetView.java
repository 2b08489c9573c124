/*
 * Shows the bitmap of one asset, rendered once when the view first gets a real size. onSizeChanged
 * calls load only while the lifecycle delegate is UNLOADED. load marks the view LOADING, calls the
 * Renderer with the view's size on the background executor, and moves back to the UI thread
 * through ThreadUtils. There it sets the bitmap and marks LOADED, even when rendering failed.
 * Listeners of the lifecycle delegate, such as a crossfade parent, react to those state changes.
 */
package com.gm.buickinfosource_2015.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.content.LoadPriority.ContentType;
import com.gm.buickinfosource_2015.content.delegates.ContentLifecycleDelegate;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle.ReadyState;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.foliomodel.Asset;
import com.gm.buickinfosource_2015.signal.SignalFactory;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

/**
 * Shows a raster or PDF asset: once the view has its size, the renderer makes the bitmap in the
 * background and the view is loaded when it shows it.
 */
public class AssetView extends ImageView implements IContent
{
    private final Asset _asset;
    private final Renderer _renderer;
    private final ContentType _contentType;
    private final ContentLifecycleDelegate _lifecycle;
    private final BackgroundExecutor _executor;
    private final ThreadUtils _threadUtils;

    public AssetView(Context context, Asset asset, Renderer renderer, ContentType contentType, SignalFactory signalFactory)
    {
        super(context);
        _asset = asset;
        _renderer = renderer;
        _contentType = contentType;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        // The view is built with a plain constructor, not injected, so it fetches the executor and
        // ThreadUtils from the application graph.
        _executor = MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class);
        _threadUtils = MainApplication.getApplication().getApplicationGraph().get(ThreadUtils.class);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public IContentLifecycle getLifecycleDelegate()
    {
        return _lifecycle;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero width or height never renders. After the first load the state is no longer
        // UNLOADED, so later size changes keep the first bitmap.
        if (width > 0 && height > 0 && _lifecycle.getReadyState() == ReadyState.UNLOADED)
        {
            load(width, height);
        }
    }

    private void load(final int width, final int height)
    {
        // Set before the background work, so a size change during rendering cannot start a second
        // render.
        _lifecycle.setReadyState(ReadyState.LOADING);
        _executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Stays null when render throws, so setImageBitmap(null) leaves the view empty.
                Bitmap bitmap = null;
                try
                {
                    bitmap = _renderer.render(width, height);
                }
                catch (Exception e)
                {
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Could not render %s (%s)", _asset.uri, _contentType);
                }
                final Bitmap rendered = bitmap;
                _threadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A page that cannot be rendered stays blank rather than holding back its article
                        setImageBitmap(rendered);
                        // Marked LOADED even with a null bitmap, so listeners waiting for this
                        // layer still go on.
                        _lifecycle.setReadyState(ReadyState.LOADED);
                    }
                });
            }
        });
    }
}
