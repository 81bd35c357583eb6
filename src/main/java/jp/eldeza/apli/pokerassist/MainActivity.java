/*
 * Sets up a full-screen activity whose only content is a MainView in a vertical LinearLayout,
 * starts that view's thread, and forwards every options-menu callback to the thread. The screen is
 * kept on between onResume and onPause. onPause stops and joins the thread and then finishes the
 * activity, so each launch goes through onCreate again.
 */
package jp.eldeza.apli.pokerassist;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class MainActivity extends Activity {

    private MainView view = null;
    private LinearLayout layout = null;
    private Window window = null;

    //定数
    private static final int FP = ViewGroup.LayoutParams.FILL_PARENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //フルスクリーン(通知バーを表示しない)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Clearing FLAG_FORCE_NOT_FULLSCREEN first lets FLAG_FULLSCREEN take effect and hide the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //背景をブラックに
        setTheme(android.R.style.Theme_Holo);

        //ViewにMainThreadをセット
        dspMainLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {

        super.onResume();

        //スリープさせない
        window = getWindow();
        // window is first assigned here, and onPause relies on it; this holds because onResume
        // always runs before onPause.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {

        super.onPause();

        //スリープさせるように戻す
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Blocks until the view's thread has ended, before the activity finishes.
        view.stopThread();

        finish();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // Menu handling lives in the thread; the boolean it returns decides whether the menu is
        // shown.
        return view.getThread().onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return view.getThread().onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean  onOptionsItemSelected(MenuItem item) {

        return view.getThread().onOptionsItemSelected(item);
    }

    public void dspMainLayout(){

        view = new MainView(this);
        // FILL_PARENT in both directions makes the view take the whole layout.
        view.setLayoutParams(new ViewGroup.LayoutParams(FP, FP));

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(view);
        setContentView(layout);

        // Called once the view is in the content layout; this activity is handed on to the thread.
        view.startThread(this);
    }
}
