package com.gm.buickinfosource_2015.library.operation;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.ModificationKey;

import java.util.concurrent.Executor;

/**
 * A unit of background work. It is created through the OperationFactory, runs once on an
 * executor, and tells its end through the work done signal; what it threw is kept.
 *
 * @param <T> The type of the progress it makes.
 */
public abstract class Operation<T>
{
    public static class DoubleStartException extends Exception
    {
        public DoubleStartException(Operation<?> operation)
        {
            super(operation.getClass().getSimpleName() + " was started twice");
        }
    }

    /** Whether cancel() may stop this operation. */
    private final boolean _cancelable;
    private final Signal<Operation<T>> _workDoneSignal = new Signal<Operation<T>>();
    private volatile boolean _started = false;
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable = null;

    /** The key of the model that this operation owns, set by setOwner. */
    protected ModificationKey _key;

    protected Operation(boolean cancelable)
    {
        _cancelable = cancelable;
    }

    /**
     * Called by the factory once the dependencies are injected.
     */
    public void postConstruct()
    {
    }

    /**
     * Takes the key of the model that this operation will change.
     */
    protected void setOwner(LibraryModel owner)
    {
        _key = owner.getModificationKey();
    }

    protected abstract void doWork() throws Throwable;

    public synchronized void start(Executor executor) throws DoubleStartException
    {
        if (_started)
        {
            throw new DoubleStartException(this);
        }
        _started = true;
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                runWork();
            }
        });
    }

    private void runWork()
    {
        try
        {
            if (!_cancelled)
            {
                doWork();
            }
        }
        catch (Throwable throwable)
        {
            DpsLog.w(DpsLogCategory.LIBRARY, throwable, "%s failed", getClass().getSimpleName());
            _throwable = throwable;
        }
        finally
        {
            _workDoneSignal.dispatch(this);
        }
    }

    public void cancel()
    {
        if (_cancelable)
        {
            _cancelled = true;
        }
    }

    public boolean isCancelled()
    {
        return _cancelled;
    }

    public Throwable getThrowable()
    {
        return _throwable;
    }

    public Signal<Operation<T>> getWorkDoneSignal()
    {
        return _workDoneSignal;
    }
}
