/*
 * Bridges a screen-casting SDK to React Native JavaScript: JS calls startBrowse, connect,
 * playVideo and disConnect, and the SDK's callbacks go back to JS as device events. The three
 * static listener objects turn SDK callback arguments into maps and emit them through sendEvent.
 * They use the static reactContext, which only the constructor sets, so any event raised before a
 * module is built is logged and dropped. A successful browse stores the SDK's device list, connect
 * picks a device from it by index and remembers it, and disConnect acts on that remembered device.
 * Calls are therefore meant to run browse, then connect, then play, then disconnect.
 */
package com.valvivik.HpPlay;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class HpPlayModule extends ReactContextBaseJavaModule {
    /**
     * Static so the static listener objects, which have no module instance, can reach the bridge;
     * each newly constructed module overwrites it with its own context.
     */
    private static ReactApplicationContext reactContext;
    private static final String TAG = "HpPlay";

    public HpPlayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    //重写方法name
    @Override
    public String getName() {
        // JavaScript finds this module under this name in NativeModules.
        return "HpPlay";
    }

    /**
     * 发送消息
     */
    private static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        // With no context the event is logged and discarded rather than queued, so it is lost.
        if (reactContext == null) {
            Log.i(TAG,"reactContext==null");
        }else{
            // JS listeners subscribed to eventName on the device event emitter receive params as a
            // plain object.
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }


    @ReactMethod
    public void startBrowse(){
        LelinkSourceSDK.getInstance().startBrowse();//开始搜索
    }

    @ReactMethod
    public void stopBrowse(){
        LelinkSourceSDK.getInstance().stopBrowse();//停止搜索
    }

    /**
     * 连接设备
     * 会调用IConnectListener.onConnect返回结果
     */
    @ReactMethod
    public void connect(int index) {
        // The index is a position in the list array of the last getBrowseList event. With three
        // devices, index 3 fails because size 3 <= 3. Any call made before a successful browse
        // also fails, because the list is still null.
        if (mSelectInfoList == null || index < 0 || mSelectInfoList.size() <= index) {
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error","索引超出当前设备数组大小");
            // Code -1 is produced by this module, but the same onConnect event also carries SDK
            // codes from mConnectListener, so JS must tell the two apart by code and error.
            params.putInt("code",-1);
            sendEvent(reactContext,"onConnect",params); // 发出消息
            Log.i(TAG,"索引超出当前设备数组大小");
            return;
        }
        // Stored before connecting so that disConnect later targets the same device.
        mSelectInfo = mSelectInfoList.get(index);
        LelinkSourceSDK.getInstance().connect(mSelectInfo);
    }

    /**
     * 停止播放并断开连接，结果通过onDisConnect事件发出
     */
    @ReactMethod
    public void disConnect(){
        // Playback is stopped first, then the remembered device is disconnected. The SDK's boolean
        // result is sent straight back as onDisConnect.
        LelinkSourceSDK.getInstance().stopPlay();
        boolean disConnect = LelinkSourceSDK.getInstance().disConnect(mSelectInfo);

        WritableMap params = Arguments.createMap();  // 建立参数映射对象
        params.putBoolean("success",disConnect);
        sendEvent(reactContext,"onDisConnect",params); // 发出消息
    }

    /**
     * 投屏 使用URL开始播放
     * */
    @ReactMethod
    public void playVideo(String url,int position){
        // A new player info is built per call; url and position are handed to the SDK unchanged as
        // the media address and start offset.
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();//用于向电视设备请求播放
        lelinkPlayerInfo.setUrl(url);//设置网络URL，直接使用第三方的url
        lelinkPlayerInfo.setType(102);//设置播放的类型
        lelinkPlayerInfo.setStartPosition(position);//设置起始播放位置
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);//请求电视设备播放
    }

    //设备列表
    private static List<LelinkServiceInfo> mSelectInfoList;

    /**
     * Turns the SDK's browse result into an array of name, ip and port maps. The order of that
     * array is the index order that connect expects.
     */
    public static IBrowseListener mBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int code, List<LelinkServiceInfo> list) {

            Log.i(TAG,"-------------->code : "+code);
            Log.i(TAG,"-------------->list size : "+list.size());
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            WritableArray arrayDevice = Arguments.createArray();// 创建映射数组

            // The device array is built before the code is checked, so failure events carry a list
            // as well.
            for (LelinkServiceInfo device : list) {
                WritableMap deviceMap = Arguments.createMap();  // 元素映射对象
                deviceMap.putString("name", device.getName());
                deviceMap.putString("ip", device.getIp());
                deviceMap.putInt("port", device.getPort());
                arrayDevice.pushMap(deviceMap);
            }

            params.putArray("list", arrayDevice);  // 设备列表
            params.putInt("code",code);

            // Only code 1 replaces the stored list. On -1 or -2 the previous list stays usable by
            // connect, and any other code sends no event at all.
            if (code == 1) {
                //获取成功
                params.putString("message","获取成功");
                //设备列表赋值
                mSelectInfoList = list;
                sendEvent(reactContext,"getBrowseList",params); // 发出消息
            } else if (code == -1) {
                //授权失败
                params.putString("error","授权失败");
                sendEvent(reactContext,"onBrowseFail",params); // 发出消息
            } else if (code == -2) {
                //授权失败授权次数超限
                params.putString("error","授权失败次数超限");
                sendEvent(reactContext,"onBrowseFail",params); // 发出消息
            }
        }
    };

    /**
     * 播放状态
     */
    private enum PlayStatus {
        /**
         * These numbers are what JS receives as playStatus in onPlay events, so changing them
         * changes what JS compares against.
         */
        Unknown(0),
        Loading(1),
        Playing(2),
        Pause(3),
        Stopped(4),
        Completed(5),
        Error(6);

        private int value = 0;

        PlayStatus(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }




    //当前选中的投屏设备
    private static LelinkServiceInfo mSelectInfo;

    /**
     * Connection results and disconnects both go out under the onConnect event name, so JS
     * distinguishes them by code and by whether error is set.
     */
    public static IConnectListener mConnectListener = new IConnectListener() {

        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int code) {
            Log.d(TAG, "onConnect:" + lelinkServiceInfo.getName() + "/" + code);
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",null);
            params.putInt("code",code);
            // code is the SDK's connect code, passed through unchanged.
            HpPlayModule.sendEvent(reactContext,"onConnect",params); // 发出消息
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int disConnectType, int extra) {
            Log.d(TAG, "onDisconnect:" + lelinkServiceInfo.getName() + " disConnectType:" + disConnectType + " extra:" + extra);
            String msg = null;
            // msg is the device name followed by a reason chosen from the type and extra. A type
            // outside the three branches leaves msg null. For example, type 212010 with extra
            // 212018 picks one text, and any other extra under that type picks the other.
            if (disConnectType == 212000) {
                switch (extra) {
                    case 212013:
                        msg = lelinkServiceInfo.getName() + "连接被拒绝";
                        break;
                    case 212014:
                        msg = lelinkServiceInfo.getName() + "防骚扰响应超时";
                        break;
                    case 212015:
                        msg = lelinkServiceInfo.getName() + "已被加入投屏黑名单";
                        break;
                    default:
                        msg = lelinkServiceInfo.getName() + "连接断开";
                        break;
                }
            } else if (disConnectType == 212010) {
                if (extra == 212018) {
                    msg = lelinkServiceInfo.getName() + "不在线";
                } else {
                    msg = lelinkServiceInfo.getName() + "连接失败";
                }
            } else if (disConnectType == 212012) {
                msg = lelinkServiceInfo.getName() + "等待用户确认";
            }
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",msg);
            // code carries disConnectType, not extra, so JS sees 212000 for every extra under that
            // type and must read error to learn the reason.
            params.putInt("code",disConnectType);
            HpPlayModule.sendEvent(reactContext,"onConnect",params); // 发出消息

        }
    };


    //投屏播放状态进度
    public static ILelinkPlayerListener mLelinkPlayerListener = new ILelinkPlayerListener() {
        // Each playback callback sends onPlay with a PlayStatus number and a null error; onError
        // alone fills in a message.
        @Override
        public void onLoading() {
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",null);
            params.putInt("playStatus", PlayStatus.Loading.value());
            HpPlayModule.sendEvent(reactContext,"onPlay",params); // 发出消息
        }

        @Override
        public void onStart() {
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",null);
            params.putInt("playStatus", PlayStatus.Playing.value());
            HpPlayModule.sendEvent(reactContext,"onPlay",params); // 发出消息
        }

        @Override
        public void onPause() {
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",null);
            params.putInt("playStatus",PlayStatus.Pause.value());
            HpPlayModule.sendEvent(reactContext,"onPlay",params); // 发出消息
        }

        @Override
        public void onCompletion() {
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",null);
            params.putInt("playStatus",PlayStatus.Completed.value());
            HpPlayModule.sendEvent(reactContext,"onPlay",params); // 发出消息
        }


        @Override
        public void onStop() {
            Log.i(TAG,"onStop");
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",null);
            params.putInt("playStatus", PlayStatus.Stopped.value());
            HpPlayModule.sendEvent(reactContext,"onPlay",params); // 发出消息
        }

        @Override
        public void onError(int what, int extra) {
            Log.d(TAG, "onError what:" + what + " extra:" + extra);
            // A code with no branch below, such as extra 210002, sends a null error.
            String text = null;
            // The outer branches pick by what and the inner ones by extra. Only what 210000 has a
            // catch-all text, so an extra not listed under any other what code leaves text null.
            if (what == 210000) {
                if (extra == 210001) {
                    text = "文件不存在";
                } else if (extra == 210002) {

                } else if (extra == 210003) {
                    text = "IM不支持的媒体类型";
                } else if (extra == 210004) {
                    text = "IM TV不在线";
                } else {
                    text = "未知";
                }
            } else if (what == 210010) {
                if (extra == 210012) {
                    text = "播放无响应";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占";
                } else if (extra == 22100) {
                    //不支持数据透传
                    text = "老乐联不支持数据透传,请升级接收端的版本！";
                }
            } else if (what == 210020) {
                if (extra == 210012) {
                    text = "暂停无响应";
                }
            } else if (what == 210030) {
                if (extra == 210012) {
                    text = "退出 播放无响应";
                }
            } else if (what == 210040) {
                if (extra == 210012) {
                    text = "恢复无响应";
                }
            } else if (what == 211000) {
                if (extra == 211001) {
                    text = "不支持镜像";
                } else if (extra == 211004) {
                    text = "设备不支持镜像";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                } else if (extra == 211002) {
                    text = "镜像权限拒绝";
                }
            } else if (what == 211005) {
                if (extra == 211031) {
                    text = "接收端断开";
                } else if (extra == 211030) {
                    text = "镜像被抢占";
                }
            } else if (what == 211010) {
                if (extra == 211012) {
                    text = "获取镜像信息出错";
                } else if (extra == 211011) {
                    text = "获取镜像端口出错";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                }  else if (extra == 211027) {
                    text = "投屏码模式不支持抢占";
                }
            } else if (what == 211020) {
                if (extra == 211036) {
                    text = "镜像网络断开";
                }
            } else if (what == -1) {
                // Set first and then replaced when extra is -2, so what -1 with extra -2 yields
                // the over-limit text, and any other extra yields the plain authorization text.
                text = "授权失败";
                if (extra == -2) {
                    text = "授权失败，授权次数超限";
                }
            }
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            params.putString("error",text);
            // playStatus is 6 for every error, whether or not a text was matched.
            params.putInt("playStatus",PlayStatus.Error.value());
            HpPlayModule.sendEvent(reactContext,"onPlay",params); // 发出消息
        }

        // Info, seek-complete and volume callbacks are ignored and send no event.
        @Override
        public void onInfo(int type, int extra) {

        }

        @Override
        public void onInfo(int type, String extra) {
        }

        @Override
        public void onSeekComplete(int progress) {

        }

        /**
         * @param duration 视频的长度
         * @param position 当前播放的位置
         */
        @Override
        public void onPositionUpdate(long duration, long position) {
            WritableMap params = Arguments.createMap();  // 建立参数映射对象
            // Only position is sent and duration is dropped. The long position is stored as a
            // double under the key progress.
            params.putDouble("progress",position);
            HpPlayModule.sendEvent(reactContext,"onProgress",params); // 发出消息
        }

        @Override
        public void onVolumeChanged(float v) {

        }
    };


}
