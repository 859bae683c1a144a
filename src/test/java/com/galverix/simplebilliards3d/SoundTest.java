/*
 * Checks the sound job: while the screen runs, a queued sound plays at once with its loudness on
 * both channels; a sound queued during a pause waits, and resuming plays it.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /**
     * Puts the sound id and its loudness into a new queue entry.
     */
    private static SoundPlayer.Sound sound(int id, float loudness) {
        SoundPlayer.Sound sound = new SoundPlayer.Sound();
        sound.sound = id;
        sound.loudness = loudness;
        return sound;
    }

    @Test
    public void theJobPlaysQueuedSoundsUntilTheScreenPauses() throws Exception {
        Host host = Host.start(R.id.play1);
        SoundPlayer player = host.game().player;
        assertTrue(player.started);

        player.putSound(sound(2, 0.55f));
        assertEquals(1, host.played(2).size());
        assertEquals(0.55f, host.played(2).get(0).leftVolume, 0f);
        assertEquals(0.55f, host.played(2).get(0).rightVolume, 0f);

        host.screen.pause();
        assertFalse(player.started);
        player.putSound(sound(3, 1f));
        // The 100 ms sleep gives a running job time to play, so an empty list shows that the
        // paused job is not playing.
        Thread.sleep(100);
        assertEquals(0, host.played(3).size());

        host.screen.resume();
        assertEquals(1, host.played(3).size());
    }
}
