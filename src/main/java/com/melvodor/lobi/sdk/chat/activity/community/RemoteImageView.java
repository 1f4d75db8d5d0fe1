package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvodor.lobi.sdk.chat.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * An image view that shows the placeholder, then the picture at a URL once it has been loaded off
 * the UI thread. When the picture can't be loaded, the placeholder stays.
 */
public class RemoteImageView extends ImageView {

    private static final Executor LOADER = Executors.newFixedThreadPool(2);

    private static final Handler UI = new Handler(Looper.getMainLooper());

    /** The last URL asked for; a recycled row drops pictures that arrive for an older one. */
    private String url;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** size: the picture's width and height in pixels. */
    public void loadImage(final String url, final int size) {
        this.url = url;
        setImageResource(R.drawable.lobi_icon_placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, size);
                if (bitmap != null) {
                    UI.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(RemoteImageView.this.url)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    private static Bitmap fetch(String url, int size) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                final InputStream in = connection.getInputStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
