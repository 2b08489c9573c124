package com.gm.buickinfosource_2015.entitlement;

/**
 * The right of the user to a product, as the entitlement service tells it.
 */
public class Entitlement
{
    public String productId;
    public String type;
    public String subscriberId;
    public String subscriberType;
}
