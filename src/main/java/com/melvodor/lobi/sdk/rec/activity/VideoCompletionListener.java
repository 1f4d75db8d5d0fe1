/*
 * Finishes the video player activity when the media player reports that playback has completed.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final RecVideoPlayerActivity activity;

	VideoCompletionListener(RecVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.finish();
	}

}
