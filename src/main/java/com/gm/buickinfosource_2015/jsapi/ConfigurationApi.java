/*
 * Tells HTML pages the application ID and versions at init, and answers canOpenURL requests by
 * asking ExternalIntentHandler whether the URL can be handled. Each answer is matched to its
 * request by the callbackId the page sent.
 */
package com.gm.buickinfosource_2015.jsapi;

import android.net.Uri;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.utils.DeviceUtils;
import com.gm.buickinfosource_2015.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {

    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
        this._deviceUtils = deviceUtils;
        this._externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;
        try {
            initJson = new JSONObject();
            JSONObject update = new JSONObject();
            initJson.put("path", getName());
            // The device utilities supply the ID and marketing version; the third field is the
            // viewer version constant in MainApplication.
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            initJson.put("update", update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            initJson = null;
        }
        return initJson;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            final String CAN_OPEN_URL_METHOD = "canOpenURL";
            String method = action.data.getString("method");
            if (method.equals(CAN_OPEN_URL_METHOD)) {
                JSONObject update;
                JSONObject json;
                // url and callbackId are both required. If either key is missing, getString throws
                // and the call only logs the catch-block warning. If either value is empty, no
                // reply is sent at all, so the page's callback is never answered.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                    // The reply has no path key, only an update object; for example, url tel:123
                    // with callbackId 7 sends {update: {callbackId: "7", urlCanBeOpened: <handler
                    // result>}}.
                    json = new JSONObject();
                    update = new JSONObject();
                    update.put("callbackId", callbackId);
                    update.put("urlCanBeOpened", canUrlBeOpened(url));
                    json.put("update", update);
                    sendUpdate(json);
                }
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException ex) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
        }
    }

    /**
     * Returns flag if url can be opened in external application or not
     *
     * @param url the url to check
     * @return Flag if url can be opened in external application or not
     */
    private boolean canUrlBeOpened(String url) {
        // Any exception from parsing or from the handler is swallowed and reported as false, so a
        // malformed URL reads as not openable.
        boolean canBeOpened = false;
        try {
            Uri uri = Uri.parse(url);
            canBeOpened = _externalIntentHandler.canHandleUri(uri);
        } catch (Exception ignored) {
        }
        return canBeOpened;
    }
}
