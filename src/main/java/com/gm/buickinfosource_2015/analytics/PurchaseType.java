package com.gm.buickinfosource_2015.analytics;

/**
 * The kind of purchase a page reports as its entitlement category.
 */
public enum PurchaseType
{
    SINGLE,
    SUBSCRIPTION,
    UNKNOWN;

    /** The type named by the string, ignoring case; UNKNOWN for any other string or null. */
    public static PurchaseType fromString(String value)
    {
        for (PurchaseType type : values())
        {
            if (type.name().equalsIgnoreCase(value))
            {
                return type;
            }
        }
        return UNKNOWN;
    }
}
