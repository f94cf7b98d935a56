// Stand-in for the Unity Ads SDK's web request events.
package com.unity3d.services.core.request;

public enum WebRequestEvent {
    COMPLETE, FAILED
}
