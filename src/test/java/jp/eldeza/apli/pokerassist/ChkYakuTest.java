/*
 * Checks MainThread.chkYaku by building five-card hands from short codes, ranking each hand once,
 * and seeing which of nine counters moved. Within a test method, every call to rank shares one
 * MainThread, so its counters keep adding up from hand to hand. rank therefore compares snapshots
 * taken before and after each call rather than absolute values. HANDS and counters() must list the
 * hands in the same order, because a moved counter is named by its index.
 */
package jp.eldeza.apli.pokerassist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hand ranking: each five-card hand lands in exactly one counter of MainThread.chkYaku, or in
 * none for a high card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChkYakuTest {

    private static final String[] HANDS = {"one pair", "two pair", "three of a kind", "straight", "flush",
            "full house", "four of a kind", "straight flush", "royal flush"};

    /**
     * JUnit makes a new test object for each test method, so each method starts with a fresh
     * MainThread, built on a Robolectric activity and a handler on the main looper.
     */
    private final MainThread thread = new MainThread(null, Robolectric.buildActivity(Activity.class).setup().get(),
            new Handler(Looper.getMainLooper()));

    private long[] counters() {
        // The order here must match HANDS index by index, e.g. index 3 is str_cnt, which rank
        // reports as "straight".
        return new long[]{thread.one_cnt, thread.two_cnt, thread.thr_cnt, thread.str_cnt, thread.flh_cnt,
                thread.ful_cnt, thread.for_cnt, thread.sfl_cnt, thread.rsf_cnt};
    }

    // Cards are written as suit (D, C, H, S) and number, e.g. "S13".
    private String rank(String... cards) {
        ArrayList<Card> hand = new ArrayList<Card>();
        for (String card : cards) {
            // The suit is the letter's position in "DCHS", so D is 0 and S is 3.
            int suit = "DCHS".indexOf(card.charAt(0));
            int num = Integer.parseInt(card.substring(1));
            // The fifth argument orders cards by number, then suit: "S13" gives 12 * 4 + 3 = 51,
            // and "D1" gives 0.
            hand.add(new Card(null, null, suit, num, (num - 1) * 4 + suit, false, Card.OMOTE));
        }
        long[] before = counters();
        thread.chkYaku(hand);
        long[] after = counters();
        String found = "none";
        for (int i = 0; i < HANDS.length; i++) {
            // At most one counter may move, and by exactly one; a second moved counter fails the
            // "one counter only" check, and no move leaves "none" for a high card.
            if (after[i] != before[i]) {
                assertEquals("one counter only", "none", found);
                assertEquals(before[i] + 1, after[i]);
                found = HANDS[i];
            }
        }
        return found;
    }

    @Test
    public void straightsAndFlushes() {
        assertEquals("royal flush", rank("S10", "S11", "S12", "S13", "S1"));
        assertEquals("straight flush", rank("H9", "H10", "H11", "H12", "H13"));
        // The ace counts low here, as 1 to 5 of one suit.
        assertEquals("straight flush", rank("D1", "D2", "D3", "D4", "D5"));
        assertEquals("flush", rank("C2", "C5", "C7", "C9", "C13"));
        assertEquals("straight", rank("D1", "C2", "H3", "S4", "D5"));
        // The ace also counts high, after the king.
        assertEquals("straight", rank("D10", "C11", "H12", "S13", "C1"));
        // Q K A 2 3 wraps round the ace and must not count as a straight.
        assertEquals("none", rank("D12", "C13", "H1", "S2", "D3"));
    }

    @Test
    public void sameNumbers() {
        assertEquals("four of a kind", rank("D7", "C7", "H7", "S7", "D2"));
        assertEquals("full house", rank("D7", "C7", "H7", "S2", "D2"));
        assertEquals("three of a kind", rank("D7", "C7", "H7", "S2", "D9"));
        assertEquals("two pair", rank("D7", "C7", "H2", "S2", "D9"));
        assertEquals("one pair", rank("D7", "C7", "H2", "S4", "D9"));
        assertEquals("none", rank("D7", "C9", "H2", "S4", "D11"));
    }
}
