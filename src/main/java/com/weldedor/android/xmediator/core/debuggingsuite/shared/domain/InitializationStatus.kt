package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

/**
 * Initialization state that DebuggingSuiteRepository publishes.
 */
interface InitializationStatus
