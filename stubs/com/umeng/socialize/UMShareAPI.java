// Stand-in for the Umeng share SDK's result handling: it ends the pending share.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();
    ShareAction pending;

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareAction share = pending;
        if (share == null || requestCode != ShareAction.REQUEST_CODE) {
            return;
        }
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            share.listener.onResult(share.platform);
        } else {
            share.listener.onCancel(share.platform);
        }
    }

    public void release() {
        pending = null;
    }
}
