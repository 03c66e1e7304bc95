/*
 * Starts an AsyncAction and returns an AsyncTask as its AsyncResult. postToContext starts true and
 * nothing here changes it, so the action is queued as a WorkQueue item; otherwise it would run on
 * the calling thread before run returns. Both paths store a RuntimeException on the action's
 * delegate and complete the task in finally. rethrow waits on the result's handle and then lets
 * the delegate throw whatever it stored.
 */
package com.aspose.slides.internal.tasks;

import com.aspose.slides.internal.async.AsyncTask;
import com.aspose.slides.internal.threading.WorkItem;
import com.aspose.slides.internal.threading.WorkQueue;
import com.aspose.slides.ms.System.AsyncDelegate;
import com.aspose.slides.ms.System.AsyncResult;

public class AsyncRunner {
    private static boolean postToContext = true;

    public static AsyncResult run(final AsyncAction action) {
        AsyncTask task = new AsyncTask(action);
        if (postToContext)
            runPosted(action, task);
        else
            runInline(action, task);

        return task;
    }

    private static void runInline(final AsyncAction action, AsyncTask task) {
        try {
           action.beginInvoke();
        } catch (RuntimeException ex) {
            action.getDelegate().setException(ex);
        } finally {
            // complete is called in finally, so the task is completed even when the action throws.
            task.complete();
        }
    }

    private static void runPosted(final AsyncAction action, final AsyncTask task) {
        WorkQueue.post(new WorkItem() {
            @Override
            public void run(Object state) {
                try {
                    action.beginInvoke();
                } catch (RuntimeException ex) {
                    action.getDelegate().setException(ex);
                } finally {
                    task.complete();
                }
            }
        });
    }

    public static void rethrow(AsyncDelegate delegate, AsyncResult result) {
        // Blocks until the wait handle is signalled, then asks the delegate to throw any exception
        // it holds.
        result.getWaitHandle().waitOne();
        delegate.throwException();
    }
}
