/*
 * Registers the module for React Native: gives the SDK singleton the three listeners that
 * HpPlayModule keeps in static fields, then builds one HpPlayModule.
 */
package com.valvivik.HpPlay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.util.Collections;
import java.util.List;

/**
 * 注册HpPlay模块，并把它的三个监听交给SDK
 */
public class HpPlayPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The listeners are set before the module is built, so SDK callbacks can reach them from
        // the first call on. Every module instance shares these same static listeners.
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        sdk.setBrowseListener(HpPlayModule.mBrowseListener);
        sdk.setConnectListener(HpPlayModule.mConnectListener);
        sdk.setPlayerListener(HpPlayModule.mLelinkPlayerListener);
        return Collections.singletonList(new HpPlayModule(reactContext));
    }
}
