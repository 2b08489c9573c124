package com.gm.buickinfosource_2015.jsapi;

import javax.inject.Inject;

/**
 * The "readingService" of the reading pages; it answers only its init payload.
 */
public class ReadingApi extends JsApiService
{
    @Inject
    public ReadingApi()
    {
    }

    @Override
    public String getName()
    {
        return "readingService";
    }
}
