/*
 * Exposes the analytics tracking setting to JavaScript under the name settingsService. getInitJson
 * builds the initial state from the tracker's current enabled flag. call opens the native settings
 * screen when JavaScript asks for displaySettingsDialog. onActivate subscribes to the
 * tracker-enabled signal so that later changes are pushed through sendUpdate. The _changeHandler
 * field is shared across activations, and each activation swaps the old handler for a new one.
 */
package com.gm.buickinfosource_2015.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.analytics.TrackerService;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.library.settings.SettingsActivity;
import com.gm.buickinfosource_2015.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends JsApiService
{
    private TrackerService _trackerService;
    /**
     * Holds the handler registered by the latest onActivate so the next activation can remove it;
     * it is null until the first activation.
     */
    private Signal.Handler<Boolean> _changeHandler = null;

    @Inject
    public SettingsApi(TrackerService trackerService)
    {
        _trackerService = trackerService;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.gm.buickinfosource_2015.jsapi.JsApiService#getName()
     */
    @Override
    public String getName()
    {
        return "settingsService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject settingsObject = null;
        try
        {
            // Example with tracking enabled:
            // {"path":"settingsService","update":{"analytics":{"update":{"isEnabled":true,"isSupported":true}}}}.
            settingsObject = new JSONObject();
            JSONObject settingsUpdateObject = new JSONObject();
            settingsObject.put("path", getName());

            JSONObject settingsDetails = new JSONObject();
            settingsDetails.put("isEnabled", _trackerService.getTrackerEnabled());
            // isSupported is a constant true; only isEnabled reflects the tracker state.
            settingsDetails.put("isSupported", true);

            JSONObject settingsOutgoingObject = new JSONObject();
            settingsOutgoingObject.put("update", settingsDetails);

            settingsUpdateObject.put("analytics", settingsOutgoingObject);

            settingsObject.put("update", settingsUpdateObject);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // On any JSON failure the method returns null instead of a partly built object.
            settingsObject = null;
        }
        return settingsObject;

    }

    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            // getString throws JSONException when "method" is absent, which the catch below logs
            // as a warning; any other method name is logged and ignored.
            String method = action.data.getString("method");
            if (method.equals("displaySettingsDialog"))
            {
                Activity currentActivity = MainApplication.getCurrentActivity();
                Intent settingsIntent = new Intent(currentActivity, SettingsActivity.class);
                // Reorder-to-front brings a SettingsActivity that is already in the task to the
                // front rather than stacking a second one; the request code 0 is passed to
                // startActivityForResult.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                currentActivity.startActivityForResult(settingsIntent, 0);
            }
            else
            {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }

    }

    @Override
    public JSONObject onActivate()
    {
        // Push changes of the tracker enabled state to javascript; the last activation's handler
        // goes first.
        _trackerService.getTrackerEnabledSignal().remove(_changeHandler);
        _changeHandler = new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean trackerEnabled)
            {
                // The pushed update is flatter than the init JSON: the "analytics" level goes to
                // sendUpdate as a separate argument and isSupported is omitted. For example,
                // disabling tracking sends {"path":"settingsService","update":{"isEnabled":false}}
                // with "analytics".
                JSONObject settingsObject = new JSONObject();
                JSONObject settingsDetails = new JSONObject();
                try
                {
                    settingsObject.put("path", SettingsApi.this.getName());
                    settingsDetails.put("isEnabled", trackerEnabled);
                    settingsObject.put("update", settingsDetails);
                    SettingsApi.this.sendUpdate(settingsObject, "analytics");
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };

        // Only the most recent activation's handler is registered.
        _trackerService.getTrackerEnabledSignal().add(_changeHandler);

        // The base class result is returned unchanged; this override only adds the signal
        // subscription.
        return super.onActivate();
    }

}
