package com.gm.buickinfosource_2015.model;

/**
 * Tells that a named property of a source object changed.
 */
public class PropertyChange<T>
{
    private final T _source;
    private final String _propertyName;

    public PropertyChange(T source, String propertyName)
    {
        _source = source;
        _propertyName = propertyName;
    }

    public String getPropertyName()
    {
        return _propertyName;
    }
}
