package com.zalvera.delivery;

/**
 * Register a connection for timeout tracking, and unregister it when it finishes so it is not
 * cancelled.
 */
interface IHttpConnectionController {
    void registerCancellable(IHttpConnectionCancellable cancellation);
    void unregisterCancellable(IHttpConnectionCancellable cancellation);
}
