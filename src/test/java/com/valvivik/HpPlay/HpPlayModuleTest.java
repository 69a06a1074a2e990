/*
 * Drives HpPlayModule through its JS-callable methods and its three static SDK listeners. Each
 * event the module emits is recorded as "name data", and the newest one is compared with the
 * expected text. The module is loaded through HpPlayPackage so the stub SDK singleton holds its
 * listeners. The stub refuses browse, connect and play, and those refusals set the expected
 * failure events. Because the device list is static, it is cleared before each test.
 */
package com.valvivik.HpPlay;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HpPlayModuleTest {
    private final List<String> events = new ArrayList<>();
    /**
     * A receiver reused across tests; its name "TV" opens every onDisconnect error text expected
     * below.
     */
    private final LelinkServiceInfo tv = new LelinkServiceInfo("TV", "127.0.0.1", 52266);
    private HpPlayModule hpPlay;

    /** Loads the module as the app's host does, with no device list left from another test. */
    @Before
    public void load() throws Exception {
        Field list = HpPlayModule.class.getDeclaredField("mSelectInfoList");
        list.setAccessible(true);
        // The field is static, so the target is null. Clearing it means connect starts with no
        // list, as connectWithNoListIsABadIndex expects. Without this, the two-device list from
        // browseListIsWhatConnectIndexes could leak into later tests, depending on the order they
        // run in.
        list.set(null, null);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                // RCTDeviceEventEmitter has one method, so a lambda can stand in for it. The data
                // is a stub WritableMap, a LinkedHashMap, which prints as {key=value} in put
                // order; the key order in the expected strings depends on this.
                return type.cast((RCTDeviceEventEmitter) (name, data) -> events.add(name + " " + data));
            }
        };
        hpPlay = (HpPlayModule) new HpPlayPackage().createNativeModules(context).get(0);
    }

    /**
     * Compares only the newest event. If the call emitted nothing and events is empty, get(-1)
     * throws IndexOutOfBoundsException instead of failing the assert.
     */
    private void check(Runnable call, String event) {
        call.run();
        assertEquals(event, events.get(events.size() - 1));
    }

    @Test
    public void loadsAsHpPlay() {
        assertEquals("HpPlay", hpPlay.getName());
    }

    @Test
    public void browseIsRefusedByTheUnauthorizedSdk() {
        hpPlay.startBrowse();
        hpPlay.stopBrowse();
        // The stub's startBrowse calls onBrowse(-1, empty list) at once, which gives the single
        // event. stopBrowse adds nothing.
        assertEquals(Arrays.asList("onBrowseFail {list=[], code=-1, error=授权失败}"), events);
    }

    @Test
    public void connectWithNoListIsABadIndex() {
        // The list is null after load(), so index 0 is out of range; code -1 here is the module's
        // own, not the SDK's.
        check(() -> hpPlay.connect(0), "onConnect {error=索引超出当前设备数组大小, code=-1}");
    }

    @Test
    public void disConnectReportsTheSdksAnswer() {
        // The stub's disConnect always returns false, so success=false.
        check(hpPlay::disConnect, "onDisConnect {success=false}");
    }

    @Test
    public void playIsRefusedByTheUnauthorizedSdk() {
        // The stub's startPlayMedia answers onError(-1, 0), the same case as the last check in
        // playerErrorsBecomeMessages.
        check(() -> hpPlay.playVideo("http://127.0.0.1/video.mp4", 0), "onPlay {error=授权失败, playStatus=6}");
    }

    @Test
    public void browseListIsWhatConnectIndexes() {
        List<LelinkServiceInfo> two = Arrays.asList(tv, new LelinkServiceInfo("Box", "127.0.0.2", 7100));
        // Code 1 sends every device as a name/ip/port map, in the order the SDK gave them.
        check(() -> HpPlayModule.mBrowseListener.onBrowse(1, two), "getBrowseList {list=[{name=TV, ip=127.0.0.1, port=52266}, "
                + "{name=Box, ip=127.0.0.2, port=7100}], code=1, message=获取成功}");
        // Code -2 is a failure, and its list is sent empty.
        check(() -> HpPlayModule.mBrowseListener.onBrowse(-2, Collections.emptyList()),
                "onBrowseFail {list=[], code=-2, error=授权失败次数超限}");
        HpPlayModule.mBrowseListener.onBrowse(0, Collections.emptyList());
        // Code 0 emits nothing, so only the two events above exist.
        assertEquals(2, events.size());
        // With two devices stored, valid indexes are 0 and 1. The -2 and 0 calls did not clear the
        // stored list.
        check(() -> hpPlay.connect(2), "onConnect {error=索引超出当前设备数组大小, code=-1}");
        // Index 1 picks Box. The stub answers connect with onDisconnect(Box, 212010, 0), so the
        // message starts with the device name and code is 212010.
        check(() -> hpPlay.connect(1), "onConnect {error=Box连接失败, code=212010}");
    }

    @Test
    public void connectResultsBecomeOnConnect() {
        IConnectListener listener = HpPlayModule.mConnectListener;
        check(() -> listener.onConnect(tv, 1), "onConnect {error=null, code=1}");
        // For what 212000 the extra picks the text: 212013, 212014 and 212015 each have their own,
        // and 0 gives the plain disconnect text.
        check(() -> listener.onDisconnect(tv, 212000, 212013), "onConnect {error=TV连接被拒绝, code=212000}");
        check(() -> listener.onDisconnect(tv, 212000, 212014), "onConnect {error=TV防骚扰响应超时, code=212000}");
        check(() -> listener.onDisconnect(tv, 212000, 212015), "onConnect {error=TV已被加入投屏黑名单, code=212000}");
        check(() -> listener.onDisconnect(tv, 212000, 0), "onConnect {error=TV连接断开, code=212000}");
        check(() -> listener.onDisconnect(tv, 212010, 212018), "onConnect {error=TV不在线, code=212010}");
        check(() -> listener.onDisconnect(tv, 212012, 0), "onConnect {error=TV等待用户确认, code=212012}");
        // A what value with no text gives a null error, with what passed through as code.
        check(() -> listener.onDisconnect(tv, 1, 0), "onConnect {error=null, code=1}");
    }

    @Test
    public void playerStatesBecomeOnPlay() {
        ILelinkPlayerListener listener = HpPlayModule.mLelinkPlayerListener;
        // Expected playStatus values: loading 1, start 2, pause 3, stop 4, completion 5; every
        // error is 6.
        check(listener::onLoading, "onPlay {error=null, playStatus=1}");
        check(listener::onStart, "onPlay {error=null, playStatus=2}");
        check(listener::onPause, "onPlay {error=null, playStatus=3}");
        check(listener::onStop, "onPlay {error=null, playStatus=4}");
        check(listener::onCompletion, "onPlay {error=null, playStatus=5}");
        // Only the position is sent, as a double (1500 becomes 1500.0); the duration of 90000 is
        // dropped.
        check(() -> listener.onPositionUpdate(90000, 1500), "onProgress {progress=1500.0}");
    }

    @Test
    public void playerErrorsBecomeMessages() {
        ILelinkPlayerListener listener = HpPlayModule.mLelinkPlayerListener;
        // Under what 210000 the text depends on extra: 210001 has a message, 210002 none, and 0
        // falls back to a default.
        check(() -> listener.onError(210000, 210001), "onPlay {error=文件不存在, playStatus=6}");
        check(() -> listener.onError(210000, 210002), "onPlay {error=null, playStatus=6}");
        check(() -> listener.onError(210000, 0), "onPlay {error=未知, playStatus=6}");
        check(() -> listener.onError(210010, 210012), "onPlay {error=播放无响应, playStatus=6}");
        check(() -> listener.onError(211005, 211030), "onPlay {error=镜像被抢占, playStatus=6}");
        // For what -1, extra -2 adds the over-the-limit text; extra 0 gives only the authorization
        // text.
        check(() -> listener.onError(-1, -2), "onPlay {error=授权失败，授权次数超限, playStatus=6}");
        check(() -> listener.onError(-1, 0), "onPlay {error=授权失败, playStatus=6}");
    }
}
