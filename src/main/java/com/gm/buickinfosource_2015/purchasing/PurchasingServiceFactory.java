package com.gm.buickinfosource_2015.purchasing;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the store's purchasing service. No store is installed with this app, so purchasing is not
 * available.
 */
@Singleton
public class PurchasingServiceFactory
{
    @Inject
    public PurchasingServiceFactory()
    {
    }

    /** The purchasing service; null: there is no store. */
    public Object getPurchasingService()
    {
        return null;
    }
}
