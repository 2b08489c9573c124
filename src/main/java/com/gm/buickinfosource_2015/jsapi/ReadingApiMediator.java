/*
 * Registers the reading-related JS API services in the base mediator's _services map and supplies
 * the two event type strings the base class uses to announce readiness and actions to the page.
 */
package com.gm.buickinfosource_2015.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Mediator that mediates between JS for the reader and the associated slaves
 */
public class ReadingApiMediator extends JsApiMediator
{
    @Inject AnalyticsApi _analyticsApi;
    @Inject ConfigurationApi _configurationApi;
    @Inject DeviceApi _deviceApi;
    @Inject DialogApi _dialogApi;
    @Inject FolioDataApi _folioDataApi;
    @Inject ReadingApi _readingApi;
    @Inject TransactionApi _transactionApi;

    public ReadingApiMediator(WebView webView)
    {
        super(webView);
        // Each service is keyed by its own getName value, so a later put with the same name would
        // replace an earlier entry.
        _services.put(_readingApi.getName(), _readingApi);
        _services.put(_transactionApi.getName(), _transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_folioDataApi.getName(), _folioDataApi);
    }

    @Override
    protected String getJsApiReadyEventType()
    {
        // Ready-event name for this mediator, one of the two names the base class asks subclasses
        // to provide.
        return "ReadingAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType()
    {
        return "ReadingAPIActions";
    }

}
