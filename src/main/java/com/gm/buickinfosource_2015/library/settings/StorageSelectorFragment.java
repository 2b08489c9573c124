/*
 * Declares a public class with no members; it holds no state and defines no operations.
 */
package com.gm.buickinfosource_2015.library.settings;

public class StorageSelectorFragment
{}
