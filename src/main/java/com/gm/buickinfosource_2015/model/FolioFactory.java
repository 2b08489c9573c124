/*
 * Declares an empty public class that has no fields or methods.
 */
package com.gm.buickinfosource_2015.model;

public class FolioFactory
{}
