/*
 * An empty class with no fields or methods of its own.
 */
package com.gm.buickinfosource_2015.signal.collection;

public class SignalingArrayList
{}
