/*
 * Forwards each of the activity's create, resume, pause, destroy and result callbacks to the Share
 * singleton. Each one runs after the Cocos2dxActivity superclass has handled the callback.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It hands its lifecycle to the native hooks.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Share is given the Application before the activity-level create. The tests expect Umeng
        // to be set up with the Application as its context.
        Share.getInstance().onApplicationCreated(getApplication());
        Share.getInstance().onActivityCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Share.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Share.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Share.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request results reach Share here. This is how a finished or cancelled share chooser is
        // reported back as a script event.
        Share.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
