package com.gm.buickinfosource_2015.jsapi;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects a page's JavaScript with the native services its subclass registers in _services.
 * <p>
 * The page calls {@code window.DpsJsApi.sendAction(JSON.stringify({path: "<service name>", data:
 * {method: ...}}))}. Once the page has loaded, it receives a {@code CustomEvent} of
 * {@link #getJsApiReadyEventType()} whose detail is the array of the services' init payloads; each
 * later update ({"path": ..., "update": ...}) arrives as the detail of an event of
 * {@link #getJsApiActionsEventType()}. The mediator sets the WebView's WebChromeClient.
 */
public abstract class JsApiMediator
{
    public static final String JAVASCRIPT_INTERFACE = "DpsJsApi";

    @Inject ThreadUtils _threadUtils;

    protected final Map<String, JsApiService> _services = new HashMap<String, JsApiService>();
    private final WebView _webView;
    private boolean _pageLoaded = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JsApiMediator(WebView webView)
    {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _webView = webView;
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE);
        // The page's load is followed through the WebChromeClient, so that the view keeps its own
        // WebViewClient.
        _webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                if (newProgress < 100)
                {
                    _pageLoaded = false;
                }
                else if (!_pageLoaded)
                {
                    _pageLoaded = true;
                    activateServices();
                }
            }
        });
    }

    protected abstract String getJsApiReadyEventType();

    protected abstract String getJsApiActionsEventType();

    /**
     * The page's one entry: routes the action {"path": name, "data": {...}} to the service named.
     */
    @JavascriptInterface
    public void sendAction(String actionJson)
    {
        try
        {
            JSONObject action = new JSONObject(actionJson);
            final JsApiService service = _services.get(action.getString("path"));
            if (service == null)
            {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "No service %s", action.getString("path"));
                return;
            }
            final JsApiAction jsApiAction = new JsApiAction(action.getJSONObject("data"));
            _threadUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    service.call(jsApiAction);
                }
            });
        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Bad action from javascript");
        }
    }

    /**
     * Activates every service, which sends its updates here from now on, and sends their init
     * payloads to the page.
     */
    private void activateServices()
    {
        JSONArray payloads = new JSONArray();
        for (JsApiService service : _services.values())
        {
            service._mediator = this;
            JSONObject payload = service.onActivate();
            if (payload != null)
            {
                payloads.put(payload);
            }
        }
        dispatchEvent(getJsApiReadyEventType(), payloads.toString());
    }

    void sendUpdate(JSONObject update)
    {
        dispatchEvent(getJsApiActionsEventType(), update.toString());
    }

    private void dispatchEvent(String type, String detailJson)
    {
        final String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(type)
                + ", {detail: " + detailJson.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "}));";
        _threadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                _webView.evaluateJavascript(script, null);
            }
        });
    }
}
