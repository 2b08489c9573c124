/*
 * An empty public class with no fields, constructors or methods.
 */
package com.gm.buickinfosource_2015.content.delegates;

public class ContentLifecycleDelegateFactory
{}
