package com.gm.buickinfosource_2015.library.preview;

/**
 * The priority of a cover load: why it loads, and its place in the order of the loads asked for.
 */
public class PreviewLoadPriority
{
    public enum LoadReason
    {
        IN_VIEW
    }

    /**
     * Hands out the priorities of one reason, each later one after the one before.
     */
    public static class PreviewLoadPriorityGenerator
    {
        private final LoadReason _reason;
        private int _sequence = 0;

        public PreviewLoadPriorityGenerator(LoadReason reason)
        {
            _reason = reason;
        }

        public synchronized PreviewLoadPriority next()
        {
            return new PreviewLoadPriority(_reason, _sequence++);
        }
    }

    private final LoadReason _reason;
    private final int _sequence;

    PreviewLoadPriority(LoadReason reason, int sequence)
    {
        _reason = reason;
        _sequence = sequence;
    }

    @Override
    public String toString()
    {
        return _reason + "#" + _sequence;
    }
}
