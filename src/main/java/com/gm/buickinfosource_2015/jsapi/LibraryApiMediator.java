/*
 * Connects the HTML library page's JavaScript to two native services: the authentication and
 * settings services are put in the mediator's service map under their own names, and the two event
 * type strings name the page's ready and actions events.
 */
package com.gm.buickinfosource_2015.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Mediator between the HTML library's JavaScript and its services.
 */
public class LibraryApiMediator extends JsApiMediator
{
    @Inject AuthenticationApi _authenticationApi;
    @Inject SettingsApi _settingsApi;

    public LibraryApiMediator(WebView webView)
    {
        super(webView);
        // Each service is filed under the name it reports itself, which is the name a page action
        // uses to reach it.
        _services.put(_authenticationApi.getName(), _authenticationApi);
        _services.put(_settingsApi.getName(), _settingsApi);
    }

    @Override
    protected String getJsApiReadyEventType()
    {
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType()
    {
        return "LibraryAPIActions";
    }
}
