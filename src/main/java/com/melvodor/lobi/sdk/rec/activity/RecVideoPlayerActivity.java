/*
 * Builds a SurfaceView as the whole content, plus a MediaPlayer whose prepared, completion and
 * error listeners hold this activity. The player loads the URI asynchronously. When the surface is
 * created it becomes the player's display, under the activity lock, so a released player is not
 * touched.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays the video at the EXTRA_URI extra full screen, and closes when it ends or fails.
 */
public class RecVideoPlayerActivity extends Activity implements SurfaceHolder.Callback {

	// Guarded by this activity: onDestroy releases it and sets it to null.
	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		setContentView(surfaceView);

		player = new MediaPlayer();
		player.setOnPreparedListener(new VideoPreparedListener(this));
		player.setOnCompletionListener(new VideoCompletionListener(this));
		player.setOnErrorListener(new VideoErrorListener(this));
		try {
			player.setDataSource(getIntent().getStringExtra("EXTRA_URI"));
			// prepareAsync returns at once; VideoPreparedListener gets the ready signal later.
			player.prepareAsync();
		} catch (IOException e) {
			// A source that cannot be set closes the screen before playback starts.
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (this) {
			// The player is null once onDestroy has released it.
			if (player != null) {
				player.setDisplay(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDestroy() {
		synchronized (this) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

}
