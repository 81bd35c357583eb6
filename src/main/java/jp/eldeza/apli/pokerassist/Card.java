/*
 * Holds one playing card's suit, number, serial number, used flag and OMOTE/URA state, together
 * with a front bitmap and a back bitmap, and draws one of the two at a canvas position. The state
 * is read at draw time, so callers set it with setStatus before calling dspImg, as Place does.
 */
package jp.eldeza.apli.pokerassist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Card {

    //定数定義
    public static final int DIAMOND = 0;

    public static final int CLUBS = 1;

    public static final int HEART = 2;

    public static final int SPADE = 3;

    /**
     * SUIT_MAX suits of NUM_MAX numbers each gives 4 × 13 = 52 distinct cards.
     */
    public static final int SUIT_MAX = 4;

    public static final int NUM_MAX = 13;

    /**
     * Size in pixels of the region copied from each bitmap and of the area it fills on the canvas.
     */
    public static final int CARD_WIDTH = 45;

    public static final int CARD_HEIGH = 60;

    /**
     * Values for status: OMOTE draws img and URA draws uraimg; any other value makes dspImg draw
     * nothing.
     */
    public static final int OMOTE = 0;

    public static final int URA = 1;

    //フィールド
    private Paint pIMG = null;

    private int suit, num, serialNum, status;

    private boolean used;

    private Bitmap img, uraimg;

    //コンストラクタ
    public Card(Bitmap img, Bitmap uraimg, int suit, int num, int serialNum, boolean used, int status){

        this.suit = suit;
        this.num = num;
        this.serialNum = serialNum;
        this.used = used;
        this.img = img;
        this.uraimg = uraimg;
        this.status = status;
        this.pIMG = new Paint();

        // Filtering only changes the output when the canvas transform scales the image.
        pIMG.setFilterBitmap(true);
    }

    //メソッド
    public void dspImg(Canvas canvas, int posX, int posY){

        switch(status){

            case OMOTE:
                // Copies the top-left 45×60 pixels of the bitmap unscaled; for posX 100 and posY
                // 200 the destination is (100,200)-(145,260).
                canvas.drawBitmap(this.img, new Rect(0, 0, CARD_WIDTH, CARD_HEIGH), new Rect(posX, posY,
                        (posX + CARD_WIDTH), (posY + CARD_HEIGH)), pIMG);
                break;

            case URA:
                canvas.drawBitmap(this.uraimg, new Rect(0, 0, CARD_WIDTH, CARD_HEIGH), new Rect(posX, posY,
                        (posX + CARD_WIDTH), (posY + CARD_HEIGH)), pIMG);
                break;

            default:
                break;
        }
    }

    //ゲッター・セッター
    public int getImgW() {return img.getWidth();}

    /**
     * Width and height come from the front bitmap itself, so they can differ from CARD_WIDTH and
     * CARD_HEIGH.
     */
    public int getImgH() {return img.getHeight();}

    public Bitmap getImg() {
        return img;
    }

    public int getNum() {
        return num;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public int getStatus(){
        return this.status;
    }

    public int getSuit() {
        return suit;
    }

    public Bitmap getUraImg() { return uraimg; }

    public boolean getUsed() {
        return used;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setStatus(int status) {this.status = status; }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public void setUraImg(Bitmap uraimg){this.uraimg = uraimg;}

    public void setUsed(boolean used) {
        this.used = used;
    }
}
