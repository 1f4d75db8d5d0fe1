/*
 * Returns false, which tells MediaPlayer the error was not handled, so it then calls the
 * completion listener if one is set.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final RecVideoPlayerActivity activity;

	VideoErrorListener(RecVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

}
