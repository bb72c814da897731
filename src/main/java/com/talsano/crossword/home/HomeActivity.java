/*
 * Runs the home screen: it shows the stored coin score, grants a first-launch or periodic reward
 * through dialogs, and starts the difficulty selection screen or the privacy policy page on button
 * taps. It also checks Google Play for a flexible in-app update, loads Tapsell Plus native,
 * banner, interstitial and rewarded ads, and asks for a rating on some back presses. All score,
 * reward-time, exit-count and last-ad-time values are read and written through HomeViewModel, so
 * the dialogs here only decide what to show and when. Ad readiness is tracked in two flags that
 * the request callbacks set and the show callbacks clear before requesting again.
 */
package com.talsano.crossword.home;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.talsano.crossword.R;
import com.talsano.crossword.difficulty_select.DifficultySelectActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

import java.util.concurrent.TimeUnit;

public class HomeActivity extends AppCompatActivity {

    /**
     * Obtained in onCreate and used by every handler here; it holds no score of its own that the
     * screen relies on, since each read goes back to stored preferences.
     */
    HomeViewModel viewModel;

    /**
     * Loaded once in onCreate and reused for the coin count and for the text views built for the
     * rating dialog, so onCreate must run before any rating dialog is made.
     */
    private Typeface typeface;

    /* Score */
    MaterialTextView coinCountView;

    /* Updates */
    private AppUpdateManager appUpdateManager;
    /**
     * Kept in a field so the same instance can be unregistered in completeAppUpdate; a new lambda
     * would not match the registered one.
     */
    private InstallStateUpdatedListener installStateListener;

    /** The running coin-bag countdown, cancelled when this screen is destroyed. */
    private CountDownTimer countDownTimer;

    /* Ads */
    boolean rewardedAdReady = false;
    /**
     * These flags turn true only in the request callbacks and drop back to false when an ad closes
     * or fails, so the ad buttons never try to show an ad that has not loaded.
     */
    boolean interstitialAdReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature must be requested before setContentView, which is why both window
        // calls come first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // set layout
        setContentView(R.layout.activity_home);

        // ViewModelProvider returns the same HomeViewModel across configuration changes of this
        // activity.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        typeface = Typeface.createFromAsset(getAssets(), "bsinabd.ttf");

        // set custom typeface to textView
        coinCountView = findViewById(R.id.homeCoinCount);
        coinCountView.setTypeface(typeface);
        ImageView ivCoinBag = findViewById(R.id.homeCoin);
        Glide.with(this).load(R.drawable.ic_home_money_bag).into(ivCoinBag);
        // The coin bag opens either the rewarded-ad dialog or a wait dialog, depending on how long
        // ago the last rewarded ad paid out.
        ivCoinBag.setOnClickListener(view -> showInterstitialOrWait());

