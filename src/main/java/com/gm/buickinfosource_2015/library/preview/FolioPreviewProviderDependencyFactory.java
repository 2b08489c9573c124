/*
 * Declares a public class without members; only its default constructor exists.
 */
package com.gm.buickinfosource_2015.library.preview;

public class FolioPreviewProviderDependencyFactory
{}
