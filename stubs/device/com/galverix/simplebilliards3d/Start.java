// The start (see README): plays a script of host events against the game under Robolectric, with
// GLStandIn in the GPU's place, and prints what the game shows.
package com.galverix.simplebilliards3d;

import android.media.AudioManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * One event a line: menu play|play1; down|move|up X Y; frames N; ringer normal|vibrate|silent;
 * pause; resume; back. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static volatile boolean done = false;
    private Host host;
    private int toasts = 0;
    private final int[] sounds = new int[SoundPlayer.SOUND_RES.length];
    private int adsLoaded = 0;
    private int adsShown = 0;

    public static void main(String[] args) {
        System.setProperty("start.script", args[0]);
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!done)
                System.out.println("the game ended the process");
        }));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.script")))) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#"))
                continue;
            System.out.println("> " + line.trim());
            switch (w[0]) {
                case "menu":
                    host = Host.start(w[1].equals("play") ? R.id.play : R.id.play1);
                    System.out.println(where());
                    break;
                case "down":
                    host.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "move":
                    host.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "up":
                    host.touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "frames":
                    host.frames(Integer.parseInt(w[1]));
                    System.out.println(state());
                    break;
                case "ringer":
                    host.ringer(w[1].equals("vibrate") ? AudioManager.RINGER_MODE_VIBRATE
                            : w[1].equals("silent") ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
                    break;
                case "pause":
                    host.screen.pause();
                    break;
                case "resume":
                    host.screen.resume();
                    break;
                case "back":
                    host.back();
                    break;
                default:
                    throw new IllegalArgumentException("unknown event: " + line);
            }
        }
        done = true;
    }

    private static String rect(SquareButton b) {
        return String.format("x %.0f..%.0f y %.0f..%.0f", b.scrLeftBottomCorner[0], b.scrRightBottomCorner[0],
                b.scrRightTopCorner[1], b.scrRightBottomCorner[1]);
    }

    private String where() {
        return String.format("strike button at (%.0f, %.0f) radius %.0f | exit %s | replay %s",
                Button.screen_coords[0], Button.screen_coords[1], Button.screen_radius,
                rect(host.game().exit_but), rect(host.game().replay_but));
    }

    private String state() throws InterruptedException {
        StringBuilder s = new StringBuilder("frame " + host.device.frames);
        if (OpenGLES10Activity.withComputor)
            s.append(" | human " + GameController.human.score + " computer " + GameController.computor.score);
        else
            s.append(" | score " + Panel.score);
        int onTable = 0;
        for (sphere3 ball : GameController.balls)
            if (ball.alive)
                onTable++;
        s.append(" | balls on table " + onTable);
        s.append(String.format(" | cue ball (%.2f, %.2f)", GameController.balls[0].pos2D.x, GameController.balls[0].pos2D.y));
        s.append(" | turn " + (GameController.computor.isActive ? "computer" : "human"));
        s.append(" | end " + (!GameController.endOfGame ? "none" : GameController.gameover ? "game over" : "victory"));
        s.append(" | toasts " + (ShadowToast.shownToastCount() - toasts));
        toasts = ShadowToast.shownToastCount();
        String played = "";
        for (int id = 0; id < sounds.length; id++) {
            int n = host.played(id).size();
            if (n > sounds[id])
                played += " " + id + "x" + (n - sounds[id]);
            sounds[id] = n;
        }
        s.append(" | sounds" + (played.isEmpty() ? " none" : played));
        s.append(" | ads loaded " + (host.ads.loaded - adsLoaded) + " shown " + (host.ads.shown - adsShown));
        adsLoaded = host.ads.loaded;
        adsShown = host.ads.shown;
        s.append(" | music volume " + host.audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        return s.toString();
    }
}
