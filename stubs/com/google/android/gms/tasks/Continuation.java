// Stand-in for Google Play services' Continuation: the step that continueWith and
// continueWithTask run on a finished task.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
