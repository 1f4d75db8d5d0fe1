/*
 * Inflates the post-video layout in onCreate and gives its close view a PostVideoCloseListener
 * bound to this activity.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melvodor.lobi.sdk.rec.R;

/**
 * The post-video screen; its close button closes it.
 */
public class RecPostVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lobi_rec_activity_post_video);
		findViewById(R.id.lobi_rec_post_video_close).setOnClickListener(new PostVideoCloseListener(this));
	}

}
