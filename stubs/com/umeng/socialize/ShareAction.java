// Stand-in for the Umeng share SDK's share: the WeChat app can't be had, so the system share
// chooser is opened instead, and UMShareAPI gets its result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class ShareAction {
    static final int REQUEST_CODE = 0x5348;

    private final Activity activity;
    private String text;
    private final ArrayList<Uri> images = new ArrayList<>();
    SHARE_MEDIA platform;
    UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        images.add(image.uri);
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        // Only the first listed platform is kept, and it is passed to every listener callback. The
        // Umeng SDK's share board offers each platform that is listed.
        platform = platforms[0];
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (text == null && images.isEmpty()) {
            listener.onError(platform, new IllegalStateException("Nothing to share"));
            return;
        }
        listener.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND).setType(images.isEmpty() ? "text/plain" : "image/*");
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (!images.isEmpty()) {
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        }
        activity.startActivityForResult(Intent.createChooser(send, null), REQUEST_CODE);
        UMShareAPI.get(activity).pending = this;
    }
}
