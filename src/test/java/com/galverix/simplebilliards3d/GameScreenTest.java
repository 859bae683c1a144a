package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static ActivityController<OpenGLES10Activity> launch(String mode) {
        return Robolectric.buildActivity(OpenGLES10Activity.class,
                new Intent().putExtra("mode", mode)).setup();
    }

    private static AudioManager audio() {
        return (AudioManager) OpenGLES10Activity.mGLView.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static int music() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static void ringer(int mode) {
        audio().setRingerMode(mode);
        OpenGLES10Activity.mGLView.getContext().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSetsModeMusicViewAndAds() {
        OpenGLES10Activity screen = launch("1").get();
        assertTrue(OpenGLES10Activity.withComputor);
        assertEquals(audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), music());
        assertSame(OpenGLES10Activity.mGLView, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(((MyGLSurfaceView) OpenGLES10Activity.mGLView).mRenderer != null);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        launch("0");
        assertFalse(OpenGLES10Activity.withComputor);
        assertEquals(audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), music());
    }

    @Test
    public void ringerVibrateMutesMusicUntilNormalOrSilent() {
        ActivityController<OpenGLES10Activity> screen = launch("0");
        int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        ringer(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(0, music());
        ringer(AudioManager.RINGER_MODE_SILENT);
        assertEquals(max, music());
        ringer(AudioManager.RINGER_MODE_VIBRATE);
        ringer(AudioManager.RINGER_MODE_NORMAL);
        assertEquals(max, music());

        screen.pause().stop();
        ringer(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(max, music());
        screen.restart();
        ringer(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(0, music());
    }

    @Test
    public void aWhatOneMessageLoadsARewardedAdThatIsShown() {
        launch("0");
        Host.AdCounter ads = new Host.AdCounter((OpenGLES10Activity) OpenGLES10Activity.mGLView.getContext());
        OpenGLES10Activity.mAd.setRewardedVideoAdListener(ads);
        Message m = new Message();
        m.what = 1;
        OpenGLES10Activity.mhandler.sendMessage(m);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ads.loaded);
        assertEquals(1, ads.shown);
        assertFalse(OpenGLES10Activity.mAd.isLoaded());
    }

    @Test
    public void backAndDestroyEndTheProcess() {
        final OpenGLES10Activity screen = launch("0").get();
        assertEquals(0, ProcessExit.statusOf(() -> {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }));
        final ActivityController<OpenGLES10Activity> other = launch("0");
        assertEquals(0, ProcessExit.statusOf(other::destroy));
    }
}
