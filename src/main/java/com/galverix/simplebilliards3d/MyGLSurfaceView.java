/*
 * A GLSurfaceView that owns a MyGLRenderer and turns touch gestures into game input. It writes
 * static flags on MyGLRenderer that the GL thread picks up on its next frame. A touch inside the
 * circular cue button arms the cue. A drag outside the circle turns the camera and cue together,
 * and lifting the finger or dragging while armed strikes. When the game has ended, a touch checks
 * the replay and exit button rectangles. Two nearly identical branches exist: with a computer
 * opponent, touch-downs are ignored while the computer is active, and exit starts the player's job
 * before quitting.
 */
package com.galverix.simplebilliards3d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * A view container where OpenGL ES graphics can be drawn on screen.
 * This view can also be used to capture touch events, such as a user
 * interacting with drawn objects.
 */
public class MyGLSurfaceView extends GLSurfaceView {
    public boolean create = false;
    public MyGLRenderer mRenderer;
    private int y = 0;
    private int x = 0;
    private int z = 0;
    private int j = 0;
    public static float mAngle;

    /**
     * Position of the previous event of any kind; dx and dy are measured from here, and the first
     * touch measures from (0, 0).
     */
    private float mPreviousX;
    private float mPreviousY;

    /**
     * Degrees of turn per pixel dragged: a 100 px drag turns 56.25°.
     */
    private final float TOUCH_SCALE_FACTOR = 0.5625f;
    private Context con;

