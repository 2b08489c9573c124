package com.gm.buickinfosource_2015.jsapi;

import javax.inject.Inject;

/**
 * The "dialogService" of the reading pages; it answers only its init payload.
 */
public class DialogApi extends JsApiService
{
    @Inject
    public DialogApi()
    {
    }

    @Override
    public String getName()
    {
        return "dialogService";
    }
}
