/*
 * An empty class; it has only the implicit default constructor.
 */
package com.gm.buickinfosource_2015.persistence;

public class UpgradeHelper
{}
