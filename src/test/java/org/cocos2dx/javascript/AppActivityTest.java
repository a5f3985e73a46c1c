/*
 * Robolectric tests drive AppActivity and Share through stubbed Umeng and Cocos2d-x classes, and a
 * fresh activity is built for each test. The stub bridge only logs the scripts it is given, so
 * each test checks what Share sent to the script side by reading those log lines in order.
 * scripts() collects the logged lines, and emit() builds the text of each expected call. The tests
 * cover launch and Umeng setup, the sequence of share outcome codes, escaping of posted payloads,
 * and reading the app config from an APK's assets.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * setup() moves the activity through create, start and resume, so Share's hooks have already
     * run when a test body begins.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    private final AppActivity activity = controller.get();

    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // The stub bridge logs each script at info level under this tag, so the list keeps the
        // order in which the scripts were evaluated.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /**
     * For example, emit(1, "{}") gives adapter.share.emit(1,'{}'). The payload is inserted as it
     * stands, so any expected payload must already be escaped.
     */
    private static String emit(int code, String json) {
        return "adapter.share.emit(" + code + ",'" + json + "')";
    }

    @Test
    public void startLaunchesAppActivityAndSetsUpUmeng() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // The stub activity records itself as the context in onCreate.
        assertSame(activity, Cocos2dxActivity.getContext());
        assertSame(activity.getApplication(), UMConfigure.context);
        // The channel also sits under the umeng key of the app config, as
        // getAppConfigGivesTheNamedObjectOrNull checks.
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.appKey);
        assertEquals("HYKB_ANDROID", UMConfigure.channel);
        assertEquals("com.monsterrise.match3.puzzle.fileprovider", PlatformConfig.wxFileProvider);
    }

    @Test
    public void shareOpensTheChooserAndEmitsEachOutcome() {
        String json = "{\"title\":\"Hi\",\"imageUrl\":\"https://example.com/a.png\",\"imageFile\":\"/sdcard/b.png\"}";
        // The share opens a system chooser, and its start is emitted with code 0.
        Share.share(json);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of(Uri.parse("https://example.com/a.png"), Uri.fromFile(new File("/sdcard/b.png"))),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // The OK result passes through AppActivity.onActivityResult to the pending share and emits
        // code 1.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        Share.share(json);
        // A cancelled result emits code 3.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // Text that is not JSON emits code 2, with the raw text as its payload.
        Share.share("not json");
        Share.share(json);
        // After destroy, the late OK result adds nothing, so the expected list ends with the last
        // start code 0.
        controller.pause().stop().destroy();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(List.of(emit(0, json), emit(1, json), emit(0, json), emit(3, json),
                emit(2, "not json"), emit(0, json)), scripts());
    }

    @Test
    public void postEventEscapesThePayload() {
        // Quote, backslash, CR and LF are each escaped with a backslash, so "it's \ a\r\nb" can
        // sit inside the single-quoted script string.
        Share.getInstance().postEvent("share", 1, "it's \\ a\r\nb");
        // A null payload comes out as the text null inside the quotes.
        Share.getInstance().postEvent("share", 2, null);
        assertEquals(List.of(emit(1, "it\\'s \\\\ a\\r\\nb"), emit(2, "null")), scripts());
    }

    @Test
    public void getAppConfigGivesTheNamedObjectOrNull() throws Exception {
        // getAppConfig gives the object stored under a top-level key of the app config, and null
        // when that key is absent.
        assertEquals("HYKB_ANDROID", Share.getInstance().getAppConfig("umeng").getString("channel"));
        assertNull(Share.getInstance().getAppConfig("absent"));
    }

    @Test
    public void getAppConfigKeepsCharactersSplitAcrossReads() throws Exception {
        // These 6000 characters take three UTF-8 bytes each, 18000 bytes in all, which spans
        // several reads and lets a character be split between two of them.
        String title = "分享".repeat(3000);
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // AssetManager opens paths under the APK's assets/ folder, so this entry is what a
            // read of assets/app_config.json finds.
            zip.putNextEntry(new ZipEntry("assets/assets/app_config.json"));
            zip.write(("{\"umeng\":{\"title\":\"" + title + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Overriding getContext gives the hook an Activity whose assets come from the temp APK, so
        // getAppConfig reads this file rather than the app's own config.
        Lifecycle hook = new Lifecycle() {
            @Override
            protected Activity getContext() {
                return new Activity() {
                    @Override
                    public AssetManager getAssets() {
                        return assets;
                    }
                };
            }
        };
        assertEquals(title, hook.getAppConfig("umeng").getString("title"));
    }
}
