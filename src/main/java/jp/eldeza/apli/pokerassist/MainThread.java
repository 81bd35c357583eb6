/*
 * Runs the drawing loop and touch handling for a poker odds helper. The user lays cards from a
 * grid of all 52 cards onto a row of places, marks places as discarded, and gets a dialog showing
 * roughly how often each poker hand comes from redrawing the discards. The constructor loads and
 * scales every bitmap and precomputes all button rectangles. Each frame, run locks the surface and
 * mainProc calls the active screen method twice: once with no canvas to do pending work, then once
 * to draw. Touch events call the same method with only the event, and pressing the judge button
 * just sets calcFlg, so the next frame enumerates every redraw, classifies each with chkYaku into
 * shared counters, and posts the result through the handler.
 */
package jp.eldeza.apli.pokerassist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

//メインクラス start
public class MainThread extends Thread{
	/**
	 * Filled once by the constructor from the default display, so the layout does not follow later
	 * size changes.
	 */
	private int SCREEN_WIDTH = 0;
	private int SCREEN_HEIGHT = 0;
	private int CENTER_X = 0;
	private int CENTER_Y = 0;
	private SurfaceHolder holder = null;
	private Handler handler = null;
	private boolean loopFlg = true;
	private Activity context = null;
	private String tstMsg = null;
	private AlertDialog.Builder alertDialog = null;
	
	/**
	 * Static, but every constructor overwrites it with the left edge that centres an eight-column
	 * card grid.
	 */
	private static int orix = 0;								// カード開始x座標
	private static final int oriy = 270;							// カード開始y座標
	private static final int yokokan = 20;							// カードの横間隔
	private static final int tatekan = 20;							// カードの縦間隔
	
	/**
	 * cnt counts every hand chkYaku evaluates, and the others count hands by their best category;
	 * all are reset before each calculation, and each displayed rate is cnt divided by one
	 * category count.
	 */
	long cnt = 0;
	long one_cnt = 0;
	long two_cnt = 0;
	long thr_cnt = 0;
	long str_cnt = 0;
	long flh_cnt = 0;
	long ful_cnt = 0;
	long for_cnt = 0;
	long sfl_cnt = 0;
	long rsf_cnt = 0;
	
	private SharedPreferences preferences = null;			// SharedPreferences
	private SharedPreferences.Editor editor = null;			// Editor
	
	private static final int SCRN_GAME_001 = 1;
	private static final int SCRN_GAME_002 = 2;
	private static final int SCRN_GAME_003 = 3;
	private static final int SCRN_GAME_004 = 4;
	private static final int SCRN_GAME_005 = 5;
	/**
	 * Chooses which scrnGame method mainProc and onTouchEvent call; of those methods, only
	 * scrnGame001 has a body.
	 */
	private int scrn = SCRN_GAME_001;
	/**
	 * Indexes into the four-int button rectangles, laid out as x, y, width, height.
	 */
	private static final int BTN_X = 0;
	private static final int BTN_Y = 1;
	private static final int BTN_W = 2;
	private static final int BTN_H = 3;

	/**
	 * All cards in suit-major order, so index num-1+NUM_MAX*suit, matching both cardimgs and
	 * card_btns.
	 */
	private ArrayList<Card> Cards = null;

	private ArrayList<Bitmap> cardimgs = null;				// カード系画像
	private Bitmap card_u = null;		// 裏向きカード
	private Bitmap card_sel = null;		// テーブル上のカードボタン
	private Bitmap card_nosel = null;	// テーブル上のカードボタン
	private Bitmap card_sute_on = null;	// テーブル上のカードボタン
	private Bitmap card_sute_off = null;// テーブル上のカードボタン

	/**
	 * Entry i is the hit and draw rectangle of Cards entry i; the touch handler relies on the two
	 * lists lining up.
	 */
	private ArrayList<int[]> card_btns = null;				// カードボタン
	private ArrayList<Place> Places = null;
	/**
	 * The first Place.MAX entries select a place; the next Place.MAX, one card height lower,
	 * toggle that place's discard mark.
	 */
	private ArrayList<int[]> place_btns = null;				// カードボタン
	/**
	 * Index of the place that receives the next touched card.
	 */
	private int sel_num = 0;

	/**
	 * Cards kept in places not marked for discard, filled when the judge button is pressed.
	 */
	private ArrayList<Card> tefudas = null;
	/**
	 * Five-slot work hand refilled for every combination and sorted in place by chkYaku.
	 */
	private ArrayList<Card> wktefudas = null;
	private Comparator<Card> comp = null;
	/**
	 * Scratch state for chkYaku kept in fields, so chkYaku must not run on two threads at once.
	 */
	private Hashtable<Integer, Integer> hash = null;
	private boolean sflg = true;
	private boolean aceflg = false;
	private boolean kingflg = false;
	private boolean twoflg = false;
	private int ynum = 0;
	private boolean fflg = true;
	private Enumeration<Integer> keys = null;
	private boolean fourflg = false;
	private boolean threeflg = false;
	private int peacnt = 0;
	private Integer key = null;
	private int num2 = 0;
	private int ii = 0;

