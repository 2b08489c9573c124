/*
 * Declares an empty public class with no fields or methods.
 */
package com.adobe.reader;

public class ARApp
{}
