package com.gm.buickinfosource_2015.entitlement.exceptions;

/**
 * The entitlement service could not sign in or could not tell the entitlements.
 */
public class EntitlementException extends Exception
{
    public EntitlementException(String message)
    {
        super(message);
    }

    public EntitlementException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
