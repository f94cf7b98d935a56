// Stand-in for Google Play services' com.google.android.gms.tasks.Task (not served by the
// registries here): a result or an exception, set once through TaskCompletionSource; listeners
// run when both the listener and the outcome are there.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play services, which runs listeners and continuations added without an executor on the
 * main thread, this stub runs them at once, either on the thread that completes the task or, if
 * the task is already complete, on the thread that adds them, and does so while holding the task's
 * lock.
 */
public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    Task() {
    }

    synchronized void complete(TResult result, Exception exception) {
        if (complete)
            throw new IllegalStateException("Task is already complete");
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (OnCompleteListener<TResult> listener : listeners)
            listener.onComplete(this);
        listeners.clear();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete)
            throw new IllegalStateException("Task is not yet complete");
        if (exception != null)
            throw new RuntimeExecutionException(exception);
        return result;
    }

    /** Tasks here have no cancellation, so none is ever cancelled. */
    public boolean isCanceled() {
        return false;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete)
            listener.onComplete(this);
        else
            listeners.add(listener);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful())
                listener.onSuccess(task.getResult());
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(task -> {
            if (!task.isSuccessful())
                listener.onFailure(task.getException());
        });
    }

    /**
     * As in Play services, a RuntimeExecutionException thrown by the continuation (a failed task's
     * getResult) fails the new task with its cause.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            try {
                source.setResult(continuation.then(task));
            } catch (Exception e) {
                source.setException(unwrap(e));
            }
        });
        return source.getTask();
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            Task<TContinuationResult> next;
            try {
                next = continuation.then(task);
            } catch (Exception e) {
                source.setException(unwrap(e));
                return;
            }
            if (next == null) {
                source.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            next.addOnCompleteListener(nextTask -> {
                if (nextTask.isSuccessful())
                    source.setResult(nextTask.getResult());
                else
                    source.setException(nextTask.getException());
            });
        });
        return source.getTask();
    }

    private static Exception unwrap(Exception e) {
        if (e instanceof RuntimeExecutionException && e.getCause() instanceof Exception)
            return (Exception) e.getCause();
        return e;
    }
}
