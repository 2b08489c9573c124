package com.gm.buickinfosource_2015.jsapi;

import org.json.JSONObject;

/**
 * An action a page sends to a service: the service's own arguments, among them "method".
 */
public class JsApiAction
{
    public JSONObject data;

    public JsApiAction(JSONObject data)
    {
        this.data = data;
    }
}
