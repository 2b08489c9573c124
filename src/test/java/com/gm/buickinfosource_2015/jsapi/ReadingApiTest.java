/*
 * Exercises a trusted HtmlAssetView together with the mediator registered as its JavaScript
 * interface. Setup builds the view with services from the application graph, then reports the page
 * as fully loaded, which leads to a ReadingAPIReady event listing the services. lastEvent, which
 * LibraryApiTest also uses, strips the dispatchEvent wrapper from the last evaluated script and
 * returns the JSON detail. The tests cover canOpenURL answers, analytics logging that stops once
 * tracking is turned off, and network changes pushed to the page.
 */
package com.gm.buickinfosource_2015.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.analytics.TrackerService;
import com.gm.buickinfosource_2015.content.HtmlAssetView;
import com.gm.buickinfosource_2015.content.LoadPriority;
import com.gm.buickinfosource_2015.foliomodel.HtmlAsset;
import com.gm.buickinfosource_2015.signal.SignalFactory;
import com.gm.buickinfosource_2015.utils.ActivityLifecycleService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;

/**
 * A trusted HTML page of an article (HtmlAssetView) with its ReadingApiMediator: the page's actions
 * go in through the JavaScript entry, the services' answers come out as the events evaluated in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingApiTest
{
    private Context _context;
    private WebView _webView;
    private JsApiMediator _mediator;

    @Before
    public void loadPage()
    {
        _context = RuntimeEnvironment.getApplication();
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // The true argument marks the page as trusted, which is why a JavaScript interface is
        // registered for it below.
        _webView = new HtmlAssetView(_context, new HtmlAsset(Uri.parse("file:///android_asset/page.html")),
                LoadPriority.ContentType.TILE_FOREGROUND, null, true,
                graph.get(SignalFactory.class), graph.get(ActivityLifecycleService.class));
        _mediator = (JsApiMediator) shadowOf(_webView).getJavascriptInterface(JsApiMediator.JAVASCRIPT_INTERFACE);
        // Reporting the load as complete triggers the ReadingAPIReady event.
        shadowOf(_webView).getWebChromeClient().onProgressChanged(_webView, 100);
    }

    @After
    public void resetAppState() throws Exception
    {
        AppState.reset();
    }

    /** The detail of the last event the page received, which must be of the type given. */
    static String lastEvent(WebView webView, String type)
    {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window.dispatchEvent(new CustomEvent(\"" + type + "\", {detail: ";
        // The assertion message is the whole script, which shows which event actually came last
        // when the type or shape differs.
        assertTrue(script, script.startsWith(prefix) && script.endsWith("}));"));
        // Cuts off the prefix and the closing "}));". For window.dispatchEvent(new
        // CustomEvent("T", {detail: {"a":1}})); this returns {"a":1}.
        return script.substring(prefix.length(), script.length() - "}));".length());
    }

    /**
     * Sends the action and parses the answer. This only works when the action carries a
     * callbackId, because otherwise no new event is evaluated.
     */
    private JSONObject canOpenUrl(String action) throws Exception
    {
        _mediator.sendAction(action);
        return new JSONObject(lastEvent(_webView, "ReadingAPIActions"));
    }

    @Test
    public void aReadingPageAsksWhetherAUrlCanBeOpened() throws Exception
    {
        JSONArray ready = new JSONArray(lastEvent(_webView, "ReadingAPIReady"));
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < ready.length(); i++)
        {
            paths.add(ready.getJSONObject(i).getString("path"));
        }
        // Seven services are announced in the ready event.
        assertEquals(7, paths.size());
        assertTrue(paths.toString(), paths.contains("configurationService") && paths.contains("readingService"));

        // Registers a handler for VIEW intents of this mailto URI, so the package manager can
        // resolve it for canOpenURL.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(_context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:reader@example.com")), mailApp);

        JSONObject answer = canOpenUrl("{\"path\":\"configurationService\",\"data\":{\"method\":\"canOpenURL\","
                + "\"url\":\"mailto:reader@example.com\",\"callbackId\":\"c1\"}}");
        // The answer echoes the callbackId alongside the result.
        assertEquals("{\"callbackId\":\"c1\",\"urlCanBeOpened\":true}", answer.getJSONObject("update").toString());
        assertEquals("configurationService", answer.getString("path"));
    }

    @Test
    public void canOpenUrlWithoutAHandlerOrCallbackId() throws Exception
    {
        JSONObject answer = canOpenUrl("{\"path\":\"configurationService\",\"data\":{\"method\":\"canOpenURL\","
                + "\"url\":\"noapp://x\",\"callbackId\":\"c2\"}}");
        // No app handles the noapp scheme, so the answer is false.
        assertEquals("{\"callbackId\":\"c2\",\"urlCanBeOpened\":false}", answer.getJSONObject("update").toString());

        // Without a callbackId the page gets no answer: the last event stays the one before
        String before = shadowOf(_webView).getLastEvaluatedJavascript();
        _mediator.sendAction("{\"path\":\"configurationService\",\"data\":{\"method\":\"canOpenURL\",\"url\":\"noapp://y\"}}");
        assertEquals(before, shadowOf(_webView).getLastEvaluatedJavascript());
    }

    /**
     * The event JSON is inserted into the action as-is, so each caller must pass well-formed JSON.
     */
    private void track(String method, String event) throws Exception
    {
        _mediator.sendAction("{\"path\":\"analyticsService\",\"data\":{\"method\":\"" + method + "\",\"event\":" + event + "}}");
    }

    @Test
    public void analyticsEventsAreLoggedWhileTrackingIsEnabled() throws Exception
    {
        // The expected log below shows how each call is mapped. "single" becomes
        // purchaseType=SINGLE, and the empty screenId is left out. A purchase complete event
        // without a category logs UNKNOWN. customEvent3 is logged, but customEvent11 is not.
        track("trackPurchaseStart", "{\"variables\":{\"entitlementCategory\":\"single\",\"productId\":\"com.gm.sample1\",\"screenId\":\"\"}}");
        track("trackPurchaseComplete", "{\"variables\":{\"productId\":\"com.gm.sample1\",\"purchasePrice\":\"0.99\",\"customVariable2\":\"x\"}}");
        track("trackCustomEvent", "{\"analyticsEvent\":\"customEvent3\",\"variables\":{\"stackId\":\"s1\"}}");
        track("trackCustomEvent", "{\"analyticsEvent\":\"customEvent11\",\"variables\":{\"stackId\":\"s1\"}}");
        // Once tracking is disabled, the customEvent1 call that follows leaves nothing in the log.
        MainApplication.getApplication().getApplicationGraph().get(TrackerService.class).setTrackerEnabled(false);
        track("trackCustomEvent", "{\"analyticsEvent\":\"customEvent1\",\"variables\":{\"stackId\":\"s2\"}}");

        List<String> logged = new ArrayList<String>();
        // Only messages under the analytics tag are collected, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dps.ANALYTICS"))
        {
            logged.add(item.msg);
        }
        assertEquals("[FOLIO_PURCHASE_START purchaseType=SINGLE productId=com.gm.sample1, "
                + "FOLIO_PURCHASE_COMPLETE purchaseType=UNKNOWN productId=com.gm.sample1 purchasePrice=0.99 customVariable2=x, "
                + "CUSTOM_EVENT3 stackId=s1]", logged.toString());
    }

    @Test
    public void aNetworkChangeReachesThePage() throws Exception
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        JSONObject device = findPayload(new JSONArray(lastEvent(_webView, "ReadingAPIReady")), "deviceService");
        // At first the device is reported online, with purchasing disabled.
        assertTrue(device.getJSONObject("update").getBoolean("isOnline"));
        assertFalse(device.getJSONObject("update").getBoolean("isPurchasingEnabled"));

        // A null active network plus the connectivity broadcast makes the app see no network at
        // all.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        _context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Going offline is pushed to the page with networkType UNKNOWN.
        assertEquals("{\"update\":{\"networkType\":\"UNKNOWN\",\"isOnline\":false},\"path\":\"deviceService\"}",
                lastEvent(_webView, "ReadingAPIActions"));
    }

    /**
     * Returns the first payload with the given path, or fails with the whole array in the message.
     */
    private static JSONObject findPayload(JSONArray payloads, String path) throws Exception
    {
        for (int i = 0; i < payloads.length(); i++)
        {
            if (payloads.getJSONObject(i).getString("path").equals(path))
            {
                return payloads.getJSONObject(i);
            }
        }
        throw new AssertionError(path + " not in " + payloads);
    }
}
