/*
 * Declares a contract that holds the app details, the initialization outcome and whether the
 * debugging suite was opened, exposing the first two as flows.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.weldedor.android.xmediator.core.internal.AppDetails
import com.weldedor.android.xmediator.core.internal.InitSuccess
import kotlinx.coroutines.flow.Flow

internal interface DebuggingSuiteRepository {

    val appDetails: Flow<AppDetails?>

    val initializationStatus: Flow<InitializationStatus>

    fun setAppDetails(appDetails: AppDetails)

    /**
     * Takes either the initialization error or the success value, so one call records either
     * outcome.
     */
    fun setInitializationResult(result: Either<InitResult.Error, InitSuccess>)

    fun setDataStore(dataStore: DataStore<Preferences>)

    /**
     * Suspending, so it must be called from a coroutine, unlike its setter below.
     */
    suspend fun wasDebuggingSuiteOpened(): Boolean

    fun setDebuggingSuiteOpened()
}