	/**
	 * Set by the judge touch and consumed by the next frame's no-canvas pass, which moves the
	 * heavy enumeration onto this thread.
	 */
	private boolean calcFlg = false;
	/**
	 * Number of places that are empty or marked for discard, which is how many cards each redraw
	 * supplies.
	 */
	private int sute_cnt = 0;
	
	// 描画用ペイント
	private Paint pBLACK = null;
	private Paint pWHITE = null;
	private Paint pYELLOW = null;
	private Paint pWHITE2 = null;
	private Paint pWHITE3 = null;
	private Paint pWHITE4 = null;
	private Paint pBLUE = null;
	private Paint pRED = null;
	private Paint pIMG = null;

	// コンストラクタ
	public MainThread(SurfaceHolder holder, Activity context, Handler handler) {
		this.holder = holder;												// SurfaceHolder
		this.context = context;												// Activity
		this.handler = handler;												// Handler
		
		// Screen size is read here once; nothing later refreshes it.
		Display disp = ((WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();				// Display
		this.SCREEN_WIDTH = disp.getWidth();								// 畵面幅
		this.SCREEN_HEIGHT = disp.getHeight();								// 畵面高
		this.CENTER_X = disp.getWidth()/2;
		this.CENTER_Y = disp.getHeight()/2;
		
		preferences = this.context.getSharedPreferences("pocketconcentration",
				Context.MODE_PRIVATE);										// SharedPreferences取得
		editor = preferences.edit();										// Editor取得
		
		// 画像ロード
		Resources res = this.context.getResources();						// Resources取得
		// Four resource groups of thirteen are added in a fixed order; the Cards loop reads them
		// by num-1+NUM_MAX*s, so the order and group size must stay in step with it.
		cardimgs = new ArrayList<Bitmap>();
		
		cardimgs.add(setBmap(R.drawable.d1, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d2, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d3, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d4, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d5, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d6, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d7, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d8, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d9, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d10, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d11, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d12, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.d13, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		
		cardimgs.add(setBmap(R.drawable.c1, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c2, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c3, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c4, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c5, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c6, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c7, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c8, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c9, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c10, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c11, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c12, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.c13, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		
		cardimgs.add(setBmap(R.drawable.h1, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h2, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h3, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h4, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h5, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h6, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h7, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h8, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h9, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h10, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h11, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h12, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.h13, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		
		cardimgs.add(setBmap(R.drawable.s1, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s2, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s3, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s4, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s5, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s6, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s7, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s8, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s9, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s10, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s11, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s12, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		cardimgs.add(setBmap(R.drawable.s13, Card.CARD_WIDTH, Card.CARD_HEIGH, res));
		
		card_u = setBmap(R.drawable.u, Card.CARD_WIDTH, Card.CARD_HEIGH, res);
		
		// The grid spans eight card widths plus seven yokokan gaps, and half of that is subtracted
		// from CENTER_X.
		orix = CENTER_X - (cardimgs.get(0).getWidth() * 8 + yokokan * 7)/2;
		
		Cards = new ArrayList<Card>();
		
		int num = 0;
		// Serial is (num-1)*SUIT_MAX+s, so sorting by serial orders by rank, then suit; for
		// example, a rank-2 card in suit 0 gets SUIT_MAX and sorts after every ace.
		for(int s=0; s<Card.SUIT_MAX; s++){
			num = 1;
			for(int j=0; j<Card.NUM_MAX; j++){
				Cards.add(
						new Card(cardimgs.get(num-1+Card.NUM_MAX*s), card_u, s, num, (num-1)*Card.SUIT_MAX+s,
								false, Card.OMOTE));
				num++;
			}
		}
		
		
		card_sel = setBmap(R.drawable.sel, Card.CARD_WIDTH, Card.CARD_HEIGH, res);
		card_nosel = setBmap(R.drawable.nosel, Card.CARD_WIDTH, Card.CARD_HEIGH, res);
		card_sute_on = setBmap(R.drawable.sute_on, Card.CARD_WIDTH, Card.CARD_HEIGH, res);
		card_sute_off = setBmap(R.drawable.sute_off, Card.CARD_WIDTH, Card.CARD_HEIGH, res);
		
		Places = new ArrayList<Place>();
		// Subtracting 2.5 card widths and two gaps from the centre centres a row of five cards
		// with four gaps.
		int ox = (int)(CENTER_X - (cardimgs.get(0).getWidth() * 2.5 + yokokan * 2));
		int oy = 240 - cardimgs.get(0).getHeight() * 3;									// 60
		// Each place sits one card width plus yokokan to the right of the previous one, all at the
		// same oy.
		for(int i=0; i<Place.MAX; i++){
			Places.add(new Place(i, ox, oy, null, card_sel, card_nosel, card_sute_on, card_sute_off, sel_num));
			
			ox += cardimgs.get(0).getWidth() + yokokan;
		}
		
		
		card_btns = new ArrayList<int[]>();				// カードボタン
		
		// 1列13枚ずつ並べる
		int a = 0;
		// Counter a counts buttons of the current suit; when it reaches NUM_MAX, the rest of that
		// column is left empty and the next suit starts at the top of the next column, so each
		// suit's buttons stay contiguous like Cards.
		for(int i=0; i<8; i++){
			for(int j=0; j<7; j++){
				if(a < Card.NUM_MAX){
					card_btns.add(new int[]{orix+i*(yokokan+cardimgs.get(0).getWidth()),
							oriy+j*(tatekan+cardimgs.get(0).getHeight()),cardimgs.get(0).getWidth(),cardimgs.get(0).getHeight()});
					
					a++;
				} else {
					a = 0;
					break;
				}
			}
		}
		
		// Selection rectangles, one per place, sized like a card at the place's position.
		place_btns = new ArrayList<int[]>();				// カードボタン
		
		for(int i=0; i<Place.MAX; i++){
			
			place_btns.add(new int[]{
					Places.get(i).getPosX(),
					Places.get(i).getPosY(),
					cardimgs.get(0).getWidth(),
					cardimgs.get(0).getHeight()
					});
		}
		
		// Discard-toggle rectangles directly below each place.
		for(int i=0; i<Place.MAX; i++){
			
			place_btns.add(new int[]{
					Places.get(i).getPosX(),
					Places.get(i).getPosY()+cardimgs.get(0).getHeight(),
					cardimgs.get(0).getWidth(),
					cardimgs.get(0).getHeight()
					});
		}
		
		// One builder is reused; each show call builds a new dialog with whatever message was last
		// set.
		alertDialog = new AlertDialog.Builder(this.context);						// AlertDialog生成
		alertDialog.setTitle("計算結果");												// AlertDialogタイトル
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {	// AlertDialogボタン
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		
		tefudas = new ArrayList<Card>();
		wktefudas = new ArrayList<Card>();
		// Orders by serial number, that is by rank and then suit, which the straight test in
		// chkYaku depends on.
		comp = new Comparator<Card>() {
			@Override
			public int compare(Card c1, Card c2) {
				return c1.getSerialNum() - c2.getSerialNum();
			}
		};
		
		hash = new Hashtable<Integer, Integer>();
		
		
		// Text paints differ only in size and colour; pIMG enables bitmap filtering.
		pBLACK = new Paint();
		pBLACK.setColor(Color.BLACK);
		pWHITE = new Paint();
		pWHITE.setColor(Color.WHITE);
		pWHITE.setTextSize(30f);
		pWHITE2 = new Paint();
		pWHITE2.setColor(Color.WHITE);
		pWHITE2.setTextSize(18f);
		pWHITE3 = new Paint();
		pWHITE3.setColor(Color.WHITE);
		pWHITE3.setTextSize(24f);
		pWHITE4 = new Paint();
		pWHITE4.setColor(Color.WHITE);
		pWHITE4.setTextSize(36f);
		pYELLOW = new Paint();
		pYELLOW.setColor(Color.YELLOW);
		pYELLOW.setTextSize(30f);
		pBLUE = new Paint();
		pBLUE.setColor(Color.BLUE);
		pRED = new Paint();
		pRED.setColor(Color.RED);
		pRED.setTextSize(30f);
		pIMG = new Paint();
		pIMG.setFilterBitmap(true);
		
	}

	// 初期化処理
	public void init() {
		
	}


	
	/**
	 * Loops until setThreadLoop(false), locking the surface, running one frame under the holder
	 * lock and posting it.
	 */
	@Override
	public void run() {
		Canvas canvas = null;																// Canvas宣言
		init();			// 初期化
		
		while(loopFlg) {
			// An exception in one frame is printed and the loop carries on with the next frame.
			try {
				canvas = holder.lockCanvas();												// Canvas取得
				if (canvas != null) {
					synchronized (holder) {
						mainProc(canvas);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posts only when a canvas was actually locked, since lockCanvas can return null.
				if(canvas != null) holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	// スレッドループ設定
	public void setThreadLoop(boolean loopFlg) {
		// Taking the holder lock makes the flag change wait for any frame in progress.
		synchronized (holder) {
			this.loopFlg = loopFlg;
		}
	}

	// タッチイベント処理
	public boolean onTouchEvent(MotionEvent me) {
		
		// Every event is sent to the active screen with a null canvas, and the result is always
		// true, so every event counts as handled.
		switch(scrn){
		case SCRN_GAME_001:
			scrnGame001(null, me);
			break;
		case SCRN_GAME_002:
			scrnGame002(null, me);
			break;
		case SCRN_GAME_003:
			scrnGame003(null, me);
			break;
		case SCRN_GAME_004:
			scrnGame004(null, me);
			break;
		case SCRN_GAME_005:
			scrnGame005(null, me);
			break;
		}
		
		return true;
	}

	// メイン処理
	private void mainProc(Canvas canvas) {
		
		// 画面クリア
		canvas.drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, pBLACK);
		
		
		// The first call, with neither canvas nor event, runs pending work such as the odds
		// calculation; the second call draws, so results are computed before the frame that shows
		// them.
		switch(scrn){
		case SCRN_GAME_001:
			scrnGame001(null, null);
			scrnGame001(canvas, null);
			break;
		case SCRN_GAME_002:
			scrnGame002(null, null);
			scrnGame002(canvas, null);
			break;
		case SCRN_GAME_003:
			scrnGame003(null, null);
			scrnGame003(canvas, null);
			break;
		case SCRN_GAME_004:
			scrnGame004(null, null);
			scrnGame004(canvas, null);
			break;
		case SCRN_GAME_005:
			scrnGame005(null, null);
			scrnGame005(canvas, null);
			break;
		}
		
	}
	
	// ポーカー
	private void scrnGame001(Canvas canvas, MotionEvent me) {
		// With a canvas this method draws; with an event it handles input; with neither it runs a
		// calculation requested by an earlier touch.
		int w = 0;
		int h = 0;
		int ox = 0;
		int oy = 0;
		
		int[] rectOk = new int[4];
		int[] rectCl = new int[4];
		
		// Buttons are three text-size units wide; with text size 30 that is 90 pixels, and the
		// height is the font's bottom minus top.
		w = (int)(pWHITE.getTextSize()*3);
		h = (int)(pWHITE.getFontMetrics().bottom - pWHITE.getFontMetrics().top);
		// orix plus half the grid width is exactly CENTER_X, so the judge button starts w to the
		// right of centre.
		ox = orix + (cardimgs.get(0).getWidth() * 8 + yokokan * 7)/2 + w;
		oy = oriy - h;
		// Font top is negative, so the rectangle starts above baseline oy and ends at oy plus
		// bottom, enclosing the label drawn at that baseline.
		rectOk = new int[]{ox, (int)(oy + pWHITE.getFontMetrics().top), w, h};
		
		w = (int)(pWHITE.getTextSize()*3);
		h = (int)(pWHITE.getFontMetrics().bottom - pWHITE.getFontMetrics().top);
		// The clear button ends exactly at CENTER_X, leaving a gap of w before the judge button.
		ox = orix + (cardimgs.get(0).getWidth() * 8 + yokokan * 7)/2 - w;
		oy = oriy - h;
		rectCl = new int[]{ox, (int)(oy + pWHITE.getFontMetrics().top), w, h};
		
		if(canvas != null){
			for(int i=0; i<Card.SUIT_MAX; i++){
				for(int j=0; j<Card.NUM_MAX; j++){
					// Card j of suit i is drawn at its own button, using the same suit-major index
					// in Cards and card_btns.
					Cards.get(j+Card.NUM_MAX*i).dspImg(canvas,
							card_btns.get(j+Card.NUM_MAX*i)[BTN_X],
							card_btns.get(j+Card.NUM_MAX*i)[BTN_Y]
							);
				}
			}
			
			for(int i=0; i<Place.MAX; i++){
				Places.get(i).dspImg(canvas, sel_num);
			}
			
			
			drawBtnRect(canvas, rectOk, pBLUE);
			// oriy minus the rectangle height is oy, the baseline used to place the rectangle.
			canvas.drawText("判　定", rectOk[BTN_X], oriy - rectOk[BTN_H], pWHITE);
			drawBtnRect(canvas, rectCl, pBLUE);
			canvas.drawText("クリア", rectCl[BTN_X], oriy - rectCl[BTN_H], pWHITE);
			
		} else {
			if(me != null){
				// Every button is tested, so one touch could act on several overlapping
				// rectangles.
				for (int i = 0; i < card_btns.size(); i++) {
					if (touchBtnRect(me, card_btns.get(i), MotionEvent.ACTION_DOWN)) {
						
						
						// An OMOTE card is free to place; any other status means it is already in
						// a place.
						if(Cards.get(i).getStatus() == Card.OMOTE){
							Cards.get(i).setStatus(Card.URA);
							Cards.get(i).setUsed(true);
							
							// Overwrites whatever the selected place held; the sweep below then
							// returns the displaced card to the grid because no place refers to it
							// any more.
							Places.get(sel_num).setCard(Cards.get(i));
							// どの場にも置かれていないカードを未使用に戻す
							watchCard: for(int j=0; j<Cards.size(); j++){
								
								for(int k=0; k<Places.size(); k++){
									if(Places.get(k).getCard() == Cards.get(j)){
										continue watchCard;
									}
								}
								Cards.get(j).setStatus(Card.OMOTE);
								Cards.get(j).setUsed(false);
								
							}
							
							// Selection moves to the next place but stops at index 4, so later
							// cards keep replacing the card there.
							if(sel_num < 4){
								sel_num++;
								Places.get(sel_num).setStatus(Place.SELECT);
							}
						} else {
							Cards.get(i).setStatus(Card.OMOTE);
							Cards.get(i).setUsed(false);
							// 置かれていた場から外す
							for(int k=0; k<Places.size(); k++){
								if(Places.get(k).getCard() == Cards.get(i)){
									Places.get(k).setCard(null);
								}
							}
						}
					}
				}
				// i below Place.MAX is a selection rectangle; above it, i minus Place.MAX is the
				// place whose discard mark toggles.
				for (int i = 0; i < place_btns.size(); i++) {
					if (touchBtnRect(me, place_btns.get(i), MotionEvent.ACTION_DOWN)) {
					
						if(i < Place.MAX){
							// Only a NOSEL place is selected here; touching the already selected
							// place changes nothing.
							if(Places.get(i).getStatus() == Place.NOSEL){
								Places.get(i).setStatus(Place.SELECT);
								sel_num = i;
							}
						} else {
							if(Places.get(i - Place.MAX).getStatusSute() == Place.NOSUTE){
								Places.get(i - Place.MAX).setStatusSute(Place.SUTE);
							} else {
								Places.get(i - Place.MAX).setStatusSute(Place.NOSUTE);
							}
						}
					}
				}
				
				// Judge and clear are mutually exclusive per touch because of the else-if.
				if (touchBtnRect(me, rectOk, MotionEvent.ACTION_DOWN)) {
					tefudas.clear();
					
					sute_cnt = 0;
					// Empty places count the same as discarded ones, so both are refilled by the
					// enumeration.
					for(int i=0; i<Place.MAX; i++){
						if(Places.get(i).getCard() != null){
							if(Places.get(i).getStatusSute() != Place.SUTE){
								tefudas.add(Places.get(i).getCard());
							} else {
								sute_cnt ++;
							}
						} else {
							sute_cnt ++;
						}
					}
					
					// Nothing to redraw means no calculation; the toast asks for a discard and the
					// method returns before calcFlg is set.
					if(sute_cnt != 0){
						
					} else {
						showToastMessage("捨てるカードを選択してください");
						return;
					}
					
					showToastMessage("成役確率計算中...");
					calcFlg = true;
				} else if (touchBtnRect(me, rectCl, MotionEvent.ACTION_DOWN)) {
					
					// Clearing empties every place and restores all 52 cards, then puts the
					// selection back on place 0.
					for(int i=0; i<Place.MAX; i++){
						if(Places.get(i).getCard() != null){
							Places.get(i).setCard(null);
						}
					}
					
					for(int i=0; i<52; i++){
						Cards.get(i).setStatus(Card.OMOTE);
						Cards.get(i).setUsed(false);
					}
					
					sel_num = 0;
					Places.get(sel_num).setStatus(Place.SELECT);
				}
				
			} else {
				// Clearing the flag first means a calculation runs once per judge press.
				if(calcFlg){
					calcFlg = false;
					
					cnt = 0;
					one_cnt = 0;
					two_cnt = 0;
					thr_cnt = 0;
					str_cnt = 0;
					flh_cnt = 0;
					ful_cnt = 0;
					for_cnt = 0;
					sfl_cnt = 0;
					rsf_cnt = 0;
					
					// 捨てた枚数分、未使用カードの全組み合わせで役を判定
					wktefudas.clear();
					// Case 0 cannot arrive here because the judge touch returns early; each other
					// case fixes the kept cards in the leading slots and loops over every
					// ascending index set of unused cards for the rest.
					switch(sute_cnt){
					case 0:
						break;
					case 1:
						// Five slots are made once, and each combination below overwrites all of
						// them.
						for(int i=0; i<5; i++){
							wktefudas.add(null);
						}
						// One discard evaluates one hand per unused card; with five cards placed,
						// that is 47 hands.
						for(int i=0; i<Cards.size(); i++){
							if(!Cards.get(i).getUsed()){
								// Every slot is rewritten on every pass because chkYaku sorts the
								// list in place, which would otherwise move kept cards out of the
								// leading slots.
								wktefudas.set(0, tefudas.get(0));
								wktefudas.set(1, tefudas.get(1));
								wktefudas.set(2, tefudas.get(2));
								wktefudas.set(3, tefudas.get(3));
								wktefudas.set(4, Cards.get(i));
								
								chkYaku(wktefudas);
							}
						}
						break;
					case 2:
						for(int i=0; i<5; i++){
							wktefudas.add(null);
						}
						// Index pairs with j above i visit each unordered pair of unused cards
						// once.
						for(int i=0; i<Cards.size(); i++){
							for(int j=i+1; j<Cards.size(); j++){
								if(!Cards.get(i).getUsed()
										&& !Cards.get(j).getUsed()){
									wktefudas.set(0, tefudas.get(0));
									wktefudas.set(1, tefudas.get(1));
									wktefudas.set(2, tefudas.get(2));
									wktefudas.set(3, Cards.get(i));
									wktefudas.set(4, Cards.get(j));
									
									chkYaku(wktefudas);
								}
							}
						}
						break;
					case 3:
						for(int i=0; i<5; i++){
							wktefudas.add(null);
						}
						for(int i=0; i<Cards.size(); i++){
							for(int j=i+1; j<Cards.size(); j++){
								for(int k=j+1; k<Cards.size(); k++){
									if(!Cards.get(i).getUsed()
											&& !Cards.get(j).getUsed()
											&& !Cards.get(k).getUsed()){
										wktefudas.set(0, tefudas.get(0));
										wktefudas.set(1, tefudas.get(1));
										wktefudas.set(2, Cards.get(i));
										wktefudas.set(3, Cards.get(j));
										wktefudas.set(4, Cards.get(k));
										
										chkYaku(wktefudas);
									}
								}
							}
						}
						break;
					case 4:
						for(int i=0; i<5; i++){
							wktefudas.add(null);
						}
						for(int i=0; i<Cards.size(); i++){
							for(int j=i+1; j<Cards.size(); j++){
								for(int k=j+1; k<Cards.size(); k++){
									for(int l=k+1; l<Cards.size(); l++){
										if(!Cards.get(i).getUsed()
												&& !Cards.get(j).getUsed()
												&& !Cards.get(k).getUsed()
												&& !Cards.get(l).getUsed()){
											wktefudas.set(0, tefudas.get(0));
											wktefudas.set(1, Cards.get(i));
											wktefudas.set(2, Cards.get(j));
											wktefudas.set(3, Cards.get(k));
											wktefudas.set(4, Cards.get(l));
											
											chkYaku(wktefudas);
										}
									}
								}
							}
						}
						break;
					case 5:
						for(int i=0; i<5; i++){
							wktefudas.add(null);
						}
						// Five redraws make C(n,5) hands: 1,533,939 with 47 unused cards, or
						// 2,598,960 when no card is placed, all evaluated in one frame.
						for(int i=0; i<Cards.size(); i++){
							for(int j=i+1; j<Cards.size(); j++){
								for(int k=j+1; k<Cards.size(); k++){
									for(int l=k+1; l<Cards.size(); l++){
										for(int m=l+1; m<Cards.size(); m++){
											if(!Cards.get(i).getUsed()
													&& !Cards.get(j).getUsed()
													&& !Cards.get(k).getUsed()
													&& !Cards.get(l).getUsed()
													&& !Cards.get(m).getUsed()){
												wktefudas.set(0, Cards.get(i));
												wktefudas.set(1, Cards.get(j));
												wktefudas.set(2, Cards.get(k));
												wktefudas.set(3, Cards.get(l));
												wktefudas.set(4, Cards.get(m));
												
												chkYaku(wktefudas);
											}
										}
									}
								}
							}
						}
						break;
					}
					
					// Each category with at least one hit gets a line; categories with zero hits
					// are left out, which also keeps the division from being by zero.
					String res = "成役確率\n\n";
					BigDecimal a2 = null;
					double o = 0;
					
					if(one_cnt != 0){
						res += "ワンペア：約 1/";
						// For example, 47 hands with 3 straights gives 47/3 = 15.666…, which
						// rounds half-up to 15.67, shown as about 1/15.67.
						o = (double)cnt / (double)one_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(two_cnt != 0){
						res += "ツーペア：約 1/";
						o = (double)cnt / (double)two_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(thr_cnt != 0){
						res += "スリーカード：約 1/";
						o = (double)cnt / (double)thr_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(str_cnt != 0){
						res += "ストレート：約 1/";
						o = (double)cnt / (double)str_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(flh_cnt != 0){
						res += "フラッシュ：約 1/";
						o = (double)cnt / (double)flh_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(ful_cnt != 0){
						res += "フルハウス：約 1/";
						o = (double)cnt / (double)ful_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(for_cnt != 0){
						res += "フォーカード：約 1/";
						o = (double)cnt / (double)for_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(sfl_cnt != 0){
						res += "ストレートフラッシュ：約 1/";
						o = (double)cnt / (double)sfl_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					if(rsf_cnt != 0){
						res += "ロイヤルストレートフラッシュ：約 1/";
						o = (double)cnt / (double)rsf_cnt;
						a2 = BigDecimal.valueOf(o);
						res += a2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\n";
					}
					
					
					
					// The dialog is posted to the handler's thread because this code runs on the
					// drawing thread.
					showDialogMessage(res);
				}
			}
			
			
			
		}
	
	}
	
	/**
	 * No body, so selecting any of these screens would draw only the cleared background and ignore
	 * touches.
	 */
	private void scrnGame002(Canvas canvas, MotionEvent me) {
	
	}
	
	private void scrnGame003(Canvas canvas, MotionEvent me) {
	
	}
	
	private void scrnGame004(Canvas canvas, MotionEvent me) {
	
	}
	
	private void scrnGame005(Canvas canvas, MotionEvent me) {
		
	}
	
	// 判定
	public void chkYaku(ArrayList<Card> usetefuds) {
		// Every call counts toward the denominator, whether or not a hand is found.
		cnt ++;

		// Sorting by serial puts ranks in ascending order, so a plain straight shows as each rank
		// being one more than the one before.
		Collections.sort(usetefuds, comp);

		// 手札1つ目から順に数字が1ずつ大きくなっていれば5枚ともストレート
		sflg = true;
		aceflg = false;
		kingflg = false;
		twoflg = false;
		// A repeated rank gives a difference of 0 and ends the test, so a hand with a pair is
		// never a straight.
		ynum = usetefuds.get(0).getNum();
		for(ii=1; ii<usetefuds.size(); ii++){
			if(usetefuds.get(ii).getNum() - ynum == 1){
				ynum = usetefuds.get(ii).getNum();
			} else {
				sflg = false;
				break;
			}
		}

		// After sorting, an ace is in slot 0, so ace-high shows as 1, 10, 11, 12, 13.
		if(!sflg){
			// 10-J-Q-K-A のストレート判定
			// ABCDE
			if(usetefuds.get(0).getNum() == 1
					&& usetefuds.get(1).getNum() == 10
					&& usetefuds.get(2).getNum() == 11
					&& usetefuds.get(3).getNum() == 12
					&& usetefuds.get(4).getNum() == 13){
				sflg = true;
			}
			// EABCD
			else if(usetefuds.get(4).getNum() == 1
					&& usetefuds.get(0).getNum() == 10
					&& usetefuds.get(1).getNum() == 11
					&& usetefuds.get(2).getNum() == 12
					&& usetefuds.get(3).getNum() == 13){
				sflg = true;
			}
		}

		// K-A-2 をまたぐ並びはストレートにしない
		if(sflg){
			// This scan also sets aceflg and kingflg, which the royal test below reads, and it
			// runs only for straights.
			for(ii=0; ii<usetefuds.size(); ii++){
				if(usetefuds.get(ii).getNum() == 1){
					aceflg = true;
				} else if(usetefuds.get(ii).getNum() == 13){
					kingflg = true;
				} else if(usetefuds.get(ii).getNum() == 2){
					twoflg = true;
				}
			}
			if(aceflg && kingflg && twoflg){
				sflg = false;
			}
		}

		// フラッシュ
		fflg = true;
		// Flush means every card's suit equals the first card's suit.
		ynum = usetefuds.get(0).getSuit();
		for(ii=1; ii<usetefuds.size(); ii++){
			if(usetefuds.get(ii).getSuit() == ynum){

			} else {
				fflg = false;
				break;
			}
		}
		
		// Reset on every call, so a straight or flush hand keeps these false and zero.
		fourflg = false;
		threeflg = false;
		peacnt = 0;

		// 成役(フラッシュとストレートの役以外)
		if(!fflg && !sflg){
			
			// Pairs are counted only when there is no flush or straight: five cards of one suit
			// have distinct ranks, as does a straight, so no rank-count hand can coexist with
			// them.
			hash.clear();
			for(ii=0; ii<usetefuds.size(); ii++){
				ynum = usetefuds.get(ii).getNum();
				if(hash.get(ynum) == null){
					hash.put(ynum, 1);
				} else {
					num2 = hash.get(ynum);
					num2++;
					hash.put(ynum, num2);
				}
			}
		
			// Each distinct rank is visited once; its count decides pair, three or four of a kind.
			keys = hash.keys();//すべてのキー値を取得
		
			while(keys.hasMoreElements()) {
				key = keys.nextElement();//キーを取得
			
				// Single ranks add nothing; two ranks counted twice give a two pair, and a count
				// of three with one pair gives a full house.
				switch(hash.get(key)){
				case 0:
				case 1:
					break;
				case 2:
					peacnt++;
					break;
				case 3:
					threeflg = true;
					break;
				case 4:
					fourflg = true;
					break;						
				}
			}
		}
	
		// A straight holding both an ace and a king can only be 10-J-Q-K-A, so aceflg and kingflg
		// with a flush mean a royal flush. The order of this chain is the hand ranking, and each
		// hand lands in exactly one counter. So flh_cnt excludes straight and royal flushes. A
		// full house needs exactly one pair beside the triple, because five cards cannot hold two
		// triples.
		if(sflg && aceflg && kingflg && fflg){
			rsf_cnt ++;
		} else if(sflg && fflg){
			sfl_cnt ++;
		} else if(fourflg){
			for_cnt ++;
		} else if(threeflg && peacnt == 1){
			ful_cnt ++;
		} else if(fflg){
			flh_cnt ++;
		} else if(sflg){
			str_cnt ++;
		} else if(threeflg){
			thr_cnt ++;
		} else if(peacnt == 2){
			two_cnt ++;
		} else if(peacnt == 1){
			// A hand that reaches no branch, such as five unmatched ranks in mixed suits, is
			// counted only in cnt, so the displayed rates need not add up to one.
			one_cnt ++;
		}
	}

	// 乱数
	public int rand(int num) {
		// Returns 0 to num-1 from a fresh Random each call; num must be positive or nextInt
		// throws.
		return (new Random()).nextInt(num);
	}

	// 方形描画
	public void drawBtnRect(Canvas cs, int[] rect, Paint pt) {
		// Converts the x, y, width, height layout into the left, top, right, bottom form that
		// drawRect takes.
		cs.drawRect(rect[BTN_X], rect[BTN_Y], rect[BTN_X]+rect[BTN_W], rect[BTN_Y]+rect[BTN_H], pt);
	}

	// タッチ判定
	public boolean touchBtnRect(MotionEvent me, int[] rect, int mode) {
		// Inequalities are strict, so a touch exactly on an edge misses, and the action must equal
		// mode exactly.
		return me.getAction() == mode
			&& me.getX() > rect[BTN_X]
			&& me.getX() < rect[BTN_X]+rect[BTN_W]
			&& me.getY() > rect[BTN_Y]
			&& me.getY() < rect[BTN_Y]+rect[BTN_H];
	}

	// メッセージ出力(Toast)
	private void showToastMessage(String msg) {
		// tstMsg keeps the last text requested, while the posted runnable uses its own msg.
		tstMsg = msg;
		// Toasts and dialogs are posted to the thread that owns handler rather than shown from
		// this drawing thread. Each runnable shows the text that it was posted with.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// メッセージ出力(Dialog)
	private void showDialogMessage(String msg) {
		// The builder is shared, so its message is set on the handler's thread just before show.
		tstMsg = msg;
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				
				alertDialog.setMessage(msg);
				alertDialog.show();
			}
		});
	}
	
	// 画像サイズ変換
	public Bitmap setBmap(int id, int wbmp, int hbmp, Resources res) {
		// Decodes the resource at full size, then returns a filtered copy scaled to exactly wbmp
		// by hbmp.
		Bitmap img = BitmapFactory.decodeResource(res, id);
		img = Bitmap.createScaledBitmap(img, wbmp, hbmp, true);
		
		return img;
	}
	
	// オプションメニュー生成
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the values onOptionsItemSelected switches on.
		menu.add(0, 1, 0, "プライバシーポリシー");
		menu.add(0, 2, 0, "Sample Apps Home Page");
	
		return true;
	}

	// オプションメニュー準備
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	// オプションメニュー選択
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items replace the activity's content with the main layout and load a page into its
		// WebView, leaving the game surface off screen.
		switch (item.getItemId()) {
			case 1:
				this.context.setContentView(R.layout.main);
				WebView webView2 = this.context.findViewById(R.id.webview);
				webView2.loadUrl("https://apps.example/android_appli/ex/privacy_policy.html");
				break;
			case 2:
				this.context.setContentView(R.layout.main);
				WebView webView = this.context.findViewById(R.id.webview);
				// Only the home page item enables JavaScript.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl("https://apps.example/home/");
				break;
		}
		return true;
	}
}
//メインクラス end
