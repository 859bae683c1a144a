// Stand-in for the device that runs the game (none here): under Robolectric it launches the menu
// and the game screen as the launcher would, hands them touches, keys, broadcasts and lifecycle
// changes, and plays the GL thread through GLStandIn.
package com.galverix.simplebilliards3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;
import java.util.function.BooleanSupplier;

public class Host {
    public Main2Activity menu;
    public Intent started;
    public ActivityController<OpenGLES10Activity> screen;
    public MyGLSurfaceView view;
    public GLStandIn device;
    public AdCounter ads;

    /**
     * Launches the menu, clicks the button with that id, and launches the game screen with the
     * intent the menu started; then the GL thread creates the surface at the view's size.
     */
    public static Host start(int menuButton) {
        Host host = new Host();
        host.menu = Robolectric.setupActivity(Main2Activity.class);
        host.menu.findViewById(menuButton).performClick();
        host.started = shadowOf(host.menu).getNextStartedActivity();
        host.screen = Robolectric.buildActivity(OpenGLES10Activity.class, host.started).setup();
        host.view = (MyGLSurfaceView) OpenGLES10Activity.mGLView;
        host.ads = new AdCounter(host.screen.get());
        OpenGLES10Activity.mAd.setRewardedVideoAdListener(host.ads);
        host.device = new GLStandIn(host.view.mRenderer, host.view.getWidth(), host.view.getHeight());
        return host;
    }

    public GameController game() {
        return view.mRenderer.controller;
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void frames(int n) {
        device.frames(n);
    }

    /** Draws frames until done holds, at most max of them. */
    public void framesUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++)
            device.frames(1);
    }

    public AudioManager audio() {
        return (AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Sets the ringer mode and sends its broadcast, as the system does. */
    public void ringer(int mode) {
        audio().setRingerMode(mode);
        screen.get().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void back() {
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The plays of the sound with this id, once the sound job waits on an empty queue. */
    public List<ShadowSoundPool.Playback> played(int sound) throws InterruptedException {
        SoundPlayer player = game().player;
        for (int i = 0; i < 500 && player.started && !(player.sounds.isEmpty()
                && player.job.getState() == Thread.State.WAITING); i++)
            Thread.sleep(10);
        return shadowOf(player.holder.pool).getResourcePlaybacks(SoundPlayer.SOUND_RES[sound]);
    }

    /** Counts the rewarded ad's loads and shows, and hands every call on to the game screen. */
    public static class AdCounter implements RewardedVideoAdListener {
        public int loaded = 0;
        public int shown = 0;
        private final RewardedVideoAdListener screen;

        AdCounter(RewardedVideoAdListener screen) {
            this.screen = screen;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            loaded++;
            screen.onRewardedVideoAdLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            shown++;
            screen.onRewardedVideoAdOpened();
        }

        @Override
        public void onRewarded(RewardItem reward) {
            screen.onRewarded(reward);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            screen.onRewardedVideoAdLeftApplication();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            screen.onRewardedVideoAdClosed();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            screen.onRewardedVideoAdFailedToLoad(errorCode);
        }

        @Override
        public void onRewardedVideoStarted() {
            screen.onRewardedVideoStarted();
        }
    }
}
