// Stand-in for the Lelink SDK's player listener.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onInfo(int what, String data);

    void onSeekComplete(int position);

    void onPositionUpdate(long duration, long position);

    void onVolumeChanged(float percent);
}