    public MyGLSurfaceView(Context context) {
        super(context);
        con = context;
        create = true;

        // The renderer's controller is not created until onSurfaceCreated runs on the GL thread.
        mRenderer = new MyGLRenderer(context);
        setRenderer(mRenderer);

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // MotionEvent reports input details from the touch screen
        // and other input controls.

        float x = e.getX();
        float y = e.getY();

        float dx = x - mPreviousX;
        float dy = y - mPreviousY;

        if (!OpenGLES10Activity.withComputor) {
            // Distance from the touch to the cue button centre. For example, a touch at (130, 140)
            // with the centre at (100, 100) gives l = 50.
            float l = (float) Math.sqrt(((x - Button.screen_coords[0]) * (x - Button.screen_coords[0])) +
                    ((y - Button.screen_coords[1]) * (y - Button.screen_coords[1])));
            boolean test = true;
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    // Drags that stay inside the button circle or happen after the game ends do
                    // not turn anything.
                    if (l <= Button.screen_radius) break;
                    if (GameController.endOfGame) break;

                    if (y > getHeight() / 2) {
                        dx = dx * 1 ;
                    }

                    if (x < getWidth() / 2) {
                        dy = dy * -1;
                    }

                    // While a reset is under way, dragging does not rotate. Otherwise the camera
                    // angle rises by the same amount the cue angle falls: dx = 20 gives +11.25 and
                    // -11.25.
                    if (!GameController.reset) {
                        mRenderer.setAngle(
                                mRenderer.getAngle() +
                                        (dx * TOUCH_SCALE_FACTOR));
                        MyGLRenderer.cue_angle -= dx * TOUCH_SCALE_FACTOR;
                    }
                    // An armed cue released by dragging strikes only if no balls are moving, but
                    // drawing back stops either way.
                    if (mRenderer.controller.cue.ready) {
                        if (!GameController.motion) {
                            MyGLRenderer.cueStriking = true;
                        }
                        MyGLRenderer.cueDrawingBack = false;
                        MyGLRenderer.motion = true;

                    }


                    break;

                // A touch inside the button arms the cue only when nothing is moving. After the
                // game ends, the replay and exit rectangles are tested instead. Screen y grows
                // downward, so a hit needs y between the top edge and the bottom edge.
                case MotionEvent.ACTION_DOWN:
                    if (test)
                        if (l <= Button.screen_radius && !GameController.endOfGame) {
                            if (!GameController.motion) {
                                MyGLRenderer.cueDrawingBack = true;
                                MyGLRenderer.cueReady = true;
                            }

                        } else if (x > mRenderer.controller.replay_but.scrLeftBottomCorner[0] &&
                                x < mRenderer.controller.replay_but.scrRightBottomCorner[0] &&
                                y < mRenderer.controller.replay_but.scrRightBottomCorner[1] &&
                                y > mRenderer.controller.replay_but.scrRightTopCorner[1] &&
                                GameController.endOfGame)
                        {
                            // Requests a one-time reset of the balls and camera on the next frame,
                            // with both angles put back to zero.
                            MyGLRenderer.replay = true;
                            Camera.replay = true;
                            MyGLRenderer.cue_angle = 0;
                            MyGLRenderer.mAngle = 0;

                        } else if (x > mRenderer.controller.exit_but.scrLeftBottomCorner[0] &&
                                x < mRenderer.controller.exit_but.scrRightBottomCorner[0] &&
                                y < mRenderer.controller.exit_but.scrRightBottomCorner[1] &&
                                y > mRenderer.controller.exit_but.scrRightTopCorner[1] &&
                                GameController.endOfGame) {
                            // Ends the whole process rather than only this activity.
                            System.exit(0);
                        }
                    break;

                // Lifting the finger on an armed cue strikes if no balls are moving, except after
                // the game has ended.
                case MotionEvent.ACTION_UP:
                    if (mRenderer.controller.cue.ready) {
                        if (GameController.endOfGame) break;
                        if (!GameController.motion)
                            MyGLRenderer.cueStriking = true;
                        MyGLRenderer.cueDrawingBack = false;

                    }
                    break;

                default:
                    break;
            }
        } else {
            // Same gesture handling as the branch above, for the game against the computer.
            float l = (float) Math.sqrt(((x - Button.screen_coords[0]) * (x - Button.screen_coords[0])) +
                    ((y - Button.screen_coords[1]) * (y - Button.screen_coords[1])));
            boolean test = true;
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    if (l <= Button.screen_radius) break;
                    if (GameController.endOfGame) break;

                    if (y > getHeight() / 2) {
                        dx = dx * 1;
                    }

                    if (x < getWidth() / 2) {
                        dy = dy * -1;
                    }


                    if (!GameController.reset) {
                        mRenderer.setAngle(
                                mRenderer.getAngle() +
                                        (dx * TOUCH_SCALE_FACTOR));
                        MyGLRenderer.cue_angle -= dx * TOUCH_SCALE_FACTOR;
                    }
                    if (mRenderer.controller.cue.ready) {
                        if (!GameController.motion) {
                            MyGLRenderer.cueStriking = true;
                        }
                        MyGLRenderer.cueDrawingBack = false;
                        MyGLRenderer.motion = true;

                    }


                    break;

                case MotionEvent.ACTION_DOWN:
                    // While the computer is taking its turn, every touch-down is ignored,
                    // including those on the replay and exit buttons, because the whole else-if
                    // chain nests under this test.
                    if (GameController.computor.isActive == false)
                        if (test)
                            if (l <= Button.screen_radius && !GameController.endOfGame) {
                                if (!GameController.motion) {
                                    MyGLRenderer.cueDrawingBack = true;
                                    MyGLRenderer.cueReady = true;
                                }

                            } else if (x > mRenderer.controller.replay_but.scrLeftBottomCorner[0] &&
                                    x < mRenderer.controller.replay_but.scrRightBottomCorner[0] &&
                                    y < mRenderer.controller.replay_but.scrRightBottomCorner[1] &&
                                    y > mRenderer.controller.replay_but.scrRightTopCorner[1] &&
                                    GameController.endOfGame) {
                                MyGLRenderer.replay = true;
                                Camera.replay = true;
                                MyGLRenderer.cue_angle = 0;
                                MyGLRenderer.mAngle = 0;
                            } else if (x > mRenderer.controller.exit_but.scrLeftBottomCorner[0] &&
                                    x < mRenderer.controller.exit_but.scrRightBottomCorner[0] &&
                                    y < mRenderer.controller.exit_but.scrRightBottomCorner[1] &&
                                    y > mRenderer.controller.exit_but.scrRightTopCorner[1] &&
                                    GameController.endOfGame) {
                                // Starts the player's job before the process exits.
                                mRenderer.controller.player.startJob();
                                System.exit(0);
                            }
                    break;

                case MotionEvent.ACTION_UP:
                    if (mRenderer.controller.cue.ready) {
                        if (GameController.endOfGame) break;
                        if (!GameController.motion)
                            MyGLRenderer.cueStriking = true;
                        MyGLRenderer.cueDrawingBack = false;

                    }
                    break;

                default:
                    break;
            }
        }
        // Saved after every action so that the next move's delta is measured from here.
        mPreviousX = x;
        mPreviousY = y;
        // Consuming every event, including ACTION_DOWN, keeps the MOVE and UP events of the
        // gesture coming to this view.
        return true;
    }

    /**
     * Each link is null-checked because the controller is only created in onSurfaceCreated on the
     * GL thread and may not exist yet. The GL thread pauses, and the player's job is stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mRenderer != null) {
            if (mRenderer.controller != null)
                if (mRenderer.controller.player != null) {
                    mRenderer.controller.player.stopJob();
                }

        }
    }

    /**
     * Same null guards as onPause. The GL thread resumes, and the player's job is restarted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRenderer != null) {
            if (mRenderer.controller != null)
                if (mRenderer.controller.player != null) {

                    mRenderer.controller.player.startJob();
                }
        }
    }
}
