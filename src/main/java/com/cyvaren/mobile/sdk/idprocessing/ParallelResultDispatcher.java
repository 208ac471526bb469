/*
 * Runs two pipeline components at the same time on the same input and cancellation token. Each
 * component is started on a new thread, and the caller then waits for the first and then the
 * second to finish. Both components receive the same input object, so any state they change on it
 * is shared across threads.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.CancellationToken;

import com.cyvaren.mobile.sdk.pipeline.Component;

public class ParallelResultDispatcher implements Component
{
    private final Component first;
    private final Component second;

    /**
     * Static accessors that the thread bodies use to reach each wrapped component.
     */
    public static Component getFirst(ParallelResultDispatcher dispatcher)
    {
        return dispatcher.first;
    }

    public static Component getSecond(ParallelResultDispatcher dispatcher)
    {
        return dispatcher.second;
    }

    public ParallelResultDispatcher(Component first, Component second)
    {
        this.first = first;
        this.second = second;
    }

    // Runs both components on their own threads and waits for both to finish.
    @Override
    public void dispatch(final Object input, final CancellationToken token)
    {
        final Thread firstThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ParallelResultDispatcher.getFirst(ParallelResultDispatcher.this).dispatch(input, token);
            }
        });
        final Thread secondThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ParallelResultDispatcher.getSecond(ParallelResultDispatcher.this).dispatch(input, token);
            }
        });
        firstThread.start();
        secondThread.start();
        try
        {
            // If this wait is interrupted, the stack trace is printed and dispatch returns without
            // rethrowing and without waiting on the second thread.
            firstThread.join();
            secondThread.join();
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }
    }
}
