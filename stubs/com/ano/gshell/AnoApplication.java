// Stand-in for the vendor application shell that UnityApplication extends: a plain Application.
package com.ano.gshell;

import android.app.Application;

public class AnoApplication extends Application {
}
