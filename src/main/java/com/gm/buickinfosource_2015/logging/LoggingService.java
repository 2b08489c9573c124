/*
 * Declares a public class that declares nothing beyond its implicit default constructor.
 */
package com.gm.buickinfosource_2015.logging;

public class LoggingService
{}
