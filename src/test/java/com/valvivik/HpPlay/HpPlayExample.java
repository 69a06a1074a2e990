/*
 * Runs one casting session the way JS would: browse, connect to device 0, play a URL, disconnect,
 * stop browsing. Nothing is asserted; the stub context only prints each event.
 */
package com.valvivik.HpPlay;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: loads HpPlay as React Native would and calls it as JS would; the stand-in
 * bridge prints each event. Run: mvn -q test -Dtest=HpPlayExample
 */
@RunWith(RobolectricTestRunner.class)
public class HpPlayExample {
    @Test
    public void castAVideo() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        HpPlayModule hpPlay = (HpPlayModule) new HpPlayPackage().createNativeModules(context).get(0);
        hpPlay.startBrowse();
        // The stub SDK refuses the browse, so no device list exists and this call is expected to
        // report a bad index rather than connect.
        hpPlay.connect(0);
        hpPlay.playVideo("http://127.0.0.1:8080/video.mp4", 0);
        hpPlay.disConnect();
        hpPlay.stopBrowse();
    }
}
