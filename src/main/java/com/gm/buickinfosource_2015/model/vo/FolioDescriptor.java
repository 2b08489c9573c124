package com.gm.buickinfosource_2015.model.vo;

/**
 * The values that describe a folio in the catalog or in an entitlement. A null field is unknown
 * and leaves the folio's value as it is.
 */
public class FolioDescriptor
{
    public String id;
    public String productId;
    public String title;
    public Boolean isFree;
    public String coverUrl;
    public String downloadUrl;
    public String entitlementType;
    public String subscriberId;
    public String subscriberType;
}
