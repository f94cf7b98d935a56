// Stand-in for the ironSource mediation SDK's custom-adapter API: the kind of a load failure.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public enum AdapterErrorType {
    ADAPTER_ERROR_TYPE_INTERNAL
}
