/*
 * Describes one card slot on screen: a position, an optional Card, a selection overlay and a
 * SUTE/NOSUTE marker drawn under it. The caller passes the selected serial number at construction
 * and on every dspImg call. dspImg draws the card face up, then the overlay chosen by status, then
 * the marker chosen by status_sute.
 */
package jp.eldeza.apli.pokerassist;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Place {

    private Card card;

    public static final int NOSEL = 0;

    public static final int SELECT = 1;

    public static final int NOSUTE = 0;

    public static final int SUTE = 1;

    public static final int MAX = 5;

    private int posX, posY, serialNum, status, status_sute;

    private Bitmap selImgSel;
    private Bitmap selImgNoSel;
    private Bitmap selImgSute;
    private Bitmap selImgNoSute;

    public Place(int serialNum, int posX, int posY, Card card, Bitmap selImgSel, Bitmap selImgNoSel, Bitmap selImgSute, Bitmap selImgNoSute, int selectedSerialNum){

        this.serialNum = serialNum;
        this.posX = posX;
        this.posY = posY;
        this.card = card;
        this.selImgSel = selImgSel;
        this.selImgNoSel = selImgNoSel;
        this.selImgSute = selImgSute;
        this.selImgNoSute = selImgNoSute;
        status = NOSEL;
        status_sute = NOSUTE;

        // Only the slot whose serialNum equals selectedSerialNum starts as SELECT.
        if (serialNum == selectedSerialNum) {

            status = SELECT;
        }
    }

    public void dspImg(Canvas canvas, int selectedSerialNum){

        if(card != null){

            // The card is switched to OMOTE just for this draw and left as URA afterwards,
            // whatever its state was before.
            card.setStatus(Card.OMOTE);
            card.dspImg(canvas, posX, posY);
            card.setStatus(Card.URA);

        }else{

            // An empty slot cannot keep the SUTE mark, so it is reset here.
            status_sute = NOSUTE;
        }

        // This only demotes: a slot that becomes selected later is not set to SELECT here and
        // needs setStatus.
        if(selectedSerialNum != serialNum){
            status = NOSEL;
        }

        switch (status) {

            case NOSEL:
                canvas.drawBitmap(selImgNoSel, posX, posY, null);

                break;

            case SELECT:
                canvas.drawBitmap(selImgSel, posX, posY, null);

                break;

            default:
                break;
        }

        switch (status_sute){

            case NOSUTE:
                // The marker sits 10 pixels under the selection image; with posY 300 and a
                // 60-pixel-high image it is drawn at y 370.
                canvas.drawBitmap(selImgNoSute, posX, posY + selImgNoSel.getHeight() + 10, null);
                break;

            case SUTE:
                canvas.drawBitmap(selImgSute, posX, posY + selImgNoSel.getHeight() + 10, null);
                break;
        }
    }

    /**
     * Width and height are those of the selection image, not of the card.
     */
    public int getImgW() {return selImgSel.getWidth();}

    public int getImgH() {return selImgSel.getHeight();}

    public Card getCard() {
        return card;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public int getStatus() {
        return this.status;
    }

    public int getStatusSute(){return this.status_sute;}

    public void setCard(Card card) {
        this.card = card;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusSute(int status_sute) {this.status_sute = status_sute;}
}
