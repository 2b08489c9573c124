/*
 * Receives analytics calls from HTML pages over the JS bridge and forwards them to TrackerService.
 * call reads a method name and an event object whose variables object supplies string fields.
 * Purchase start and complete both go to trackFolioPurchaseExtra. A custom event is first mapped
 * from its name to one of ten TrackEventType values and then passed to trackCustom. A missing
 * required JSON member ends the call with a logged warning and nothing tracked, and the init JSON
 * tells the page only the service path.
 */
package com.gm.buickinfosource_2015.jsapi;

import com.gm.buickinfosource_2015.analytics.PurchaseType;
import com.gm.buickinfosource_2015.analytics.TrackEventType;
import com.gm.buickinfosource_2015.analytics.TrackerService;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Present Contract between native and DPS HTML pages, to track purchase.
 * Methods to process: trackPurchaseStart, trackPurchaseComplete and trackCustomEvent.
 */
@Singleton
public class AnalyticsApi extends JsApiService {
    /**
     * Set once by the injected constructor and used for every tracked event.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "analyticsService";
    }


    @Override
    protected JSONObject getInitJson() {
        // On a JSONException the error is logged and null is returned instead of a partial object;
        // otherwise the only content is path set to analyticsService.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("path", getName());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            json = null;
        }
        return json;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            final String METHOD_PURCHASE_START_ACTION = "trackPurchaseStart";
            final String METHOD_PURCHASE_COMPLETE_ACTION = "trackPurchaseComplete";
            final String METHOD_CUSTOM_ACTION = "trackCustomEvent";

            // getString and getJSONObject throw JSONException when a member is missing, so method,
            // event and event.variables are all required before any branch runs. A custom event
            // without a variables object is dropped just like a purchase event. An unknown method
            // with no event logs the catch-block warning instead of the unsupported-method one.
            String method = action.data.getString("method");
            JSONObject objEvent = action.data.getJSONObject("event");
            JSONObject objVariables = objEvent.getJSONObject("variables");

            if (method.equals(METHOD_PURCHASE_START_ACTION)) {
                // optString returns an empty string for absent keys, so every forwarded field is a
                // non-null string; the two null arguments are passed literally. The start event
                // passes an empty string in the slot where the complete event forwards
                // purchasePrice.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(objVariables.optString("entitlementCategory")),
                        objVariables.optString("productId"),
                        "",
                        objVariables.optString("folioManifestId"),
                        "",
                        null, null,
                        objVariables.optString("screenId"),
                        objVariables.optString("stackId"),
                        objVariables.optString("stackTitle"),
                        objVariables.optString("customVariable1"),
                        objVariables.optString("customVariable2"),
                        objVariables.optString("customVariable3"),
                        objVariables.optString("customVariable4"),
                        objVariables.optString("customVariable5"),
                        objVariables.optString("customVariable6"),
                        objVariables.optString("customVariable7"),
                        objVariables.optString("customVariable8"),
                        objVariables.optString("customVariable9"),
                        objVariables.optString("customVariable10"));

            } else if (method.equals(METHOD_PURCHASE_COMPLETE_ACTION)) {
                // Same argument list as the start event except the sixth argument, which carries
                // purchasePrice from variables.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(objVariables.optString("entitlementCategory")),
                        objVariables.optString("productId"),
                        "",
                        objVariables.optString("folioManifestId"),
                        objVariables.optString("purchasePrice"),
                        null, null,
                        objVariables.optString("screenId"),
                        objVariables.optString("stackId"),
                        objVariables.optString("stackTitle"),
                        objVariables.optString("customVariable1"),
                        objVariables.optString("customVariable2"),
                        objVariables.optString("customVariable3"),
                        objVariables.optString("customVariable4"),
                        objVariables.optString("customVariable5"),
                        objVariables.optString("customVariable6"),
                        objVariables.optString("customVariable7"),
                        objVariables.optString("customVariable8"),
                        objVariables.optString("customVariable9"),
                        objVariables.optString("customVariable10"));

            } else if (method.equals(METHOD_CUSTOM_ACTION)) {
                // analyticsEvent is read from the event object itself, not from variables; when it
                // is absent it comes back as an empty string, which maps to no type.
                String analyticsEvent = objEvent.optString("analyticsEvent");
                TrackEventType eventType = getCustomEventType(analyticsEvent);

                // Unrecognized names are dropped with no log entry; for example customEvent11
                // gives null here and nothing is tracked. trackCustom takes no purchase type,
                // unlike the purchase branches.
                if (eventType != null) {
                    _trackerService.trackCustom(eventType,
							objVariables.optString("productId"),
                            objVariables.optString("folioManifestId"),
                            objVariables.optString("purchasePrice"),
                            objVariables.optString("screenId"),
                            objVariables.optString("stackId"),
                            objVariables.optString("stackTitle"),
                            objVariables.optString("customVariable1"),
                            objVariables.optString("customVariable2"),
                            objVariables.optString("customVariable3"),
                            objVariables.optString("customVariable4"),
                            objVariables.optString("customVariable5"),
                            objVariables.optString("customVariable6"),
                            objVariables.optString("customVariable7"),
                            objVariables.optString("customVariable8"),
                            objVariables.optString("customVariable9"),
                            objVariables.optString("customVariable10"));
                }
            } else {
                // Reached only after method, event and variables have all parsed, so this warning
                // means the method name itself is unknown.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException ex) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
        }
    }

    /**
     * Maps customEvent1 through customEvent10 by exact, case-sensitive comparison, for example
     * customEvent3 to CUSTOM_EVENT3; null, an empty string, CustomEvent3 or any other text returns
     * null.
     */
    private TrackEventType getCustomEventType(String analyticsEvent) {
        TrackEventType type = null;
        if (analyticsEvent != null) {
            if (analyticsEvent.equals("customEvent1")) {
                type = TrackEventType.CUSTOM_EVENT1;
            } else if (analyticsEvent.equals("customEvent2")) {
                type = TrackEventType.CUSTOM_EVENT2;
            } else if (analyticsEvent.equals("customEvent3")) {
                type = TrackEventType.CUSTOM_EVENT3;
            } else if (analyticsEvent.equals("customEvent4")) {
                type = TrackEventType.CUSTOM_EVENT4;
            } else if (analyticsEvent.equals("customEvent5")) {
                type = TrackEventType.CUSTOM_EVENT5;
            } else if (analyticsEvent.equals("customEvent6")) {
                type = TrackEventType.CUSTOM_EVENT6;
            } else if (analyticsEvent.equals("customEvent7")) {
                type = TrackEventType.CUSTOM_EVENT7;
            } else if (analyticsEvent.equals("customEvent8")) {
                type = TrackEventType.CUSTOM_EVENT8;
            } else if (analyticsEvent.equals("customEvent9")) {
                type = TrackEventType.CUSTOM_EVENT9;
            } else if (analyticsEvent.equals("customEvent10")) {
                type = TrackEventType.CUSTOM_EVENT10;
            }
        }
        return type;
    }

}
