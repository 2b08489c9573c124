/*
 * Adapts the injected scheduled executor service to the plain Executor interface, handing each
 * task straight to it. Callers share the one pool without seeing its scheduling methods.
 */
package com.gm.buickinfosource_2015.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs tasks on the application's shared scheduled pool.
 */
@Singleton
public class BackgroundExecutor implements Executor
{
    private final ScheduledExecutorService _executorService;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executorService)
    {
        _executorService = executorService;
    }

    @Override
    public void execute(Runnable command)
    {
        _executorService.execute(command);
    }
}
