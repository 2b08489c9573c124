/*
 * Keeps whether analytics tracking is on in the private "analytics" shared preferences, and
 * signals each change of that flag. Both tracking methods collect named variables in a fixed order
 * through putScreenVariables, then hand them to track. track writes nothing while tracking is off.
 * Otherwise it logs the event name followed by each non-empty variable as key=value.
 */
package com.gm.buickinfosource_2015.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.signal.SignalFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks analytics events while the user allows it. The analytics backend is not part of this app:
 * a tracked event and its non-empty variables are written to the log.
 */
@Singleton
public class TrackerService
{
    static final String PREFERENCES_NAME = "analytics";
    static final String TRACKER_ENABLED_KEY = "trackerEnabled";

    private final SharedPreferences _preferences;
    private final Signal<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(Context context, SignalFactory signalFactory)
    {
        _preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled()
    {
        // Tracking counts as on until the flag is first stored as false.
        return _preferences.getBoolean(TRACKER_ENABLED_KEY, true);
    }

    /** Keeps the flag and dispatches it when it changes. */
    public void setTrackerEnabled(boolean enabled)
    {
        // Setting the same value neither writes nor dispatches, so listeners only hear real
        // changes.
        if (enabled != getTrackerEnabled())
        {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so getTrackerEnabled already returns the new value.
            _preferences.edit().putBoolean(TRACKER_ENABLED_KEY, enabled).apply();
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    public Signal<Boolean> getTrackerEnabledSignal()
    {
        return _trackerEnabledSignal;
    }

    public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType,
            String productId, String folioTitle, String folioManifestId, String purchasePrice,
            String articleId, String articleTitle, String screenId, String stackId,
            String stackTitle, String... customVariables)
    {
        // A LinkedHashMap keeps insertion order, so the log lists variables in the order they are
        // put here.
        Map<String, Object> variables = new LinkedHashMap<String, Object>();
        variables.put("purchaseType", purchaseType);
        variables.put("productId", productId);
        variables.put("folioTitle", folioTitle);
        variables.put("folioManifestId", folioManifestId);
        variables.put("purchasePrice", purchasePrice);
        variables.put("articleId", articleId);
        variables.put("articleTitle", articleTitle);
        putScreenVariables(variables, screenId, stackId, stackTitle, customVariables);
        track(eventType, variables);
    }

    public void trackCustom(TrackEventType eventType, String productId, String folioManifestId,
            String purchasePrice, String screenId, String stackId, String stackTitle,
            String... customVariables)
    {
        Map<String, Object> variables = new LinkedHashMap<String, Object>();
        variables.put("productId", productId);
        variables.put("folioManifestId", folioManifestId);
        variables.put("purchasePrice", purchasePrice);
        putScreenVariables(variables, screenId, stackId, stackTitle, customVariables);
        track(eventType, variables);
    }

    private void putScreenVariables(Map<String, Object> variables, String screenId, String stackId,
            String stackTitle, String[] customVariables)
    {
        variables.put("screenId", screenId);
        variables.put("stackId", stackId);
        variables.put("stackTitle", stackTitle);
        // Numbering starts at 1: customVariables "a", "b" add customVariable1=a and
        // customVariable2=b, and no varargs add none.
        for (int i = 0; i < customVariables.length; i++)
        {
            variables.put("customVariable" + (i + 1), customVariables[i]);
        }
    }

    private void track(TrackEventType eventType, Map<String, Object> variables)
    {
        // Checked only here, so the variable map is still built while tracking is off.
        if (!getTrackerEnabled())
        {
            return;
        }
        StringBuilder text = new StringBuilder(eventType.name());
        for (Map.Entry<String, Object> variable : variables.entrySet())
        {
            Object value = variable.getValue();
            // Drops null and empty values. trackCustom(CUSTOM_EVENT1, "p1", null, "", ...) logs
            // "CUSTOM_EVENT1 productId=p1" plus any later non-empty values, and
            // PurchaseType.UNKNOWN logs as purchaseType=UNKNOWN.
            if (value != null && value.toString().length() > 0)
            {
                text.append(' ').append(variable.getKey()).append('=').append(value);
            }
        }
        // The text is passed as an argument to "%s" rather than as the format, so a percent sign
        // in a value is printed as it is.
        DpsLog.d(DpsLogCategory.ANALYTICS, "%s", text);
    }
}
