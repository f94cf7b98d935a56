/*
 * Receives progress as an amount done out of a total.
 */
package com.zalvera.delivery;

interface ProgressListener {
    void onProgress(long done, long total);
}
