package com.gm.buickinfosource_2015.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.gm.buickinfosource_2015.LibraryActivity;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.jsapi.LibraryApiMediator;

import javax.inject.Inject;

/**
 * The HTML library: a WebView on the page the setting "HtmlLibraryUrl" names, whose JavaScript
 * reaches the library's services through a LibraryApiMediator.
 */
public class HtmlLibraryView extends WebView
{

    @Inject SettingsService _settingsService;

    public HtmlLibraryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        new LibraryApiMediator(this);
        String url = _settingsService.getString(LibraryActivity.HTML_LIBRARY_URL);
        if (url != null)
        {
            loadUrl(url);
        }
    }
}
