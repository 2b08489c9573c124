package com.gm.buickinfosource_2015.jsapi;

import javax.inject.Inject;

/**
 * The "transactionService" of the reading pages; it answers only its init payload.
 */
public class TransactionApi extends JsApiService
{
    @Inject
    public TransactionApi()
    {
    }

    @Override
    public String getName()
    {
        return "transactionService";
    }
}
