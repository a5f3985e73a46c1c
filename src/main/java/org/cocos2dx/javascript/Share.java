/*
 * Script calls share(json), which moves to the UI thread, parses the JSON into a ShareInfo and
 * hands it to the one lazily created ShareImpl. Results come back through postEvent(Event,
 * ShareInfo), which sends the event's ordinal and the caller's original JSON to the JS "share"
 * emitter.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.json.JSONObject;

public abstract class Share extends Lifecycle {
    private static final String TAG = Share.class.getSimpleName();
    private static Share sShare;

    /**
     * Created on the first call, and later calls return the same object.
     */
    public static Share getInstance() {
        if (null == sShare) {
            sShare = new ShareImpl();
        }
        return sShare;
    }

    abstract public void onShare(ShareInfo info);

    /**
     * The ordinal is the code sent to script: Start 0, OK 1, Fail 2, Cancel 3. Reordering the
     * constants changes the codes.
     */
    public enum Event {
        Start,
        OK,
        Fail,
        Cancel
    }

    public static class ShareInfo {
        public String title;
        public String imageFile;
        public String imageUrl;

        private final String mOriginString;
        /**
         * A field stays null when its key is missing or parsing fails. The raw string is kept
         * either way, so events echo what the caller sent.
         */
        ShareInfo(String s) {
            mOriginString = s;
            try {
                JSONObject j = new JSONObject(s);
                if (j.has("title")) {
                    title = j.getString("title");
                }
                if (j.has("imageUrl")) {
                    imageUrl  = j.getString("imageUrl");
                }
                if (j.has("imageFile")) {
                    imageFile = j.getString("imageFile");
                }
            } catch (Exception e) {
                Log.e(TAG, "share: ", e);
            }
        }
        String getOriginString() {
            return mOriginString;
        }
    }

    public static void share(final String jsonInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Share.getInstance().onShare(new ShareInfo(jsonInfo));
            }
        });
    }

    public void postEvent(Event event, ShareInfo info) {
        Log.d(TAG, "postEvent: " + event + ", " + info.getOriginString());
        // For example, a finished share sends code 1 with the original JSON text.
        postEvent("share", event.ordinal(), info.getOriginString());
    }
}
