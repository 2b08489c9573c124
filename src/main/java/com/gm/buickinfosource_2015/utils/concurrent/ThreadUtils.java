/*
 * Moves work onto the main thread through one Handler bound to the main looper. It also builds
 * thread factories that name their threads by a prefix and a counter.
 */
package com.gm.buickinfosource_2015.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils
{
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils()
    {
    }

    public boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the runnable now when called on the UI thread, else posts it there.
     */
    public void runOnUiThread(Runnable runnable)
    {
        // On the main thread the runnable finishes before this returns; elsewhere it runs later,
        // so callers can't rely on its effects right after the call.
        if (isMainThread())
        {
            runnable.run();
        }
        else
        {
            _uiHandler.post(runnable);
        }
    }

    /**
     * Posts the runnable to the UI thread after the delay.
     */
    public void postOnUiThread(Runnable runnable, long delayMillis, boolean atFront)
    {
        _uiHandler.postDelayed(runnable, delayMillis);
    }

    public static ThreadFactory getNamedThreadFactory(final String name)
    {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable runnable)
            {
                // Numbers start at 1 and rise separately for each factory: the name "io" gives
                // io-1, then io-2.
                Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                // Daemon threads don't keep the JVM alive at exit.
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
