/*
 * Implements sharing on the social share SDK. At application start it initialises the SDK and
 * registers WeChat settings, and it forwards activity results and destroy to the SDK. On each
 * share request it opens the SDK's panel limited to WeChat chat and Moments. Each SDK callback
 * maps to one Share.Event and is reported to script with the request's original JSON.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareImpl extends Share {
    private static final String TAG = "umeng_share";

    @Override
    public void onApplicationCreated(Context context) {
        // The setup below is global SDK configuration read later when a share panel opens.
        super.onApplicationCreated(context);

        // Uses the passed context, so this may run before the Cocos2dx activity exists.
        UMConfigure.init(context,
                "YOUR_UMENG_APP_KEY",
                "HYKB_ANDROID",
                UMConfigure.DEVICE_TYPE_PHONE,
                "");

        PlatformConfig.setWeixin("", "");
        PlatformConfig.setWXFileProvider("com.monsterrise.match3.puzzle.fileprovider");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the SDK so shares that return through another activity can complete
        // and reach the listener below.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK state tied to the activity when it is destroyed.
        UMShareAPI.get(getContext()).release();
    }

    @Override
    public void onShare(final ShareInfo info) {
        Activity context = getContext();
        ShareAction shareAction = new ShareAction(context);
        if (info.title != null) {
            shareAction.withText(info.title);
        }
        if (info.imageUrl != null) {
            shareAction.withMedia(new UMImage(context, info.imageUrl));
        }
        if (info.imageFile != null) {
            shareAction.withMedia(new UMImage(context, new File(info.imageFile)));
        }

        shareAction
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        postEvent(Event.Start, info);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        postEvent(Event.OK, info);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Only the error path logs before reporting, and the throwable itself is
                        // not passed to script.
                        Log.e(TAG, "onError: ", t);
                        postEvent(Event.Fail, info);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        postEvent(Event.Cancel, info);
                    }
                })
                .open();
    }
}
