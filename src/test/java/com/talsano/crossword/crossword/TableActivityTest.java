/*
 * Drives TableActivity under Robolectric on the app's level data. Each test resets the database
 * and view-model singletons and marks the help as seen. It then opens a level with an intent built
 * like the level list's. Helpers read the adapter's current CrossWord list and the views bound at
 * each adapter position. Taps click a cell's answer view and idle the main looper so that posted
 * work runs. Database results are awaited with waitFor or read on a worker thread, because Room
 * works off the main thread. Score, help flag and ad counter are seeded and read through shared
 * preferences.
 */
package com.talsano.crossword.crossword;

import static com.talsano.crossword.TestSupport.forgetSingletons;
import static com.talsano.crossword.TestSupport.homePrefs;
import static com.talsano.crossword.TestSupport.logged;
import static com.talsano.crossword.TestSupport.shownDialog;
import static com.talsano.crossword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.crossword.R;
import com.talsano.crossword.TestSupport;
import com.talsano.crossword.database.CrossWord;
import com.talsano.crossword.database.CrossWordDatabase;
import com.talsano.crossword.database.Level;
import com.talsano.crossword.level_select.LevelSelectActivity;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Level 1 ("4") is the grid BAT / ARE / TEN below a row of clues and right of a column of clues:
 * answer cells at 5-7, 9-11 and 13-15. Level 7 ("7") holds SOW|IT / ONE|TO with a clue column
 * between the two blocks: answers at 8-10, 12-13, 15-17 and 19-20.
 */
