/*
 * Stand-in for the device's screen, which these machines lack: a Robolectric shadow of SurfaceView
 * whose holder locks a Canvas on a back bitmap the size of the display and, when a frame is posted,
 * copies it to the screen bitmap and counts it, so that a saved screen is always a whole frame.
 */
package jp.eldeza.apli.pokerassist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {

    private static final Object lock = new Object();

    private static Bitmap screen;

    private static int frames;

    private final ScreenHolder holder = new ScreenHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /**
     * Waits until count more frames are posted; false when timeoutMillis pass first.
     */
    public static boolean awaitFrames(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            int target = frames + count;
            while (frames < target) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                lock.wait(left);
            }
            return true;
        }
    }

    /**
     * A copy of the last whole frame, or null before the first.
     */
    public static Bitmap screenshot() {
        synchronized (lock) {
            return screen == null ? null : screen.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    private static class ScreenHolder extends FakeSurfaceHolder {

        private Bitmap back;

        private Canvas canvas;

        private int[] pixels;

        // The bitmaps and the canvas are made once: the drawing thread posts frames without pause.
        @Override
        public Canvas lockCanvas() {
            if (back == null) {
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                back = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(back);
                pixels = new int[metrics.widthPixels * metrics.heightPixels];
            }
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas posted) {
            int width = back.getWidth();
            back.getPixels(pixels, 0, width, 0, 0, width, back.getHeight());
            synchronized (lock) {
                if (screen == null || screen.getWidth() != width || screen.getHeight() != back.getHeight()) {
                    screen = Bitmap.createBitmap(width, back.getHeight(), Bitmap.Config.ARGB_8888);
                }
                screen.setPixels(pixels, 0, width, 0, 0, width, back.getHeight());
                frames++;
                lock.notifyAll();
            }
        }
    }
}
