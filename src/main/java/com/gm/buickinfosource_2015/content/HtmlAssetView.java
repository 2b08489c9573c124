/*
 * Shows one HTML asset in a WebView with JavaScript and file access turned on. A WebViewClient
 * sets the lifecycle delegate to LOADING when a page starts and LOADED when it finishes. For
 * trusted content, a ReadingApiMediator is attached to the view. The asset's URI, with the named
 * anchor as its fragment, is loaded from the constructor.
 */
package com.gm.buickinfosource_2015.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gm.buickinfosource_2015.content.LoadPriority.ContentType;
import com.gm.buickinfosource_2015.content.delegates.ContentLifecycleDelegate;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle;
import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle.ReadyState;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.foliomodel.HtmlAsset;
import com.gm.buickinfosource_2015.jsapi.ReadingApiMediator;
import com.gm.buickinfosource_2015.signal.SignalFactory;
import com.gm.buickinfosource_2015.utils.ActivityLifecycleService;

/**
 * An HTML page of an article, opened at the anchor asked for. Trusted content gets the reading
 * JavaScript API.
 */
public class HtmlAssetView extends WebView implements IContent
{
    /**
     * Ready state is driven only by the page callbacks below.
     */
    private final ContentLifecycleDelegate _lifecycle;

    public HtmlAssetView(Context context, HtmlAsset asset, ContentType contentType, String namedAnchor,
            boolean trustedContent, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService)
    {
        super(context);
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // Fires for each page that starts, so a later navigation puts the view back to
                // LOADING.
                _lifecycle.setReadyState(ReadyState.LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                _lifecycle.setReadyState(ReadyState.LOADED);
            }
        });
        if (trustedContent)
        {
            // The mediator is given this view, and this class keeps no reference to it.
            new ReadingApiMediator(this);
        }

        Uri uri = asset.uri;
        if (namedAnchor != null && !namedAnchor.isEmpty())
        {
            uri = uri.buildUpon().fragment(namedAnchor).build();
        }
        DpsLog.v(DpsLogCategory.HTML, "Loading %s (%s)", uri, contentType);
        loadUrl(uri.toString());
    }

    @Override
    public IContentLifecycle getLifecycleDelegate()
    {
        return _lifecycle;
    }
}