@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {

    /**
     * Kept so a test can drive later lifecycle steps, such as destroying the screen during a
     * countdown.
     */
    private ActivityController<TableActivity> controller;
    /**
     * Replaced on every open, so the helpers always read the most recently opened screen.
     */
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // Runs before anything touches the database, so this test's database is built against its
        // own Application.
        forgetSingletons();
        // Seen the help once, so that only the tests of it see it open by itself.
        homePrefs().edit().putBoolean("com.talsano.crossword.crossword.SP_HELP", true).commit();
    }

    private TableActivity open(int levelId, boolean isLastLevel, String difficulty) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableActivity.class)
                .putExtra("levelId", levelId).putExtra("isLastLevel", isLastLevel)
                .putExtra("levelDifficulty", difficulty);
        controller = Robolectric.buildActivity(TableActivity.class, intent).setup();
        grid = controller.get().findViewById(R.id.tableRecyclerView);
        // Waits until the adapter has items and each has a child view, so
        // findViewHolderForAdapterPosition finds every cell; for a 4 by 4 grid that is 16
        // children.
        waitFor(() -> grid.getAdapter().getItemCount() > 0
                && grid.getChildCount() == grid.getAdapter().getItemCount());
        return controller.get();
    }

    private CrossWord cell(int position) {
        // The list the adapter is showing now, read fresh on each call, so progress checks see the
        // current state.
        return ((TableRecyclerAdapter) grid.getAdapter()).getCurrentList().get(position);
    }

    private View view(int position, int id) {
        // Fails with a NullPointerException if the position has no bound holder; open waits until
        // every position is bound.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position) {
        return ((TextView) view(position, R.id.tableRecyclerView_answer)).getText().toString();
    }

    private void tap(int position) {
        view(position, R.id.tableRecyclerView_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an unsolved, blank answer cell until it shows its answer. */
    private void solve(int position) {
        CrossWord crossWord = cell(position);
        // The loop taps before it compares, so it stops on the tap that shows the answer. If text2
        // is the answer, two taps leave it shown; this needs a blank cell, where the first tap
        // shows text1.
        String[] candidates = {crossWord.getText1(), crossWord.getText2(), crossWord.getText3()};
        for (String candidate : candidates) {
            tap(position);
            if (candidate.equals(crossWord.getAnswer())) {
                return;
            }
        }
    }

    private void assertSolved(boolean solved, int... positions) {
        for (int position : positions) {
            // Progress value 4 marks a solved cell and any other value counts as unsolved; a
            // single tap stores 1, as the save-and-restore test checks.
            assertEquals("cell " + position, solved, cell(position).getProgressValue() == 4);
        }
    }

    private static int score() {
        // An unset score reads as 100, the value the score view shows on a fresh start.
        return homePrefs().getInt("com.talsano.crossword.home.score.SP_SCORE", 100);
    }

    private static Level level(int id) {
        try {
            // Runs the query on a new single-thread executor and blocks on its result, because
            // Room rejects queries on the main thread by default. Checked exceptions are rethrown
            // as AssertionError so waitFor lambdas can call this.
            return Executors.newSingleThreadExecutor().submit(() -> CrossWordDatabase
                    .getInstance(RuntimeEnvironment.getApplication()).getCrossWordDao().getLevelById(id)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void gridShowsTheLevelsCellsWithCluesArrowsAndScore() throws Exception {
        // Level 2 of difficulty "4": position 2 holds a single clue, position 4 a dual clue with
        // two texts, and position 5 an empty answer cell next to it.
        TableActivity activity = open(2, false, "4");

        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(16, grid.getAdapter().getItemCount());
        assertEquals("Plural of \"is\"",
                ((TextView) view(2, R.id.tableRecyclerView_question)).getText().toString());
        assertEquals("Pet that purrs",
                ((TextView) view(4, R.id.tableRecyclerView_question1)).getText().toString());
        assertEquals("Farm animal that gives milk",
                ((TextView) view(4, R.id.tableRecyclerView_question2)).getText().toString());
        assertEquals("", text(5));
        // The dual clue left of cell 5 points along its row (l) and down its column (ld).
        assertNotNull(((ImageView) view(5, R.id.tableRecyclerView_direction_r2)).getDrawable());
        assertNotNull(((ImageView) view(5, R.id.tableRecyclerView_direction_r3)).getDrawable());
        assertNull(((ImageView) view(5, R.id.tableRecyclerView_direction_t2)).getDrawable());
        // The clue above cell 6 points down (d).
        assertNotNull(((ImageView) view(6, R.id.tableRecyclerView_direction_t2)).getDrawable());
        // Shows 100 because setUp stores no score.
        assertEquals("100", ((TextView) activity.findViewById(R.id.tableScore)).getText().toString());
    }

    @Test
    public void helpOpensOnTheFirstVisitOnlyAndOnTheHelpButton() throws Exception {
        // Clearing every preference also drops the help-seen flag that setUp wrote, so this first
        // open shows the help by itself.
        homePrefs().edit().clear().commit();
        open(1, false, "4");
        Dialog help = shownDialog();
        help.findViewById(R.id.helpDialogButton).performClick();
        assertFalse(help.isShowing());

        // The first visit is now recorded, so the second open shows no dialog until the help
        // button is pressed.
        TableActivity again = open(1, false, "4");
        assertNull(shownDialog());
        again.findViewById(R.id.tableHelp).performClick();
        assertNotNull(shownDialog().findViewById(R.id.helpDialogButton));
    }

    @Test
    public void tapsCycleTheCandidatesAndACorrectWordIsSolved() throws Exception {
        open(1, false, "4");
        CrossWord b = cell(5);
        // Four taps on a blank cell show text1, text2, text3 and then blank again, so the cycle
        // wraps after the third candidate.
        String[] shown = {b.getText1(), b.getText2(), b.getText3(), ""};
        for (String expected : shown) {
            tap(5);
            assertEquals(expected, text(5));
        }

        // Cells 5, 6 and 7 form BAT across the first answer row, and no cell is marked until all
        // three letters are right. The down words through 9 and 13 are still incomplete, so those
        // cells stay unsolved.
        solve(5);
        solve(6);
        assertSolved(false, 5, 6);
        solve(7);
        assertSolved(true, 5, 6, 7);
        assertSolved(false, 9, 13);
        assertEquals("B", text(5));

        // A solved cell ignores taps: its letter and progress 4 stay.
        tap(5);
        assertEquals("B", text(5));
        assertEquals(4, cell(5).getProgressValue());
    }

    @Test
    public void longPressRevealsACellForTwentyCoinsOrSaysThereAreTooFew() throws Exception {
        TableActivity activity = open(1, false, "4");

        // The long press is followed by an idle so the posted reveal and score update run before
        // the checks.
        view(5, R.id.tableRecyclerView_answer).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSolved(true, 5);
        assertEquals("B", text(5));
        // A reveal costs 20 coins: 100 - 20 = 80, both stored and shown.
        assertEquals(80, score());
        assertEquals("80", ((TextView) activity.findViewById(R.id.tableScore)).getText().toString());

        // With 10 coins, fewer than a reveal costs, the long press only shows the outOfScore
        // toast: the cell stays unsolved and the score stays 10.
        homePrefs().edit().putInt("com.talsano.crossword.home.score.SP_SCORE", 10).commit();
        view(6, R.id.tableRecyclerView_answer).performLongClick();
        assertEquals(activity.getString(R.string.outOfScore), ShadowToast.getTextOfLatestToast());
        assertSolved(false, 6);
        assertEquals(10, score());
    }

    @Test
    public void tappingAClueOrEitherHalfOfADualClueShowsItsText() throws Exception {
        open(2, false, "4");
        String[] clues = {"Plural of \"is\"", "Pet that purrs", "Farm animal that gives milk"};
        // The single clue at 2 is clicked on its whole item view, while each half of the dual clue
        // at 4 is clicked separately.
        View[] views = {grid.findViewHolderForAdapterPosition(2).itemView,
                view(4, R.id.tableRecyclerView_question1), view(4, R.id.tableRecyclerView_question2)};
        for (int i = 0; i < clues.length; i++) {
            views[i].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The clue text may appear in any kind of window, so every window root is searched
            // rather than only the latest dialog.
            assertTrue(clues[i], shownInAWindow(clues[i]));
        }
    }

    private static boolean shownInAWindow(String text) {
        // Every root view the window manager holds, which includes views that have been removed
        // but are still listed.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // A root with no window token is not attached, so it is skipped; text in a closed
            // window does not count.
            if (root.getWindowToken() != null && hasText(root, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // RecyclerViews are not searched, so the clue text inside the grid cell itself never
        // matches; only a copy shown in another view passes.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void solveLevel1() {
        // All nine answer cells of level 1, row by row.
        for (int position : new int[]{5, 6, 7, 9, 10, 11, 13, 14, 15}) {
            solve(position);
        }
    }

    @Test
    public void solvingEveryCellCompletesTheLevelAndOpensTheNext() throws Exception {
        TableActivity activity = open(1, false, "4");
        solveLevel1();

        // Polls the stored levels until level 1 reads solved (1) and level 2 open (0), since
        // completion is written off the main thread.
        waitFor(() -> level(1).getProgressAsInt() == 1 && level(2).getProgressAsInt() == 0);
        // Finishing the level adds 50 to the starting 100.
        assertEquals(150, score());
        // The reward dialog's button shows an interstitial, seen through the TapsellPlus log tag.
        // It also finishes this screen and starts level 2 with the same difficulty.
        shownDialog().findViewById(R.id.claimRewardDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("TapsellPlus", "shown zone_interstitial"));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("levelId", 0));
        assertEquals("4", next.getStringExtra("levelDifficulty"));

        // A fresh level list for difficulty "4" reads the stored progress and shows two rows,
        // numbered by position.
        Intent levels = new Intent(activity, LevelSelectActivity.class).putExtra("levelDifficulty", "4");
        RecyclerView list = Robolectric.buildActivity(LevelSelectActivity.class, levels).setup().get()
                .findViewById(R.id.levelRecyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Level 1: solved", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Level 2: open", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void completingTheLastWordTellsTheScreenOnce() throws Exception {
        open(1, false, "4");
        // 6 and 7 are solved down their columns, so 5 finishes the grid with two solved cells
        // after it in its row.
        for (int position : new int[]{6, 7, 9, 10, 11, 13, 14, 15}) {
            solve(position);
        }
        // A one-element array lets the lambda count calls. The listener is set after the first
        // eight cells, so only the completion made by cell 5 is counted. That completion finishes
        // BAT both across and down, yet the listener must fire exactly once.
        int[] completions = {0};
        ((TableRecyclerAdapter) grid.getAdapter()).setTableCompletedListener(() -> completions[0]++);
        solve(5);
        assertEquals(1, completions[0]);
    }

    @Test
    public void solvingTheLastLevelClosesTheScreen() throws Exception {
        // Opened as the last level of its list.
        TableActivity activity = open(1, true, "4");
        solveLevel1();

        // For the last level, completion finishes the screen with no reward dialog. Level 1 is
        // stored as solved and level 2 stays locked (2).
        assertTrue(activity.isFinishing());
        assertNull(shownDialog());
        waitFor(() -> level(1).getProgressAsInt() == 1);
        assertEquals(2, level(2).getProgressAsInt());
    }

    @Test
    public void scoreImageWaitsFiveMinutesThenARewardedAdGivesTenCoins() throws Exception {
        // The last interstitial is one minute old, so about four minutes of the five-minute wait
        // remain; the regex accepts 03:xx and 04:xx to allow for elapsed time.
        homePrefs().edit().putLong("AdMobLastInterstitial", System.currentTimeMillis() - 60000).commit();
        TableActivity activity = open(1, false, "4");

        activity.findViewById(R.id.tableScoreImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView timer = shownDialog().findViewById(R.id.interstitialDialogTimer);
        assertTrue(timer.getText().toString().matches("0[34]:[0-5][0-9]"));

        // Advancing the looper clock four minutes, at least the time left, lets the countdown end;
        // the offer's button then grants 10 coins, 100 to 110.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        shownDialog().findViewById(R.id.interstitialDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(110, score());
        assertEquals("110", ((TextView) activity.findViewById(R.id.tableScore)).getText().toString());
        assertNull(shownDialog());
    }

    @Test
    public void aCountdownEndsWithItsScreen() throws Exception {
        homePrefs().edit().putLong("AdMobLastInterstitial", System.currentTimeMillis() - 60000).commit();
        open(1, false, "4").findViewById(R.id.tableScoreImage).performClick();
        Dialog countdown = shownDialog();
        // The screen is destroyed mid-countdown. After five more minutes the latest dialog is
        // still the countdown, so no new dialog was created once its screen was gone.
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertSame(countdown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adButtonShowsTheInterstitialAndTheBannerIsShown() throws Exception {
        TableActivity activity = open(1, false, "4");

        // Any child in the banner container means a banner view was added.
        assertTrue(((ViewGroup) activity.findViewById(R.id.standardBanner)).getChildCount() > 0);
        activity.findViewById(R.id.tableAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("TapsellPlus", "shown zone_interstitial"));
    }

    @Test
    public void progressIsSavedOnLeavingAndRestoredOnReturn() throws Exception {
        // One tap shows text1 with progress 1, and destroying the screen is what stores it.
        open(1, false, "4");
        tap(5);
        String shown = text(5);
        controller.pause().stop().destroy();

        // The screen is already destroyed, so the stored list is observed without a lifecycle
        // owner. The wait ends once cell 5 reads progress 1.
        List<CrossWord>[] saved = new List[1];
        CrossWordDatabase.getInstance(RuntimeEnvironment.getApplication()).getCrossWordDao()
                .getCrossWordsById(1).observeForever(list -> saved[0] = list);
        waitFor(() -> saved[0] != null && saved[0].get(5).getProgressValue() == 1);

        // Reopening reads the stored progress back, so the same candidate is shown again.
        open(1, false, "4");
        assertEquals(1, cell(5).getProgressValue());
        assertEquals(shown, text(5));
    }

    private static int adCounter() {
        // The tap counter lives in its own preferences file and reads 1 when unset.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SP_AD_COUNTER", Context.MODE_PRIVATE)
                .getInt("adCounter", 1);
    }

    private static void setAdCounter(int count) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_AD_COUNTER", Context.MODE_PRIVATE)
                .edit().putInt("adCounter", count).commit();
    }

    @Test
    public void theNinetiethTapShowsAnInterstitialAndRestartsTheCount() throws Exception {
        // From 89, the first tap brings the counter to 90 with no ad. The next tap, made at 90,
        // shows an interstitial and resets the counter to 0.
        setAdCounter(89);
        open(1, false, "4");
        tap(5);
        assertEquals(90, adCounter());
        assertFalse(logged("TapsellPlus", "shown zone_interstitial"));

        tap(5);
        assertTrue(logged("TapsellPlus", "shown zone_interstitial"));
        assertEquals(0, adCounter());
    }

    @Test
    public void aFailedInterstitialIsTriedAgainFiveTapsLater() throws Exception {
        setAdCounter(90);
        TableActivity activity = open(1, false, "4");
        TapsellPlus.showAd(activity, activity.getString(R.string.tapsell_inter), new AdShowListener() {
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The tap made at 90 cannot show its interstitial after the showAd call above. It leaves
        // the counter at 85, so the ad is tried again five taps later, back at 90.
        tap(5);
        assertEquals(85, adCounter());
    }

    @Test
    public void wordChecksStopAtClueCellsAndGridEdgesAndNeedEveryLetterRight() throws Exception {
        // Level 7 of difficulty "7": a clue column splits each row, so words end at that column as
        // well as at the grid's edges.
        open(7, false, "7");

        // SOW ends at the clue cell between the blocks; a wrong O keeps it unsolved.
        solve(8);
        // If text1 is the right O, one more tap makes cell 9 wrong, so SOW has all its letters
        // filled in but is not correct.
        tap(9);
        if (cell(9).getText1().equals(cell(9).getAnswer())) {
            tap(9);
        }
        solve(10);
        assertSolved(false, 8, 9, 10);
        // Tapping cycles cell 9 until it shows the answer; the cycle may pass through blank on the
        // way.
        while (!text(9).equals(cell(9).getAnswer())) {
            tap(9);
        }
        // Correcting the O solves SOW alone; IT at 12 and 13 and the O of ONE at 15 belong to
        // other words.
        assertSolved(true, 8, 9, 10);
        assertSolved(false, 12, 13, 15);

        // IT ends at the right edge; its T starts TO down the last column, which ends at the bottom.
        solve(12);
        solve(13);
        // IT is solved because the grid's right edge ends it. Cell 20 stays unsolved until its own
        // letter completes TO down the last column.
        assertSolved(true, 12, 13);
        assertSolved(false, 20);
        solve(20);
        assertSolved(true, 20);
        // Cell 19 stays unsolved, since both words through it, TO across and IT down, still lack
        // its letter.
        assertSolved(false, 19);
    }
}
