/*
 * Drives the home screen under Robolectric with preferences seeded per test: coin score, time of
 * the last daily reward, the exit counter behind the rating prompt and time of the last
 * interstitial. open builds and resumes the activity and runs its posted work.
 * openAsReturningPlayer seeds coins and a fresh reward time first, so no reward dialog opens.
 * Analytics and ad calls are checked through their log tags, and dialogs through the one shown
 * last.
 */
package com.talsano.crossword.home;

import static com.talsano.crossword.TestSupport.find;
import static com.talsano.crossword.TestSupport.forgetSingletons;
import static com.talsano.crossword.TestSupport.homePrefs;
import static com.talsano.crossword.TestSupport.logged;
import static com.talsano.crossword.TestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsano.crossword.R;
import com.talsano.crossword.difficulty_select.DifficultySelectActivity;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Preference keys the home screen reads and writes. LAST_AD is the same key the crossword
     * tests seed before their score-image countdown.
     */
    private static final String SCORE = "com.talsano.crossword.home.score.SP_SCORE";
    private static final String LAST_REWARD = "com.talsano.crossword.home.score.SP_LAST_REWARD";
    private static final String EXIT_COUNT = "com.talsano.crossword.home.score.SP_EXIT_COUNT";
    private static final String LAST_AD = "AdMobLastInterstitial";

    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        forgetSingletons();
    }

    private HomeActivity open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling runs work posted during startup, such as the reward dialog, before the test looks
        // at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A player who has coins and was rewarded a moment ago, so no reward dialog opens. */
    private HomeActivity openAsReturningPlayer(int coins) {
        homePrefs().edit().putInt(SCORE, coins).putLong(LAST_REWARD, System.currentTimeMillis()).commit();
        return open();
    }

    private static String coins(HomeActivity activity) {
        return ((TextView) activity.findViewById(R.id.homeCoinCount)).getText().toString();
    }

    private static String dialogText(Dialog dialog) {
        // The reward message is the first TextView inside the dialog's background view.
        return ((TextView) find(dialog.findViewById(R.id.claimRewardDialogBg), TextView.class)).getText().toString();
    }

    @Test
    public void startActivatesAnalyticsAndShowsStoredCoinsInTheAppTypeface() {
        HomeActivity activity = openAsReturningPlayer(250);

        assertTrue(logged("AppMetrica", "activated for com.talsano.crossword"));
        assertTrue(logged("AppMetrica", "resumed HomeActivity"));
        TextView coinCount = activity.findViewById(R.id.homeCoinCount);
        assertEquals("250", coinCount.getText().toString());
        // A typeface other than the default shows the counter was given the app's font.
        assertNotEquals(Typeface.DEFAULT, coinCount.getTypeface());
        assertNull(shownDialog());
    }

    @Test
    public void firstStartGivesHundredCoinsAndCountsUpAfterTheDialog() {
        HomeActivity activity = open();

        Dialog dialog = shownDialog();
        assertEquals(activity.getString(R.string.firstLoginReward), dialogText(dialog));
        assertEquals(100, homePrefs().getInt(SCORE, -1));
        assertTrue(homePrefs().getLong(LAST_REWARD, 0) > 0);

        dialog.findViewById(R.id.claimRewardDialogButton).performClick();
        // After the claim, the counter animates up to 100: at 300 ms it has not reached 100, and
        // after two more seconds it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals("100", coins(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("100", coins(activity));
    }

    @Test
    public void dailyRewardAddsFiftyAfterTwentyHours() {
        // The last reward is 21 hours old, past the 20-hour wait, so 120 + 50 = 170 is stored and
        // shown.
        homePrefs().edit().putInt(SCORE, 120)
                .putLong(LAST_REWARD, System.currentTimeMillis() - Duration.ofHours(21).toMillis()).commit();
        HomeActivity activity = open();

        assertEquals(activity.getString(R.string.dailyReward), dialogText(shownDialog()));
        assertEquals(170, homePrefs().getInt(SCORE, -1));
        assertEquals("170", coins(activity));
    }

    @Test
    public void coinBagWaitsFiveMinutesThenARewardedAdGivesTenCoins() {
        // One minute since the last interstitial, so about four minutes of the countdown remain.
        homePrefs().edit().putLong(LAST_AD, System.currentTimeMillis() - 60000).commit();
        HomeActivity activity = openAsReturningPlayer(100);

        activity.findViewById(R.id.homeCoin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView timer = shownDialog().findViewById(R.id.interstitialDialogTimer);
        assertTrue(timer.getText().toString().matches("0[34]:[0-5][0-9]"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        Dialog offer = shownDialog();
        offer.findViewById(R.id.interstitialDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("110", coins(activity));
        assertEquals(110, homePrefs().getInt(SCORE, -1));
        // Showing the rewarded ad stores a fresh last-ad time, which restarts the five-minute
        // wait.
        assertTrue(System.currentTimeMillis() - homePrefs().getLong(LAST_AD, 0) < 60000);
        assertFalse(offer.isShowing());
    }

    @Test
    public void aCountdownEndsWithItsScreen() {
        homePrefs().edit().putLong(LAST_AD, System.currentTimeMillis() - 60000).commit();
        openAsReturningPlayer(100).findViewById(R.id.homeCoin).performClick();
        Dialog countdown = shownDialog();
        // Destroying the screen mid-countdown must stop it from creating a new dialog later, as
        // the same-dialog check shows.
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertSame(countdown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void coinBagOfferWithAnAdThatFailsShowsTheFailureToast() {
        HomeActivity activity = openAsReturningPlayer(100);
        TapsellPlus.showAd(activity, activity.getString(R.string.tapsell_reward), new AdShowListener() {
        });
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.homeCoin).performClick();
        // With the reward zone's ad already shown above, the offer's button ends in the failure
        // toast, no coins and no open dialog.
        shownDialog().findViewById(R.id.interstitialDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.onFailedToShowScoreInterstitial), ShadowToast.getTextOfLatestToast());
        assertEquals("100", coins(activity));
        assertNull(shownDialog());
    }

    @Test
    public void adButtonShowsTheInterstitialAndNativeBannerFillsItsContainer() {
        HomeActivity activity = openAsReturningPlayer(100);

        // Any child in adContainer means the native banner view was added.
        assertTrue(((ViewGroup) activity.findViewById(R.id.adContainer)).getChildCount() > 0);
        activity.findViewById(R.id.homeAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("TapsellPlus", "shown zone_interstitial"));
    }

    @Test
    public void playOpensDifficultiesAndPrivacyOpensThePolicy() {
        HomeActivity activity = openAsReturningPlayer(100);

        activity.findViewById(R.id.homePlay).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(DifficultySelectActivity.class.getName(), play.getComponent().getClassName());

        activity.findViewById(R.id.homePrivacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        // The privacy button opens the policy URL from resources with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacyPolicy)), privacy.getData());
    }

    @Test
    public void failedUpdateCheckLeavesTheHomeScreenWorking() throws InterruptedException {
        HomeActivity activity = openAsReturningPlayer(100);
        // The sleep gives the update check time to finish off the main thread; idling then
        // delivers its result to the screen, which must stay open and usable.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.homePlay).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    private RatingBar openRatingDialog(HomeActivity activity) {
        // With the exit counts these tests seed, back opens a rating dialog instead of leaving;
        // find locates its RatingBar anywhere in the dialog.
        activity.onBackPressed();
        RatingBar ratingBar = find(shownDialog().getWindow().getDecorView(), RatingBar.class);
        assertNotNull(ratingBar);
        return ratingBar;
    }

    @Test
    public void fiveStarsOpenTheStorePageAndStopThePrompts() {
        homePrefs().edit().putInt(EXIT_COUNT, 1).commit();
        HomeActivity activity = openAsReturningPlayer(100);

        RatingBar ratingBar = openRatingDialog(activity);
        // Calling the listener directly with fromUser true stands for a user choosing 5 stars.
        ratingBar.getOnRatingBarChangeListener().onRatingChanged(ratingBar, 5, true);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.talsano.crossword"), store.getData());
        // The count becomes -1 after five stars. Back then finishes the screen, and destroying it
        // leaves -1 unchanged, so the prompt does not return.
        assertEquals(-1, homePrefs().getInt(EXIT_COUNT, 0));
        assertNull(shownDialog());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(-1, homePrefs().getInt(EXIT_COUNT, 0));
    }

    @Test
    public void lowerRatingsThankBackInTheDialogCountsAndOtherCountsLeave() {
        homePrefs().edit().putInt(EXIT_COUNT, 1).commit();
        HomeActivity activity = openAsReturningPlayer(100);

        RatingBar ratingBar = openRatingDialog(activity);
        // Three stars show the thanks toast, set the count to -1 and close the dialog.
        ratingBar.getOnRatingBarChangeListener().onRatingChanged(ratingBar, 3, true);
        assertEquals(activity.getString(R.string.rateDialogThanks), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, homePrefs().getInt(EXIT_COUNT, 0));
        assertNull(shownDialog());

        homePrefs().edit().putInt(EXIT_COUNT, 4).commit();
        openRatingDialog(activity);
        Dialog dialog = shownDialog();
        // With the count at 4, cancelling the dialog with back leaves it at 2. Leaving the screen
        // afterwards opens no prompt, and the count reads 3 once the screen is destroyed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(2, homePrefs().getInt(EXIT_COUNT, 0));

        activity.onBackPressed();
        assertNull(shownDialog());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(3, homePrefs().getInt(EXIT_COUNT, 0));
    }
}
