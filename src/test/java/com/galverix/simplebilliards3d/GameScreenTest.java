/*
 * Launches the game activity directly with a mode extra and checks what it sets up: the mode flag,
 * the music volume, the content view, the full-screen window, the handling of the ringer mode, the
 * rewarded-ad message, and the back key and destroy, which end the process. Mode "1" sets
 * withComputor and mode "0" clears it.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

    /**
     * Builds the activity and runs it through setup, with the mode given as a string extra named
     * "mode".
     */
    private static ActivityController<OpenGLES10Activity> launch(String mode) {
        return Robolectric.buildActivity(OpenGLES10Activity.class,
                new Intent().putExtra("mode", mode)).setup();
    }

    /**
     * The audio service is reached through the context of the static mGLView.
     */
    private static AudioManager audio() {
        return (AudioManager) OpenGLES10Activity.mGLView.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static int music() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void startSetsModeMusicViewAndAds() {
        OpenGLES10Activity screen = launch("1").get();
        assertTrue(OpenGLES10Activity.withComputor);
        assertEquals(audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), music());
        assertSame(OpenGLES10Activity.mGLView, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(((MyGLSurfaceView) OpenGLES10Activity.mGLView).mRenderer);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Music is set to zero before the second launch, so a maximum volume afterwards shows that
        // each start raises it again.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        launch("0");
        assertFalse(OpenGLES10Activity.withComputor);
        assertEquals(audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), music());
    }

    @Test
    public void ringerVibrateMutesMusicUntilNormalOrSilent() {
        Host host = Host.start(R.id.play1);
        int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Vibrate mutes the music; silent and normal both bring it back to its maximum.
        host.ringer(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(0, music());
        host.ringer(AudioManager.RINGER_MODE_SILENT);
        assertEquals(max, music());
        host.ringer(AudioManager.RINGER_MODE_VIBRATE);
        host.ringer(AudioManager.RINGER_MODE_NORMAL);
        assertEquals(max, music());

        // After pause and stop, a change to vibrate leaves the volume alone; after restart it
        // mutes again.
        host.screen.pause().stop();
        host.ringer(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(max, music());
        host.screen.restart();
        host.ringer(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(0, music());
    }

    @Test
    public void aWhatOneMessageLoadsARewardedAdThatIsShown() {
        launch("0");
        Host.AdCounter ads = new Host.AdCounter((OpenGLES10Activity) OpenGLES10Activity.mGLView.getContext());
        OpenGLES10Activity.mAd.setRewardedVideoAdListener(ads);
        // A message whose what is 1, sent to the activity's handler, must load one rewarded ad and
        // show it; idling the main looper runs the handler before the counts are checked.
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
        // The back key's down and up events are both sent inside the caught step; destroying a
        // fresh activity must also end the process with status 0.
        assertEquals(0, ProcessExit.statusOf(() -> {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }));
        final ActivityController<OpenGLES10Activity> other = launch("0");
        assertEquals(0, ProcessExit.statusOf(other::destroy));
    }
}
