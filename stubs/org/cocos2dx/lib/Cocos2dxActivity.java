// Stand-in for the Cocos2d-x engine's activity: no engine or renderer, so no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /** Runs r on the UI thread, which stands in for the GL thread. */
    public void runOnGLThread(Runnable r) {
        runOnUiThread(r);
    }
}
