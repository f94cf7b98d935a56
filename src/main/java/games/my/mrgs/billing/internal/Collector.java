package games.my.mrgs.billing.internal;

import games.my.mrgs.MRGSError;

/**
 * Collects a result and hands it to the callback once.
 */
public interface Collector<T> {

    void collect(ResultCallback<T> callback);

    interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailed(MRGSError error);
    }
}
