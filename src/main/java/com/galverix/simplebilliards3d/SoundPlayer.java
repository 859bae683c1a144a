package com.galverix.simplebilliards3d;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.concurrent.ArrayBlockingQueue;

public class SoundPlayer {

	public static class Sound {
		public int sound;
		public float loadness;
	}
	
	/**
	 * The queue holds at most 50 sounds. Once it is full, offer fails and put blocks.
	 */
	ArrayBlockingQueue<Sound> sounds = new ArrayBlockingQueue<Sound>(50);
	/**
	 * The initial state, not started and stopped, means nothing is playing.
	 */
	public boolean started = false;
	public boolean stopped = true;
	SoundPlayer.SoundPoolHolder unused_marker_do_not_emit = null;
}
