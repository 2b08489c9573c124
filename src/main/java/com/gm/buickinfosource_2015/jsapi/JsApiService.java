package com.gm.buickinfosource_2015.jsapi;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native service that a page reaches by its name. The mediator hands it the page's actions
 * ({@link #call}), asks it for its init payload when the page has loaded ({@link #onActivate}) and
 * forwards its updates ({@link #sendUpdate}) to the page.
 */
public abstract class JsApiService
{
    /**
     * The mediator of the page that activated this service last; its updates go there.
     */
    JsApiMediator _mediator = null;

    public abstract String getName();

    /**
     * The payload the page receives when it has loaded: by default the service's path only.
     */
    protected JSONObject getInitJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("path", getName());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }
        return json;
    }

    protected void call(JsApiAction action)
    {
        DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: %s has no methods for javascript", getName());
    }

    /**
     * Called by the mediator once the page has loaded; returns the init payload (null when there
     * is none).
     */
    public JSONObject onActivate()
    {
        return getInitJson();
    }

    /**
     * Sends an update ({"update": {...}}) to the page, under this service's path.
     */
    public void sendUpdate(JSONObject json)
    {
        JsApiMediator mediator = _mediator;
        if (mediator == null || json == null)
        {
            return;
        }
        try
        {
            if (!json.has("path"))
            {
                json.put("path", getName());
            }
            mediator.sendUpdate(json);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Sends an update of one part of this service: {"path": name, "update": {key: {"update": ...}}},
     * the shape of that part in the init payload.
     */
    public void sendUpdate(JSONObject json, String key)
    {
        try
        {
            JSONObject part = new JSONObject();
            part.put("update", json.opt("update"));
            JSONObject update = new JSONObject();
            update.put(key, part);
            JSONObject nested = new JSONObject();
            nested.put("path", getName());
            nested.put("update", update);
            sendUpdate(nested);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
