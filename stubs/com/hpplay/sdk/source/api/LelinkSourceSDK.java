// Stand-in for the Lelink casting SDK. The real SDK casts only once its maker's server has
// authorized the app; this one is never authorized, so it answers every request with a refusal.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    /** Code -1: authorization failed. */
    public void startBrowse() {
        if (browseListener != null) {
            browseListener.onBrowse(-1, new ArrayList<>());
        }
    }

    /**
     * Empty here; the real SDK stops browsing.
     */
    public void stopBrowse() {
    }

    /** 212010: the connection failed. */
    public void connect(LelinkServiceInfo info) {
        if (connectListener != null) {
            connectListener.onDisconnect(info, 212010, 0);
        }
    }

    public void stopPlay() {
    }

    /**
     * Always false here, whatever receiver is passed.
     */
    public boolean disConnect(LelinkServiceInfo info) {
        return false;
    }

    /** What -1: authorization failed. */
    public void startPlayMedia(LelinkPlayerInfo info) {
        if (playerListener != null) {
            playerListener.onError(-1, 0);
        }
    }
}
