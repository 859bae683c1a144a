/*
 * The game screen activity. It reads the "mode" extra to choose play against the computer and
 * records the display size in static fields that the renderer and touch code read. It goes full
 * screen, hosts a MyGLSurfaceView, and sets up a rewarded-video ad with itself as listener. The
 * static handler shows a "computer striking" toast on code 666 and loads an ad on code 1, and that
 * ad is shown once it loads. Music volume is set to maximum at start, then follows ringer-mode
 * changes through a receiver that is registered while the activity is visible. Pressing back or
 * destroying the activity ends the process.
 */
package com.galverix.simplebilliards3d;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class OpenGLES10Activity extends Activity implements RewardedVideoAdListener {
    /**
     * Static so that the handler can reach a context for its toast.
     */
    public static GLSurfaceView mGLView;
    /**
     * Starting angles, read once by MyGLRenderer.onSurfaceCreated.
     */
    static float cue_angle =0;
    static float mAngle = 0f;
    /**
     * Display size in pixels, used for the GL viewport.
     */
    static int screen_w;
    static int screen_h;
    public static boolean withComputor = false;
    public static RewardedVideoAd mAd;

    /**
     * Code 666 shows the computer-striking toast, code 1 loads an ad, and any other code is
     * ignored.
     */
    public static Handler mhandler = new Handler()
    {
        @Override
        public void handleMessage(Message m) {
            if (m.what == 666)
            {
                Toast.makeText(OpenGLES10Activity.mGLView.getContext(),
                        OpenGLES10Activity.mGLView.getContext().getString(R.string.computer_striking),
                                Toast.LENGTH_SHORT).show();
            } else if (m.what == 1)
            {
                loadAd();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.getStreamVolume(AudioManager.STREAM_RING);
        // Raises music to its maximum; flag 0 changes it without showing the volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);


        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(receiver, filter);

        // The launching intent must carry "mode". "1" enables the computer opponent, and any other
        // value disables it.
        if (getIntent().getStringExtra("mode").equals("1")){
            withComputor = true;
        }
        else {
            withComputor = false;
        }
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        screen_w = d.widthPixels;
        screen_h = d.heightPixels;
        // The title-bar request has to come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Constructing the view also creates its renderer and starts the GL thread.
        mGLView = new MyGLSurfaceView(this);
        setContentView(mGLView);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // enable callback messages
        // ( for rewarded video )
        mAd.setRewardedVideoAdListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on so that the GL thread stops and the player's job is halted.
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Exiting the process clears all the static game state, so the next launch starts fresh.
        System.exit(0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.exit(0);
    }



    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
            // Unlike the menu activity, this shows any loaded ad without a notShow check.
            if (mAd.isLoaded())
            mAd.show();




    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    public static void loadAd() {
        mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }



/**
 * On each ringer-mode change, music is muted when the mode is neither normal nor silent, which is
 * vibrate. It is set to maximum otherwise.
 */
BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mgr.getStreamVolume(AudioManager.STREAM_RING);
            if(mgr.getRingerMode() != AudioManager.RINGER_MODE_NORMAL && mgr.getRingerMode() != AudioManager.RINGER_MODE_SILENT){
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                        0, 0);
            }
            else{
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                        mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        0);
            }
        }

    };

    // the receiver is unregistered in onStop, so register it again when coming back
    @Override
    protected void onRestart() {
        super.onRestart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        // Unregistering on stop keeps the one-time registration in onCreate or onRestart balanced.
        unregisterReceiver(receiver);
        super.onStop();
    }
}
