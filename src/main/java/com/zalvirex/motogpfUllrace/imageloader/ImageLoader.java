package com.zalvirex.motogpfUllrace.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.guide.StreamUtils;

import java.io.IOException;

/**
 * Loads an image off the main thread. The placeholder shows while it loads, when it fails and
 * for an empty url.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }

    public void DisplayImage(String url, ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_thumbnail);
        if (url != null && !url.isEmpty()) {
            new LoadTask(imageView).execute(url);
        }
    }

    private static class LoadTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;

        LoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                byte[] image = StreamUtils.readUrl(urls[0]);
                return BitmapFactory.decodeByteArray(image, 0, image.length);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
