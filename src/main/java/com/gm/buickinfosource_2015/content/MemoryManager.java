/*
 * Declares an empty public class with no fields or methods.
 */
package com.gm.buickinfosource_2015.content;

public class MemoryManager
{}
