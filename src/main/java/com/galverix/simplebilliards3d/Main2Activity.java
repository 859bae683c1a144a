/*
 * A start menu that launches the billiards game and holds rewarded-video ad hooks. Each of its two
 * buttons shows the "bar" frame, starts OpenGLES10Activity with a "mode" extra, and finishes the
 * menu so it leaves the back stack. The static handler loads an ad when it receives message 666. A
 * loaded ad is shown at once unless notShow is set, and closing it sets hasAdBeenShown.
 */
package com.galverix.simplebilliards3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Main2Activity extends Activity implements RewardedVideoAdListener{
    /**
     * Shared static ad instance; no code in this class assigns it, so it must be set elsewhere
     * before loadAd or the ad callbacks run.
     */
    public static RewardedVideoAd mAd;
    public static boolean hasAdBeenShown = false;
    /**
     * When true, a freshly loaded ad is kept instead of being shown automatically.
     */
    public static boolean notShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        android.widget.Button start = this.findViewById(R.id.play);
        View.OnClickListener startListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                start();
            }
        };
        start.setOnClickListener(startListener);
        android.widget.Button start1 = this.findViewById(R.id.play1);
        View.OnClickListener start1Listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                start1();
            }
        };
        start1.setOnClickListener(start1Listener);
    }

    /**
     * Mode "0" makes OpenGLES10Activity set withComputor to false.
     */
    void start1() {
        FrameLayout bar = this.findViewById(R.id.bar);
        bar.setVisibility(View.VISIBLE);
        Intent in = new Intent(this, OpenGLES10Activity.class);
        in.putExtra("mode", "0");
        startActivity(in);
        this.finish();

    }
    /**
     * Mode "1" is the only value that makes OpenGLES10Activity set withComputor to true.
     */
    void start() {
        FrameLayout bar = this.findViewById(R.id.bar);
        bar.setVisibility(View.VISIBLE);

        Intent in = new Intent(this, OpenGLES10Activity.class);
        in.putExtra("mode", "1");
        startActivity(in);
        this.finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class;
     * any code other than 666 is ignored.
     */
    public static Handler mhandler = new Handler()
    {
        @Override
        public void handleMessage(Message m) {
            if (m.what == 666)
            {
                loadAd();
            }
        }
    };


    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        hasAdBeenShown = true;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad as soon as it arrives, unless notShow has been set.
        if (mAd.isLoaded() && !notShow)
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
}
