/*
 * Declares an empty public class with only the implicit default constructor and no other members.
 */
package com.gm.buickinfosource_2015.entitlement;

public class DirectEntitlementService
{}
