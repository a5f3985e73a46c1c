/*
 * Provides the base for native modules that follow the activity and application lifecycle through
 * empty hook methods, and that talk to the JavaScript side. The static helpers post work onto the
 * UI or GL thread of the current Cocos2dxActivity. postEvent builds a JS call string and evaluates
 * it on the GL thread. getAppConfig reads a JSON asset and returns one top-level section by key.
 * The helpers and getContext all cast the global Cocos2dx context, so they need that activity to
 * be current.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Lifecycle {
    private final static String TAG = Lifecycle.class.getSimpleName();

    /**
     * The cast assumes the global Cocos2dx context is the running Activity.
     */
    protected Activity getContext() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnUiThread(Runnable r) {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(r);
    }

    /**
     * Queues the runnable on the engine's GL thread, where the script engine runs, rather than the
     * Android main thread.
     */
    public static void runOnGLThread(Runnable r) {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(r);
    }

    /**
     * Each hook does nothing by default, so subclasses override only the ones they need.
     */
    public void onResume() {}
    public void onPause() {}
    public void onActivityCreated() {}
    public void onDestroy() {}
    public void onApplicationCreated(Context context) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * Calls adapter.<eventName>.emit with code as a number and data as a string. For example,
     * "share", 1, {"a":1} evaluates adapter.share.emit(1,'{"a":1}'). Backslashes are escaped first
     * so the ones added for quotes and newlines are not doubled.
     */
    public void postEvent(final String eventName, final int code, final String data) {
        // Escape the payload so it stays inside the single-quoted JS string literal
        final String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The bridge call is deferred to the GL thread, so postEvent may be called from any
        // thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                // Errors from the evaluation are caught and dropped here.
                Cocos2dxJavascriptJavaBridge.evalString(
                        "adapter." + eventName + ".emit(" + code + ",'" + escaped + "')");
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Returns null when the asset can't be read, isn't valid JSON, or has no key equal to
     * configName. If the matching value is not an object, getJSONObject throws a JSONException,
     * which is caught, so the method also returns null.
     */
    public JSONObject getAppConfig(String configName) {
        InputStream in = null;
        try {
            //从assets文件夹中获取文件并读取数据
            AssetManager am = getContext().getAssets();
            in = am.open("assets/app_config.json");
            // 4096-byte chunks. The bytes are collected and decoded once, as UTF-8, so a
            // multi-byte character split across two reads stays whole.
            byte[] buffer = new byte[1024 << 2];
            //每次读取的字节长度
            int readLen = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            //一直读取到文件末尾
            while ((readLen = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, readLen);//这里的buffer填入byte类型的数组
            }
            //将读取的内容转为字符串
            //解析json字符串
            final JSONObject json = new JSONObject(bytes.toString("UTF-8"));

            Iterator<String> configNames = json.keys();
            while(configNames.hasNext()) {
                // Matching is exact and case-sensitive, and the first key found wins.
                String name = configNames.next();
                if (name.equals(configName)) {
                    return json.getJSONObject(name);
                }
            }

        } catch (IOException | JSONException e) {
            Log.e(TAG, "Read app_config.json failed", e);
        } finally {
            //关闭流对象
            if (null != in) try {
                // Runs on every path, including the early return, and any error from close is
                // ignored.
                in.close();
            } catch (IOException e) {
            }
        }
        return null;
    }
}
