/*
 * Drives MainActivity through Device as a player would, by tapping board pixels and reading pixels
 * back from ShadowScreenSurfaceView's latest whole frame. The helpers turn a card or slot index
 * into the pixel to tap or sample, and the constants are the colours each probe expects. Each tap
 * is followed by settle, which waits for the drawing thread to post fresh frames, so a screenshot
 * taken next shows the tap's effect. setUp launches a new activity for every test, and tearDown
 * quits it unless the test has already finished it.
 */
package jp.eldeza.apli.pokerassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app in use on MainActivity as a player would use it: touches at the board's pixels, and the
 * frames that the drawing thread posts to the screen stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScreenSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    // The placeholder images' colours: diamonds, clubs, hearts, spades, then the others.
    private static final int[] SUIT = {0xFFF9A825, 0xFF2E7D32, 0xFFC62828, 0xFF283593};
    /**
     * ARGB colours that the probes compare against the screenshot's pixels.
     */
    private static final int BACK = 0xFFB0BEC5;
    private static final int SELECTED = 0xFFFFFF00;
    private static final int NOT_SELECTED = 0xFF616161;
    private static final int DISCARD = 0xFFE53935;
    private static final int KEEP = 0xFF424242;
    private static final int BUTTON = 0xFF0000FF;
    private static final int EMPTY = 0xFF000000;

    private final Device device = new Device();

    @Before
    public void setUp() throws InterruptedException {
        device.launch();
    }

    @After
    public void tearDown() {
        if (!device.activity.isFinishing()) {
            device.quit();
        }
    }

    // Card i is suit i / 13, number i % 13 + 1: seven of a suit in one column, six in the next.
    private static int cardX(int i) {
        // Card 20 is suit 1, number index 7, so its column is 1 * 2 + 7 / 7 = 3, giving x = 20 + 3
        // * 65 = 215; cardY gives y = 270 + 0 * 80 = 270.
        return 20 + (i / 13 * 2 + (i % 13) / 7) * 65;
    }

    private static int cardY(int i) {
        return 270 + (i % 13) % 7 * 80;
    }

    private static int slotX(int i) {
        // Slot 4 lies at x = 117 + 4 * 65 = 377.
        return 117 + i * 65;
    }

    private void tap(float x, float y) throws InterruptedException {
        device.tap(x, y);
        device.settle();
    }

    private void tapCard(int i) throws InterruptedException {
        // Taps inside the card, 22 and 30 pixels from its top-left corner.
        tap(cardX(i) + 22, cardY(i) + 30);
    }

    private void tapSlot(int i) throws InterruptedException {
        // y 90 falls in the slot's frame; tapMark's y 150 falls below the slot, where its discard
        // mark is.
        tap(slotX(i) + 22, 90);
    }

    private void tapMark(int i) throws InterruptedException {
        tap(slotX(i) + 22, 150);
    }

    private static int card(int i) {
        // Sampling 3 pixels in from the corner hits the card image, not the gap round it.
        return ShadowScreenSurfaceView.screenshot().getPixel(cardX(i) + 3, cardY(i) + 3);
    }

    // Inside the slot's frame: the card that it holds.
    private static int slotCard(int i) {
        return ShadowScreenSurfaceView.screenshot().getPixel(slotX(i) + 8, 68);
    }

    private static int slotFrame(int i) {
        return ShadowScreenSurfaceView.screenshot().getPixel(slotX(i) + 1, 90);
    }

    private static int mark(int i) {
        return ShadowScreenSurfaceView.screenshot().getPixel(slotX(i) + 3, 133);
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title first makes a dialog of another kind fail here, before its message is
        // compared.
        assertEquals("計算結果", shadowOf(dialog).getTitle().toString());
        return shadowOf(dialog).getMessage().toString();
    }

    // Every card face-up, the slots empty and unmarked, the first one selected.
    private static void assertNewBoard() {
        // Cards 0 to 12 must show diamonds, 13 to 25 clubs, and so on.
        for (int i = 0; i < 52; i++) {
            assertEquals("card " + i, SUIT[i / 13], card(i));
        }
        for (int i = 0; i < 5; i++) {
            assertEquals(EMPTY, slotCard(i));
            assertEquals(i == 0 ? SELECTED : NOT_SELECTED, slotFrame(i));
            assertEquals(KEEP, mark(i));
        }
    }

    @Test
    public void startDrawsTheBoard() {
        // The board's view is the first child of the shown layout, and a live thread means the
        // drawing loop has started.
        assertSame(device.view, device.shown().getChildAt(0));
        assertTrue(device.view.getThread().isAlive());
        Bitmap screen = ShadowScreenSurfaceView.screenshot();
        assertNewBoard();
        // Both button probes must show the button colour on a new board.
        assertEquals(BUTTON, screen.getPixel(362, 236));
        assertEquals(BUTTON, screen.getPixel(182, 236));
    }

    @Test
    public void pickMovesTheCardToTheSelectedSlotAndTheSelectionOn() throws InterruptedException {
        // Card 13 is the club ace; it fills slot 0, and its place on the board shows the back.
        tapCard(13);
        assertEquals(SUIT[1], slotCard(0));
        assertEquals(BACK, card(13));
        assertEquals(NOT_SELECTED, slotFrame(0));
        assertEquals(SELECTED, slotFrame(1));

        // The selection stops on the last slot, and the sixth card replaces the fifth.
        for (int i = 0; i < 5; i++) {
            tapCard(i);
        }
        assertEquals(SUIT[0], slotCard(4));
        assertEquals(SELECTED, slotFrame(4));
        assertEquals(SUIT[0], card(3));
        assertEquals(BACK, card(4));

        // Tapping a placed card again takes it out of its slot.
        tapCard(4);
        assertEquals(SUIT[0], card(4));
        assertEquals(EMPTY, slotCard(4));
    }

    @Test
    public void selectedSlotTakesTheNextCardAndFreesItsOldOne() throws InterruptedException {
        tapCard(0);
        tapCard(1);
        // Selecting slot 1 moves the highlight off slot 2, which would otherwise be next.
        tapSlot(1);
        assertEquals(SELECTED, slotFrame(1));
        assertEquals(NOT_SELECTED, slotFrame(2));

        // Card 39, the spade ace, takes slot 1's place from card 1, which turns face-up again.
        tapCard(39);
        assertEquals(SUIT[3], slotCard(1));
        assertEquals(BACK, card(39));
        assertEquals(SUIT[0], card(1));
    }

    @Test
    public void tapUnderASlotTogglesItsDiscardMark() throws InterruptedException {
        tapCard(0);
        tapMark(0);
        assertEquals(DISCARD, mark(0));
        tapMark(0);
        assertEquals(KEEP, mark(0));
    }

    @Test
    public void evaluateWithoutDiscardAsksForOne() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            tapCard(i);
        }
        // The evaluate button is at 400, 220; with no slot marked it shows one toast and opens no
        // dialog.
        tap(400, 220);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("捨てるカードを選択してください", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void evaluateCountsEveryDrawForTheDiscards() throws InterruptedException {
        // ♦A ♦2 ♦8 ♣A ♣2, with ♦8 and ♣2 discarded.
        for (int i : new int[]{0, 1, 7, 13, 14}) {
            tapCard(i);
        }
        tapMark(2);
        tapMark(4);
        tap(400, 220);
        assertEquals("成役確率計算中...", ShadowToast.getTextOfLatestToast());
        // Two cards are drawn from the 47 not in the hand, giving C(47, 2) = 1081 draws. Four aces
        // needs exactly the heart and spade aces, so 1 draw in 1081. A full house comes from one
        // of 2 aces with one of 2 twos (4 draws) or from both twos (1 draw): 1081 / 5 = 216.2.
        assertEquals("成役確率\n\nワンペア：約 1/1.29\nツーペア：約 1/7.26\nスリーカード：約 1/12.57\n"
                + "フルハウス：約 1/216.2\nフォーカード：約 1/1081.0\n", dialogMessage());
    }

    @Test
    public void evaluateOnAnEmptyBoardCountsEveryHand() throws InterruptedException {
        tap(400, 220);
        // With no card placed, all C(52, 5) = 2598960 hands count; the 4 royal flushes give
        // 2598960 / 4 = 649740.0.
        assertEquals("成役確率\n\nワンペア：約 1/2.37\nツーペア：約 1/21.04\nスリーカード：約 1/47.33\n"
                + "ストレート：約 1/254.8\nフラッシュ：約 1/508.8\nフルハウス：約 1/694.17\n"
                + "フォーカード：約 1/4165.0\nストレートフラッシュ：約 1/72193.33\n"
                + "ロイヤルストレートフラッシュ：約 1/649740.0\n", dialogMessage());
    }

    @Test
    public void clearEmptiesTheSlots() throws InterruptedException {
        tapCard(0);
        tapCard(20);
        tapMark(0);
        // The clear button is at 225, 220; it must also reset the mark and the selection.
        tap(225, 220);
        assertNewBoard();
    }

    @Test
    public void optionsMenuShowsThePages() {
        Menu menu = device.optionsMenu();
        // Item 1 opens the privacy page with JavaScript off, and item 2 opens the home page with
        // it on.
        assertEquals(2, menu.size());
        assertEquals("プライバシーポリシー", menu.getItem(0).getTitle().toString());
        assertEquals("Sample Apps Home Page", menu.getItem(1).getTitle().toString());

        WebView page = device.pickMenu(1);
        assertEquals("https://apps.example/android_appli/ex/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(page.getSettings().getJavaScriptEnabled());
        page = device.pickMenu(2);
        assertEquals("https://apps.example/home/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pauseStopsTheThreadAndFinishes() {
        WindowManager.LayoutParams window = device.activity.getWindow().getAttributes();
        // The keep-screen-on flag is set while the game runs; pausing must stop the thread, finish
        // the activity and clear the flag.
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        device.controller.pause();
        assertFalse(device.view.getThread().isAlive());
        assertTrue(device.activity.isFinishing());
        window = device.activity.getWindow().getAttributes();
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