        // customize dialogs
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.customDialog);

        AlertDialog dialog;
        // 1st login Reward
        if (viewModel.getScore() == -1) {
            // A stored score of -1 is the default when nothing was ever saved, so this branch runs
            // only on the first launch; 0 is shown so the count-up after the dialog starts from
            // nothing.
            coinCountView.setText(String.valueOf(0));
            alertDialogBuilder.setView(R.layout.dialog_first_login);
            dialog = alertDialogBuilder.create();
            dialog.show();
            // set layout background to complete opacity
            LinearLayout dialogBg = dialog.findViewById(R.id.claimRewardDialogBg);
            if (dialogBg != null) {
                ViewCompat.setAlpha(dialogBg, 1);
            }
            ImageView claimReward = dialog.findViewById(R.id.claimRewardDialogButton);
            if (claimReward != null) {
                claimReward.setOnClickListener(view -> dialog.dismiss());
            }
            // The reward is stored right away, before the dialog is dismissed, so the score read
            // in onFinish below is already 100.
            viewModel.claimFirstLoginReward();
            // a new "count to 100" effect
            dialog.setOnDismissListener(dialogInterface -> {
                // pop up animation
                coinCountView.setScaleX(1.5f);
                coinCountView.setScaleY(1.5f);
                ivCoinBag.setScaleX(1.2f);
                ivCoinBag.setScaleY(1.2f);
                // initialize and start CountDownTimer
                new CountDownTimer(1250, 100) {
                    // Ticks arrive about every 100 ms over 1250 ms; with 1250 ms left the text is
                    // 100 - 8*1250/100 = 0, with 625 ms left it is 100 - 50 = 50, so the number
                    // climbs toward 100 in integer steps.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // the shown value grows from 0 towards 100 as the remaining time runs down
                        coinCountView.setText(String.valueOf(100 - 8 * millisUntilFinished / 100));
                    }

                    @Override
                    public void onFinish() {
                        // The final value comes from storage rather than the animation, so the
                        // text ends at the real score even if the last tick fell short of 100.
                        coinCountView.setText(String.valueOf(viewModel.getScore()));
                        coinCountView.setScaleX(1.0f);
                        coinCountView.setScaleY(1.0f);
                        ivCoinBag.setScaleX(1.0f);
                        ivCoinBag.setScaleY(1.0f);
                    }
                }.start();
            });
            // Daily Reward
        } else if (System.currentTimeMillis() > viewModel.getLastRewardTime() + 72000000) {
            // Reached only when a score exists and more than 72,000,000 ms (20 hours) have passed
            // since the stored reward time; with a reward stored at time t, a launch at t +
            // 71,999,999 shows nothing.
            alertDialogBuilder.setView(R.layout.dialog_dayli_login);
            dialog = alertDialogBuilder.create();
            dialog.show();
            // set layout background to complete opacity
            LinearLayout dialogBg = dialog.findViewById(R.id.claimRewardDialogBg);
            if (dialogBg != null) {
                ViewCompat.setAlpha(dialogBg, 1);
            }
            ImageView claimReward = dialog.findViewById(R.id.claimRewardDialogButton);
            if (claimReward != null) {
                claimReward.setOnClickListener(view -> dialog.dismiss());
            }
            // Adds the daily amount and stores a new reward time, which restarts the wait checked
            // above.
            viewModel.claimDailyReward();
        }

        /* Updates */
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Create a listener to track request state updates.
        installStateListener = state -> {
            // DOWNLOADED means the flexible update is ready but not applied; the snackbar lets the
            // user trigger the restart.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, show a notification and request user confirmation to restart the app.
                showUpdateSnackbar();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                // After the update is installed, unregister the listener
                if (appUpdateManager != null) {
                    // Once the update is installed the listener is no longer needed, so it is
                    // removed.
                    completeAppUpdate();
                }
            }
        };
        // register installStateListener
        appUpdateManager.registerListener(installStateListener);
        // Check for updates
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Only a flexible update is requested, so the user can keep using the screen while it
            // downloads.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                // Request the update.
                try {
                    // 2020 is the request code passed to the Play update flow for this activity's
                    // result.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 2020);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                // Notify the user to complete the update.
                showUpdateSnackbar();
            }
        });

        // set custom play button
        ImageView btnPlay = findViewById(R.id.homePlay);
        Glide.with(this).load(R.drawable.ic_home_play).into(btnPlay);
        // Starts the difficulty selection screen on top of this one, so returning later triggers
        // onResume.
        btnPlay.setOnClickListener(view -> startActivity(new Intent(this, DifficultySelectActivity.class)));

        // set custom privacy button
        ImageView btnPrivacy = findViewById(R.id.homePrivacy);
        Glide.with(this).load(R.drawable.ic_home_privacy).into(btnPrivacy);
        btnPrivacy.setOnClickListener(view -> {
            // The policy address comes from a string resource and is opened by whatever app
            // handles ACTION_VIEW.
            String url = getString(R.string.privacyPolicy);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        // set Native Banner ad
        TapsellPlus.requestNativeBanner(this,
                getString(R.string.tapsell_native_banner),
                new AdRequestCallback() {
                    @Override
                    public void response() {
                        // The ad response can arrive after this screen has been destroyed;
                        // returning early keeps the ad from being attached to a finished activity.
                        if (isDestroyed()) {
                            return;
                        }
                        TapsellPlus.showAd(HomeActivity.this,
                                TapsellPlus.createAdHolder(HomeActivity.this,
                                        findViewById(R.id.adContainer),
                                        R.layout.home_native_banner),
                                getString(R.string.tapsell_native_banner));
                    }

                    @Override
                    public void error(String s) {
                    }
                });

        // tapsell ads
        requestInterstitialAd();
        requestRewardedAd();
        // set custom ad button
        ImageView btnAd = findViewById(R.id.homeAd);
        Glide.with(this).load(R.drawable.ic_home_ad).into(btnAd);
        // The tap does nothing until an interstitial has loaded; after one closes, the flag is
        // cleared and a new one is requested so the next tap can show it.
        btnAd.setOnClickListener(view -> {
            // show ads
            if (interstitialAdReady) {
                showInterstitialAd(new AdShowListener() {
                    @Override
                    public void onClosed() {
                        interstitialAdReady = false;
                        requestInterstitialAd();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the coin text each time the screen returns to the foreground, for example
        // after a game changed the stored score.
        coinCountView.setText(String.valueOf(viewModel.getScore()));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each destruction of this screen counts as one exit, and that count decides when the
        // rating prompt appears in onBackPressed.
        viewModel.incrementExitCount();
        // Neither the update listener nor a running countdown may outlive this screen.
        completeAppUpdate();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /* Rating */
    @Override
    public void onBackPressed() {
        // The prompt shows when the exit count is 1, 4, 7 and so on; a count of -1 means the user
        // already rated or answered, so the app just closes.
        if (viewModel.getExitCount() != -1 && viewModel.getExitCount() % 3 == 1) {

            LinearLayout.LayoutParams ratingBarParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The rating bar is built in code and later placed last in the dialog content, with
            // whole-star steps.
            RatingBar ratingBar = new RatingBar(this);
            ratingBar.setStepSize(1);
            ratingBar.setNumStars(5);
            ratingBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // customize RatingBar to fit the dialog window
            ratingBarParams.setMargins(10, 0, 10, 0);
            ratingBarParams.gravity = Gravity.CENTER;
            ratingBar.setLayoutParams(ratingBarParams);

            // AlertDialogBuilder with ratingBar inside its content view
            AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this, R.style.RateDialog);
            rateDialogBuilder.setView(createRatingDialogContent(ratingBar));
            final AlertDialog rateDialog = rateDialogBuilder.create();
            // Cancelable is set, but the key listener below consumes back presses itself.
            rateDialog.setCancelable(true);

            // cancel rate dialog when the canceled back event is dispatched
            rateDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                // Returning true consumes every key event, so back only counts one more exit and
                // closes the dialog; with the count then at 2, the next back press exits the app.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    viewModel.incrementExitCount();
                    rateDialog.dismiss();
                }
                return true;
            });
            rateDialog.show();
            // rating bar value listener
            ratingBar.setOnRatingBarChangeListener((changedBar, rating, fromUser) -> {
                // Ignoring non-user changes keeps the handler from reacting to programmatic rating
                // updates.
                if (fromUser) {
                    // if the user rates 5 stars, open google play store
                    if (rating == 5) {
                        try {
                            // A 5-star rating opens the app's Play Store page built from its
                            // package name; if no activity can handle it, the exception is
                            // swallowed and the dialog stays open.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" +
                                            getApplicationContext().getPackageName())));
                            // stop the prompts and dismiss the dialog
                            viewModel.resetExitCount();
                            rateDialog.dismiss();
                        } catch (Exception e) {
                        }
                        // if the user didn't rate 5 stars, thank them
                    } else {
                        // Any rating below 5 just thanks the user and also stops future prompts.
                        Toast.makeText(this, R.string.rateDialogThanks, Toast.LENGTH_SHORT).show();
                        // stop the prompts and dismiss the dialog
                        viewModel.resetExitCount();
                        rateDialog.dismiss();
                    }
                }
            });

        } else {
            // Outside the prompt cycle, back behaves as usual and finishes the screen.
            super.onBackPressed();
        }
    }

    /* update */
    private void showUpdateSnackbar() {
        // LENGTH_INDEFINITE keeps the install action visible until the user acts or the snackbar
        // is replaced.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.botView), getString(R.string.updateReadyToInstall), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.install), view -> {
                    if (appUpdateManager != null) {
                        // restart the app to install the downloaded update
                        appUpdateManager.completeUpdate();
                    }
                });
        // handle RTL
        ViewCompat.setLayoutDirection(snackbar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);
        snackbar.show();
    }

    /**
     * Only removes the install listener; it is called both when an update finishes installing and
     * when the screen is destroyed.
     */
    private void completeAppUpdate() {
        appUpdateManager.unregisterListener(installStateListener);
    }

    /**
     * Builds the rating dialog body top to bottom: title, an ad banner container, body text, then
     * the rating bar passed in.
     */
    private LinearLayout createRatingDialogContent(RatingBar ratingBar) {

        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(parentLayoutParams);

        // customize dialog title
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        MaterialTextView dialogTitle = new MaterialTextView(this);
        dialogTitle.setText(R.string.rateDialogTitle);
        dialogTitle.setTextAlignment(MaterialTextView.TEXT_ALIGNMENT_GRAVITY);
        dialogTitle.setTextColor(getResources().getColor(android.R.color.black));
        dialogTitle.setTextSize(20);
        dialogTitle.setTypeface(typeface);
        titleParams.setMargins(10, 0, 10, 0);
        dialogTitle.setLayoutParams(titleParams);

        // create adView banner
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout adContainer = new RelativeLayout(this);
        adParams.setMargins(0, 10, 0, 10);
        adContainer.setLayoutParams(adParams);
        // The banner is requested into its own container at build time, so it fills in
        // asynchronously after the dialog appears; failures leave the container empty.
        TapsellPlus.showBannerAd(this,
                adContainer,
                getString(R.string.tapsell_rate_banner),
                TapsellPlusBannerType.BANNER_300x250,
                new AdRequestCallback() {
                    @Override
                    public void response() {
                    }

                    @Override
                    public void error(String s) {
                    }
                });

        // customize dialog body text
        LinearLayout.LayoutParams bodyTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        MaterialTextView dialogBodyText = new MaterialTextView(this);
        dialogBodyText.setText(R.string.rateDialogText);
        dialogBodyText.setTextAlignment(MaterialTextView.TEXT_ALIGNMENT_CENTER);
        dialogBodyText.setTextColor(getResources().getColor(android.R.color.black));
        dialogBodyText.setTextSize(14);
        dialogBodyText.setTypeface(typeface);
        bodyTextParams.setMargins(10, 0, 10, 0);
        dialogBodyText.setLayoutParams(bodyTextParams);

        linearLayout.addView(dialogTitle);
        linearLayout.addView(adContainer);
        linearLayout.addView(dialogBodyText);
        linearLayout.addView(ratingBar);

        return linearLayout;
    }

    /* ads */
    private void showInterstitialOrWait() {
        // More than 300,000 ms since the last paid reward opens the reward dialog directly;
        // otherwise the user waits out the rest, for example 120,000 ms ago gives a 180,000 ms
        // countdown.
        if (viewModel.getTimeSinceLastInterstitial() > 300000) {
            showInterstitialDialog();
        } else {
            // init dialogBuilder and Dialog
            AlertDialog.Builder interstitialDialogBuilder2 = new AlertDialog.Builder(this, R.style.customDialog);
            interstitialDialogBuilder2.setView(R.layout.dialog_interstitial_not_yet);
            final AlertDialog interstitialDialog2 = interstitialDialogBuilder2.create();
            interstitialDialog2.show();
            // set layout background to complete opacity
            LinearLayout dialogBg = interstitialDialog2.findViewById(R.id.interstitialDialogBg);
            if (dialogBg != null) {
                ViewCompat.setAlpha(dialogBg, 1);
            }
            // set Timer
            MaterialTextView timer = interstitialDialog2.findViewById(R.id.interstitialDialogTimer);
            if (timer != null) {
                // The timer is kept both locally, for the dismiss listener, and in the field, so
                // onDestroy can cancel it too.
                CountDownTimer countDownTimer = this.countDownTimer = new CountDownTimer(300000 - viewModel.getTimeSinceLastInterstitial(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into minutes and leftover seconds; 125,000 ms
                        // becomes 2 and 5, shown as 02:05, and since the wait is under 300,000 ms
                        // minutes is at most 4, so one leading zero suffices.
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes));
                        if (seconds < 10) {
                            timer.setText("0" + minutes + ":0" + seconds);
                        } else {
                            timer.setText("0" + minutes + ":" + seconds);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the wait ends, the reward dialog replaces the wait dialog.
                        showInterstitialDialog();
                        interstitialDialog2.dismiss();
                    }
                }.start();
                // Cancelling on dismiss (or in onDestroy) keeps a closed wait dialog from opening the
                // reward dialog later.
                interstitialDialog2.setOnDismissListener(dialogInterface -> countDownTimer.cancel());
            }
        }
    }

    /**
     * Shows the dialog whose button plays a rewarded ad; the coins are granted only from the ad's
     * onRewarded callback.
     */
    private void showInterstitialDialog() {
        // init dialogBuilder and Dialog
        AlertDialog.Builder interstitialDialogBuilder = new AlertDialog.Builder(HomeActivity.this, R.style.customDialog);
        interstitialDialogBuilder.setView(R.layout.dialog_interstitial);
        final AlertDialog interstitialDialog = interstitialDialogBuilder.create();
        interstitialDialog.show();
        // set layout background to complete opacity
        LinearLayout dialogBg = interstitialDialog.findViewById(R.id.interstitialDialogBg);
        if (dialogBg != null) {
            ViewCompat.setAlpha(dialogBg, 1);
        }
        ImageView claimReward = interstitialDialog.findViewById(R.id.interstitialDialogButton);
        if (claimReward != null) {
            claimReward.setOnClickListener(view -> {
                // show ads
                if (rewardedAdReady) {
                    // The rewarded ad is shown only if a request has already succeeded; otherwise
                    // the else branch reports failure at once.
                    showRewardedAd(new AdShowListener() {
                        @Override
                        public void onRewarded() {
                            // Recording the time here restarts the 300,000 ms wait checked in
                            // showInterstitialOrWait.
                            viewModel.recordInterstitialShown();
                            // Add 10 points
                            coinCountView.setText(viewModel.addRewardedPoints());
                            // dismiss dialog
                            interstitialDialog.dismiss();
                        }

                        @Override
                        public void onError(String message) {
                            Toast.makeText(HomeActivity.this, R.string.onFailedToShowScoreInterstitial, Toast.LENGTH_SHORT).show();
                            // A failed show uses up the loaded ad, so a fresh one is requested.
                            rewardedAdReady = false;
                            requestRewardedAd();
                            interstitialDialog.dismiss();
                        }

                        @Override
                        public void onClosed() {
                            // A closed ad cannot be shown again, so the flag is cleared and
                            // another one requested.
                            rewardedAdReady = false;
                            requestRewardedAd();
                        }
                    });
                } else {
                    // Without a loaded rewarded ad the dialog closes with a message instead of
                    // waiting.
                    Toast.makeText(HomeActivity.this, R.string.onFailedToShowScoreInterstitial, Toast.LENGTH_SHORT).show();
                    interstitialDialog.dismiss();
                }
            });
        }
    }

    /**
     * Started from onCreate and after each rewarded ad is used; the callback result becomes the
     * rewardedAdReady flag.
     */
    void requestRewardedAd() {
        TapsellPlus.requestRewardedVideo(this,
                getString(R.string.tapsell_reward),
                new AdRequestCallback() {
                    @Override
                    public void response() {
                        // the rewarded ad can be shown now
                        rewardedAdReady = true;
                    }

                    @Override
                    public void error(String message) {
                        rewardedAdReady = false;
                    }
                });
    }

    private void showRewardedAd(AdShowListener adShowListener) {
        // The same zone id as the request is passed so the loaded rewarded ad is the one shown.
        TapsellPlus.showAd(this, getString(R.string.tapsell_reward), adShowListener);
    }

    /**
     * Started from onCreate and after each interstitial closes; the result becomes
     * interstitialAdReady.
     */
    void requestInterstitialAd() {
        TapsellPlus.requestInterstitial(this,
                getString(R.string.tapsell_inter),
                new AdRequestCallback() {
                    @Override
                    public void response() {
                        // the interstitial ad can be shown now
                        interstitialAdReady = true;
                    }

                    @Override
                    public void error(String message) {
                        interstitialAdReady = false;
                    }
                });
    }

    private void showInterstitialAd(AdShowListener adShowListener) {
        // Shows the interstitial loaded for the same zone id used in requestInterstitialAd.
        TapsellPlus.showAd(this, getString(R.string.tapsell_inter), adShowListener);
    }
}
