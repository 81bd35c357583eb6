/*
 * Hosts the drawing surface and owns one MainThread, created with this view's SurfaceHolder, the
 * activity and a Handler on the calling thread's looper, and forwards touch events to it. The
 * surface callbacks do nothing, so the thread's lifetime follows startThread and stopThread rather
 * than surface creation.
 */
package jp.eldeza.apli.pokerassist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback{

    private MainThread thread;
    private SurfaceHolder holder = getHolder();

    public MainView(Context context){
        super(context);

        holder.addCallback(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder){

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return thread.onTouchEvent(event);
    }

    public void startThread(Activity activity){

        // A new thread is made only when none exists or the old one has terminated, since a
        // finished Thread cannot be started again.
        if((thread == null) || (thread.getState() == Thread.State.TERMINATED)){

            thread = new MainThread(holder, activity, new Handler());
            thread.start();
        }
    }

    public void stopThread(){
        try{
            if (thread == null){return;}

            // Clears the loop flag, then join() waits for the thread to end; an interrupt during
            // the wait is only printed.
            thread.setThreadLoop(false);
            thread.join();

        }catch(InterruptedException e){

            e.printStackTrace();
        }
    }

    public MainThread getThread(){

        return thread;
    }
}
