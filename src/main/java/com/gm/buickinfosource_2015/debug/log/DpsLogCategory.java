package com.gm.buickinfosource_2015.debug.log;

/**
 * The areas of the app that log, each under its own tag.
 */
public enum DpsLogCategory
{
    ACTIVITY,
    AUTHENTICATION,
    DATABASE,
    FOLIO_CONTROLLER,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    HTML,
    JS_BRIDGE,
    LIBRARY,
    ANALYTICS;

    public String getTag()
    {
        return "Dps." + name();
    }
}
