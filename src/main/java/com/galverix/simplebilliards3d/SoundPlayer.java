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
		public float loudness;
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

	/**
	 * Indexed by sound id: 0 ball hit, 1 cue strike, 2 cushion, 3 pocket.
	 */
	static final int[] SOUND_RES = {R.raw.ball_hit, R.raw.cue_strike, R.raw.cushion, R.raw.pocket};
	final SoundPoolHolder holder = new SoundPoolHolder();
	private final int[] soundIds = new int[SOUND_RES.length];
	private final Context context;
	Thread job;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Game audio attributes from Lollipop on; before it, the older constructor on the music
	 * stream.
	 */
	static class SoundPoolHolder {
		final SoundPool pool;

		SoundPoolHolder() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				pool = newSoundPool();
			else
				pool = new SoundPool(SOUND_RES.length, AudioManager.STREAM_MUSIC, 0);
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		private static SoundPool newSoundPool() {
			AudioAttributes attributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			return new SoundPool.Builder().setMaxStreams(SOUND_RES.length)
					.setAudioAttributes(attributes).build();
		}
	}

	public void loadSounds() {
		for (int i = 0; i < SOUND_RES.length; i++)
			soundIds[i] = holder.pool.load(context, SOUND_RES[i], 1);
	}

	/**
	 * Called on the GL thread, so it never blocks: a sound that finds the queue full is dropped.
	 */
	public void putSound(Sound sound) {
		sounds.offer(sound);
	}

	/**
	 * Starts the job that plays each queued sound at its loudness, unless one is running.
	 */
	public synchronized void startJob() {
		if (started)
			return;
		started = true;
		stopped = false;
		job = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (!stopped) {
						Sound sound = sounds.take();
						holder.pool.play(soundIds[sound.sound], sound.loudness, sound.loudness, 1, 0, 1f);
					}
				} catch (InterruptedException e) {
				}
			}
		});
		job.start();
	}

	/**
	 * Ends the job; sounds queued from then on wait for the next startJob.
	 */
	public synchronized void stopJob() {
		if (!started)
			return;
		started = false;
		stopped = true;
		job.interrupt();
		try {
			job.join();
		} catch (InterruptedException e) {
		}
	}
}
