package com.gm.buickinfosource_2015.jsapi;

import javax.inject.Inject;

/**
 * The "folioDataService" of the reading pages; it answers only its init payload.
 */
public class FolioDataApi extends JsApiService
{
    @Inject
    public FolioDataApi()
    {
    }

    @Override
    public String getName()
    {
        return "folioDataService";
    }
}
