package com.gm.buickinfosource_2015.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.gm.buickinfosource_2015.utils.AssetUtils;

/**
 * The entitlement banner above the covers: the banner page that ships in the assets.
 */
public class EntitlementBannerView extends WebView
{
    public EntitlementBannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadUrl("file:///android_asset/" + AssetUtils.BANNER_PAGE);
    }
}
