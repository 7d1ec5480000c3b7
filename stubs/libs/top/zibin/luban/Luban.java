// Stand-in for Luban (top.zibin.luban), an image compressor no registry here serves.
// launch() works on a worker thread: a loaded file larger than ignoreBy KB that passes the
// filter is decoded (scaled down, turned upright by its EXIF orientation) and written as a JPEG
// into the target dir, and that JPEG goes to onSuccess when it is smaller than the source; any
// other file goes to onSuccess as it is; a failure goes to onError. Listener calls run on the
// main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Luban {
    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private File source;
        private int ignoreByKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            source = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            predicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            listener = compressListener;
            return this;
        }

        public void launch() {
            post(() -> listener.onStart());
            new Thread(() -> {
                try {
                    File result = needsCompression() ? compress() : source;
                    post(() -> listener.onSuccess(result));
                } catch (Exception e) {
                    post(() -> listener.onError(e));
                }
            }, "Luban").start();
        }

        private void post(Runnable call) {
            if (listener != null) {
                mainHandler.post(call);
            }
        }

        private boolean needsCompression() {
            return source.length() > ignoreByKb * 1024L
                    && (predicate == null || predicate.apply(source.getAbsolutePath()));
        }

        private Bitmap decode(BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(source)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }

        private File compress() throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int sample = 1;
            // The sample size doubles until the longer side is at most 1280 px. For example, 4000
            // px gives a sample of 4 and a longer side of 1000 px. Luban instead picks its sample
            // size from the image's side ratio and longer side, using its own table.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            int orientation;
            try (InputStream in = new FileInputStream(source)) {
                orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Without a target dir, the JPEG goes to the app's internal cache dir. Luban's default
            // is a luban_disk_cache folder in the external cache dir.
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            File target = File.createTempFile("luban", ".jpg", dir);
            try (OutputStream out = new FileOutputStream(target)) {
                // This stub always writes a JPEG. Luban can keep PNG for images with alpha when
                // focusAlpha is set.
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            if (target.length() >= source.length()) {
                target.delete();
                return source;
            }
            return target;
        }
    }
}
