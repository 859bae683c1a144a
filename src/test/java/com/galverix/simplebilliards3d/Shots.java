package com.galverix.simplebilliards3d;

/**
 * Lays balls out for a shot and plays it the way Computor.strike hands a shot to the renderer.
 */
final class Shots {

    private Shots() {
    }

    /**
     * Pockets ball index in the near left corner (-2.7, 0): the ball lies at (-2, -0.7) and,
     * unless it is the cue ball, the cue ball at (-1, -1.7) behind it on the same line.
     */
    static void pocketNearLeft(Host host, int index) {
        GameController.balls[index].set_position(-2.0f, -0.7f);
        if (index != 0)
            GameController.balls[0].set_position(-1.0f, -1.7f);
        strike(host, -0.15f, 0.15f);
    }

    /** Strikes the cue ball with this velocity and draws the frame that sets it rolling. */
    static void launch(Host host, float veloX, float veloY) {
        MyGLRenderer.veloX = veloX;
        MyGLRenderer.veloY = veloY;
        MyGLRenderer.motionStarted = true;
        host.frames(1);
    }

    /** Strikes the cue ball with this velocity and draws frames until every ball has stopped. */
    static void strike(Host host, float veloX, float veloY) {
        launch(host, veloX, veloY);
        host.framesUntil(() -> !GameController.motion, 400);
    }
}
