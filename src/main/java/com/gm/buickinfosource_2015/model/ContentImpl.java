package com.gm.buickinfosource_2015.model;

import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.ModificationKey;

import java.util.Collections;
import java.util.List;

/**
 * The base of the content model. Each object is owned by the holder of its modification key, and
 * every setter that takes a key refuses any other key.
 */
public abstract class ContentImpl
{
    private ModificationKey modificationKey;

    private final Signal<List<PropertyChange<ContentImpl>>> _changedSignal =
            new Signal<List<PropertyChange<ContentImpl>>>();

    protected ContentImpl(ModificationKey key)
    {
        modificationKey = key;
    }

    /**
     * Hands the object to a new owner; only the current owner's key (null for an object that has
     * none yet) can do so.
     */
    public void setModificationKey(ModificationKey currentKey, ModificationKey newKey)
    {
        checkKey(currentKey);
        modificationKey = newKey;
    }

    protected void checkKey(ModificationKey key)
    {
        if (key != modificationKey)
        {
            throw new IllegalArgumentException(getClass().getSimpleName() + " refuses a foreign modification key");
        }
    }

    public Signal<List<PropertyChange<ContentImpl>>> getChangedSignal()
    {
        return _changedSignal;
    }

    protected void dispatchChange(String propertyName)
    {
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<ContentImpl>(this, propertyName)));
    }
}
