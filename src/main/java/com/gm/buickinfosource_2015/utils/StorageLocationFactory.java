/*
 * An empty class with no fields or methods of its own.
 */
package com.gm.buickinfosource_2015.utils;

public class StorageLocationFactory
{}
