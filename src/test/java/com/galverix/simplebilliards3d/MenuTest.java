/*
 * Checks each menu button: a click starts OpenGLES10Activity with the matching mode extra, shows
 * the bar that started hidden, and finishes the menu.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The play button must give mode "1" and play1 mode "0"; the bar starts GONE, so its change to
     * VISIBLE shows that the click handler ran.
     */
    private static void startsTheGame(int button, String mode) {
        Main2Activity menu = Robolectric.setupActivity(Main2Activity.class);
        assertEquals(View.GONE, menu.findViewById(R.id.bar).getVisibility());

        menu.findViewById(button).performClick();

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(OpenGLES10Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(mode, started.getStringExtra("mode"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bar).getVisibility());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void playStartsAGameAgainstTheComputer() {
        startsTheGame(R.id.play, "1");
    }

    @Test
    public void play1StartsAGameAlone() {
        startsTheGame(R.id.play1, "0");
    }
}
