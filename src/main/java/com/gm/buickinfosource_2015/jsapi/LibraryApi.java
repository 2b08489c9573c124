/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.gm.buickinfosource_2015.jsapi;

public class LibraryApi
{}
