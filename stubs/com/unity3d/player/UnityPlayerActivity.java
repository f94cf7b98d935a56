// Stand-in for Unity's launcher activity (the engine is not rebuilt): it becomes
// UnityPlayer.currentActivity and shows an empty game surface under the id Unity gives it.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        SurfaceView surface = new SurfaceView(this);
        surface.setId(getResources().getIdentifier("unitySurfaceView", "id", getPackageName()));
        setContentView(surface);
    }
}
