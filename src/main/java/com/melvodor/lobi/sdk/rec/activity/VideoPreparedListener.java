package com.melvodor.lobi.sdk.rec.activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final RecVideoPlayerActivity activity;

	VideoPreparedListener(RecVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts only if player is still set, checked while holding the activity's lock.
		synchronized (activity) {
			if (activity.player != null) {
				activity.player.start();
			}
		}
	}

}
