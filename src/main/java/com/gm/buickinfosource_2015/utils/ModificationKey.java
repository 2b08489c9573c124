package com.gm.buickinfosource_2015.utils;

/**
 * An opaque token. A model object holds the key of its owner and accepts changes only from code
 * that presents that same key.
 */
public final class ModificationKey
{
}
