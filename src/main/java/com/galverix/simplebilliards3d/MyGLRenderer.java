/*
 * OpenGL ES 1.0 renderer that runs the game loop on the GL thread. Touch handling on the UI thread
 * writes static fields (angles, strike velocity, cue flags, replay). onDrawFrame copies them into
 * the GameController at the start of each frame. The controller is built in onSurfaceCreated, then
 * every frame checks collisions, moves objects, draws, and sleeps so each frame lasts at least
 * FrameTime milliseconds.
 */
package com.galverix.simplebilliards3d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {


    private Table table;
    private Room room;
    private Square mSquare1;
    private Square mSquare;
    private Triangle mTriangle;
    private Light l1;
    private Light l2;
    private sphere3 sf1;
    private sphere3 sf2;


    /**
     * Only index 1 is read here: it is the z offset of the pivot that move_cam rotates the camera
     * around.
     */
    private float [] cam_rot_point = {0.0f, -1.7f};
    public GameController controller;


    /**
     * Written by MyGLSurfaceView's touch handler and read each frame in onDrawFrame.
     */
    static float cue_angle ;
    static float mAngle ;
    static float tcue_angle ;
    public static Context context = null;


    public static boolean motion;

    public static boolean replay;

    /**
     * One-shot request to launch the striking ball with veloX/veloY; onDrawFrame consumes it and
     * clears it.
     */
    public static boolean motionStarted = false;
    public static float veloX = 0f;
    public static float veloY = 0f;
    public static boolean cueDrawingBack = false;
    public static boolean cueReady = false;
    public static boolean cueStriking = false;
    public boolean overlapped;
    public Cue cue;
    public Context con;
    public Vector states = new Vector();



    public MyGLRenderer(Context context) {
        super();
        // Only the first context ever passed is kept in the static field, while con always holds
        // this instance's own context.
        if (MyGLRenderer.context == null)
            MyGLRenderer.context = context;
        con = context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Copies the activity's starting angles, which are 0 unless changed before the surface
        // exists.
        cue_angle = OpenGLES10Activity.cue_angle;
        mAngle = OpenGLES10Activity.mAngle;
        gl.glClearColor(0f, 0f, 0f, 0f);
        // The controller exists only from here on, so code on other threads must null-check it
        // before the first surface creation.
        controller = new GameController(this, gl);
        gl.glMatrixMode( GL10.GL_MODELVIEW );
        gl.glLoadIdentity();

        controller.create_game_objects(gl);

        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_NORMALIZE);
    }
    /**
     * Builds a direct buffer in native byte order, 4 bytes per float, so 3 floats take 12 bytes.
     * Position is reset to 0 so GL reads from the first element.
     */
    protected  static FloatBuffer makeFloatBuffer(float[] arr) {
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(arr);
        fb.position(0);
        return fb;
    }

    /**
     * Minimum frame length in ms, which caps the loop at about 71 frames per second.
     */
    private final long FrameTime = 14;
    private float  init_cam_zmove = -3f;
    private float  init_cam_ymove = -1f;
    private float  init_cam_an = 20f;





    @Override
    public void onDrawFrame(GL10 gl) {

        start_frame = System.currentTimeMillis();


        // Hands the strike to the controller once: the ball gets its velocity and moves from the
        // resting list to the moving list before motion is set.
        if (motionStarted)
        {
            controller.strikingBall.velo2D.x = veloX;
            controller.strikingBall.velo2D.y = veloY;
            Log.i("some", "TRIANGLE  onDrawFrame veloX=" + veloX + " veloY=" + veloY);
            GameController.notMovingBalls.remove(controller.strikingBall);
            GameController.movingBalls.add(controller.strikingBall);
            motionStarted = false;
            GameController.motion = true;
        }


        // Cue flags are copied every frame, so a touch change takes effect on the next drawn
        // frame.
        GameController.cue.drawingBack = cueDrawingBack;
        GameController.cue.ready = cueReady;
        GameController.cue.isStriking = cueStriking;
        float cam_an = MyGLRenderer.mAngle;
        float cue_an = MyGLRenderer.cue_angle;
        // Replay is one-shot: ball positions are reset once, then the flag clears.
        if (replay)
        {
            controller.init_balls_pos(gl);
            replay = false;
        }

        // The order matters: collisions are resolved before positions advance, and drawing shows
        // the moved state.
        controller.check_collision2();
        controller.move_objects(gl, cam_an);
        controller.drawObjects(gl, cam_an, cue_an);
        if (overlapped)
        {
            overlapped = false;

        }

        // keep each frame at least FrameTime milliseconds long
        end_frame = System.currentTimeMillis();
        time_frame = end_frame - start_frame;
        // Example: a frame that took 5 ms sleeps 9 ms, while one that took 20 ms does not sleep.
        // An interrupt only shortens the wait.
        if (time_frame < FrameTime) {
            try {
                Thread.sleep((long) (FrameTime - time_frame));
            } catch (InterruptedException ex) {
            }
        }
    }



    /**
     * Pulls the camera back and tilts it 20° about X. It then turns by an about the Y axis around
     * a pivot at z = -1.7 by moving to the pivot, rotating and moving back.
     */
    public void move_cam(GL10 gl, float an)
    {
        gl.glTranslatef(0.0f, init_cam_ymove, init_cam_zmove);
        gl.glRotatef(init_cam_an, 1.0f, 0, 0);
        gl.glTranslatef(0.0f, 0.0f, cam_rot_point[1]);
        gl.glRotatef(an, 0f, 1.0f, 0f);
        gl.glTranslatef(0.0f, 0.0f, -cam_rot_point[1]);

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport uses the display size the activity recorded, while the aspect ratio uses
        // the surface size passed in.
        gl.glViewport(0, 0, OpenGLES10Activity.screen_w, OpenGLES10Activity.screen_h);
        float ratio = (float) width / height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Example: a 1920×1080 surface gives ratio 1.778, so x spans ±1.778 at the near plane 3,
        // with depth clipped at 40.
        gl.glFrustumf(-ratio, ratio, -1f, 1f, 3.0f, 40.0f);

    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

    private static float h=0;
    private long start_frame;
    private long end_frame;
    private float time_frame;

}
