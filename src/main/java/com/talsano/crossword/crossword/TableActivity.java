/*
 * Runs one crossword level as a full-screen grid. The level id and column count come from the
 * launching intent, while the view model supplies the cells, the score and saved flags. With a
 * score of at least 20, a long-pressed answer is revealed and the score decreased, and a rewarded
 * video, offered again only after a five-minute gap, adds score. When the adapter reports the grid
 * complete, the next level is loaded through the view model and this screen relaunches itself for
 * it, sometimes behind an interstitial. Readiness flags set by the ad request callbacks decide
 * whether an ad is shown or skipped, and onDestroy hands the grid state back to the view model.
 */
package com.talsano.crossword.crossword;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.crossword.R;
import com.google.android.material.textview.MaterialTextView;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

import java.util.concurrent.TimeUnit;

public class TableActivity extends AppCompatActivity {

    /**
     * Five minutes, or 300000 ms: the gap, measured by the view model, that must pass after a
     * rewarded bonus before the offer opens without a countdown.
     */
    private static final long INTERSTITIAL_TIMEOUT_IN_MILLISECONDS = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);

    /**
     * Set from the intent; when true, completing the grid closes the screen instead of offering
     * the next level.
     */
    private boolean isLastLevel;
    /**
     * Guards the completion listener so a repeated completion report cannot load a level, add a
     * bonus or open the reward dialog a second time.
     */
    private boolean nextLevelRequested = false;
    /**
     * Set true by a successful rewarded-video request and cleared after each shown video closes;
     * checked before any rewarded show.
     */
    boolean rewardedAdReady = false;
    /**
     * Same cycle for the interstitial zone; it gates both the ad button and the ad before the next
     * level.
     */
    private boolean interstitialAdReady = false;

    TableViewModel viewModel;

    MaterialTextView scoreText;
    private TableRecyclerAdapter crosswordAdapter;

    /**
     * Parsed from the intent's string extra and used as the grid's span count, so a value of 5
     * lays the cells out five per row.
     */
    private int difficulty;

    /** The running score-offer countdown, cancelled when this screen is destroyed. */
    private CountDownTimer countDownTimer;

    /**
     * Static, so it carries over into the next TableActivity instance; an intent without a levelId
     * leaves the previous value in place.
     */
    public static int currentLevelId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_table);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intentGet = getIntent();

        // Each extra is read only when present, so an absent key leaves the field's prior value
        // unchanged.
        if (intentGet.hasExtra("levelId")) {
            currentLevelId = intentGet.getIntExtra("levelId", 0);
        }
        if (intentGet.hasExtra("isLastLevel")) {
            this.isLastLevel = intentGet.getBooleanExtra("isLastLevel", false);
        }
        if (intentGet.hasExtra("levelDifficulty")) {
            String diff = intentGet.getStringExtra("levelDifficulty");
            // A difficulty extra that holds null finishes the activity instead of being parsed.
            if (diff != null) {
                this.difficulty = Integer.parseInt(diff);
            } else {
                finish();
            }
        }

        // Scoped to this activity, so the same view model instance survives configuration changes
        // of this screen.
        viewModel = new ViewModelProvider(this).get(TableViewModel.class);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "bsinabd.ttf");
        scoreText = findViewById(R.id.tableScore);
        scoreText.setTypeface(typeface);
        scoreText.setText(String.valueOf(viewModel.getScore()));

        // The help dialog opens automatically only until the view model records that it has been
        // shown; the help button reopens it at any time.
        if (!viewModel.isHelpShown()) {
            showHelpDialog();
            viewModel.setHelpShown();
        }

        findViewById(R.id.tableHelp).setOnClickListener(v -> {
            showHelpDialog();
        });


        // The banner's request outcome is not acted on in either callback.
        TapsellPlus.showBannerAd(
                this,
                findViewById(R.id.standardBanner),
                getString(R.string.tapsell_banner),
                TapsellPlusBannerType.BANNER_320x50,
                new AdRequestCallback() {
                    @Override
                    public void response() {
                    }

                    @Override
                    public void error(String s) {
                    }
                }
        );

        // Both full-screen ads are requested up front so their readiness flags can already be true
        // when the player first taps.
        loadInterstitialAd();

        loadRewardedAd();

        ImageView ivAd = findViewById(R.id.tableAd);
        ivAd.setOnClickListener(v -> {
            // Tapping does nothing until an interstitial has loaded. After it closes, readiness is
            // cleared and the next one is requested.
            if (interstitialAdReady) {
                showInterstitialAd(new AdShowListener() {
                    @Override
                    public void onClosed() {
                        interstitialAdReady = false;
                        loadInterstitialAd();
                    }
                });

            }
        });

        ImageView ivScore = findViewById(R.id.tableScoreImage);
        ivScore.setOnClickListener(v -> {
            showScoreInterstitial();
        });

        RecyclerView table = findViewById(R.id.tableRecyclerView);
        table.setLayoutManager(new GridLayoutManager(this, this.difficulty));
        crosswordAdapter = new TableRecyclerAdapter(this);
        table.setAdapter(crosswordAdapter);

        // Each new list from the view model is submitted and the long-press handler is rebound to
        // it, so the handler edits the same item objects the adapter shows.
        viewModel.getCrossWords().observe(this, (crossWordList -> {
            crosswordAdapter.submitList(crossWordList);
            crosswordAdapter.setAnswerLongClickListener((index -> {
                // Revealing needs a score of at least 20; at 19 or below only the toast appears
                // and nothing changes.
                if (viewModel.getScore() >= 20) {
                    // An answer already at progress 4 is left alone, so repeated long presses on
                    // it cost nothing.
                    if (crossWordList.get(index).getProgressValue() != 4) {
                        crossWordList.get(index).setProgress(4);
                        crosswordAdapter.notifyItemChanged(index);
                        // Progress is set before the word and completion checks so they see the
                        // revealed answer; checkAllCompleted runs last and may fire the completion
                        // listener below.
                        crosswordAdapter.checkWordsAt(index);
                        scoreText.setText(String.valueOf(viewModel.decreaseScore()));
                        crosswordAdapter.checkAllCompleted();
                    }
                } else {
                    Toast.makeText(this, R.string.outOfScore, Toast.LENGTH_LONG).show();
                }
            }));
        }));

        crosswordAdapter.setTableCompletedListener(() -> {
            // The intent is built before the next level is known; loadLevel's callback adds the
            // levelId extra when it delivers it, and difficulty carries over as a string to match
            // the parsing in onCreate.
            Intent intent = new Intent(this, TableActivity.class);
            intent.putExtra("levelDifficulty", String.valueOf(this.difficulty));

            if (!nextLevelRequested) {
                nextLevelRequested = true;
                viewModel.loadLevel(currentLevelId, this.isLastLevel, levelId -> {
                    intent.putExtra("levelId", levelId);
                });
                // Runs once per screen because of the guard above, so one completed grid gives one
                // bonus.
                viewModel.addBonusScore();

                if (!isLastLevel) {
                    AlertDialog.Builder claimRewardDialogBuilder = new AlertDialog.Builder(this, R.style.customDialog);
                    claimRewardDialogBuilder.setView(R.layout.dialog_claim_reward);
                    // Any dismissal, such as back or an outside tap, finishes this screen without
                    // launching the next level.
                    claimRewardDialogBuilder.setOnDismissListener(dialog1 -> finish());
                    AlertDialog dialog = claimRewardDialogBuilder.create();
                    dialog.show();
                    LinearLayout dialogBg = dialog.findViewById(R.id.claimRewardDialogBg);
                    if (dialogBg != null) {
                        ViewCompat.setAlpha(dialogBg, 1);
                    }
                    ImageView claimReward = dialog.findViewById(R.id.claimRewardDialogButton);
                    if (claimReward != null) {
                        claimReward.setOnClickListener(v -> {
                            // With an interstitial ready, the next level starts after the ad
                            // closes or fails to show; otherwise it starts at once. In every
                            // branch finish() comes before startActivity so the finished level
                            // leaves the back stack.
                            if (interstitialAdReady) {
                                showInterstitialAd(new AdShowListener() {
                                    @Override
                                    public void onError(String s) {
                                        finish();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClosed() {
                                        finish();
                                        startActivity(intent);
                                        // Only the closed path requests a replacement
                                        // interstitial.
                                        loadInterstitialAd();
                                    }
                                });
                            } else {
                                finish();
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // On the last level there is no next level to open, so the screen just closes
                    // after the bonus.
                    finish();
                }
            }
        });

        // Shows the clue text as the only item of a popup anchored on the tapped cell; choosing it
        // just dismisses the popup.
        crosswordAdapter.setQuestionClickListener((view, question) -> {
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.getMenu().add(question);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(item -> {
                popupMenu.dismiss();
                return true;
            });
        });

    }

    /**
     * Builds the help dialog with a fully opaque background; its button only dismisses it.
     */
    private void showHelpDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.customDialog)
                .setView(R.layout.dialog_help);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        LinearLayout dialogBg = dialog.findViewById(R.id.interstitialDialogBg);
        if (dialogBg != null) {
            ViewCompat.setAlpha(dialogBg, 1F);
        }
        View tvOk = dialog.findViewById(R.id.helpDialogButton);
        if (tvOk != null) {
            tvOk.setOnClickListener(v1 -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Opens the rewarded-score offer directly once more than five minutes have passed since the
     * last reward; otherwise shows a countdown dialog that opens the offer when the remaining time
     * runs out.
     */
    private void showScoreInterstitial() {
        if (this.viewModel.getTimeSinceLastInterstitial() > INTERSTITIAL_TIMEOUT_IN_MILLISECONDS) {
            showInterstitialDialog();
        } else {
            AlertDialog.Builder interstitialDialogBuilder2 = new AlertDialog.Builder(this, R.style.customDialog);
            interstitialDialogBuilder2.setView(R.layout.dialog_interstitial_not_yet);
            AlertDialog dialog2 = interstitialDialogBuilder2.create();
            dialog2.show();
            LinearLayout dialogBg = dialog2.findViewById(R.id.interstitialDialogBg);
            if (dialogBg != null) {
                ViewCompat.setAlpha(dialogBg, 1F);
            }
            MaterialTextView timer = dialog2.findViewById(R.id.interstitialDialogTimer);
            if (timer != null) {
                // Remaining time is the five-minute gap minus elapsed time, ticking every 1000 ms;
                // for example 180000 ms elapsed leaves 120000 ms. The timer is also stored in the
                // field so onDestroy can cancel it.
                CountDownTimer countDownTimer = this.countDownTimer = new CountDownTimer(INTERSTITIAL_TIMEOUT_IN_MILLISECONDS - viewModel.getTimeSinceLastInterstitial(), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into whole minutes and leftover seconds:
                        // 125000 ms gives 2 and 5, shown as 02:05. The fixed leading 0 before the
                        // minutes fits because the countdown always starts under five minutes.
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        long seconds =
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes));
                        if (seconds < 10) {
                            timer.setText("0" + minutes + ":" + "0" + seconds);
                        } else {
                            timer.setText("0" + minutes + ":" + seconds);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The offer opens before the countdown dialog is dismissed; that dismissal
                        // then cancels a timer that has already finished.
                        showInterstitialDialog();
                        dialog2.dismiss();
                    }
                }.start();
                // Cancelling on dismiss (or in onDestroy) stops ticks on a closed dialog and keeps
                // onFinish from opening the offer afterwards.
                dialog2.setOnDismissListener((dialog) -> {
                    countDownTimer.cancel();
                });
            }
        }
    }

    /**
     * Offer dialog whose button plays a rewarded video if one is loaded; otherwise it shows a
     * failure toast and closes.
     */
    private void showInterstitialDialog() {
        AlertDialog.Builder interstitialDialogBuilder = new AlertDialog.Builder(this, R.style.customDialog);
        interstitialDialogBuilder.setView(R.layout.dialog_interstitial);
        AlertDialog interstitialDialog = interstitialDialogBuilder.create();
        interstitialDialog.show();
        LinearLayout dialogBg = interstitialDialog.findViewById(R.id.interstitialDialogBg);
        if (dialogBg != null) {
            ViewCompat.setAlpha(dialogBg, 1F);
        }
        ImageView claimReward = interstitialDialog.findViewById(R.id.interstitialDialogButton);
        if (claimReward != null) {
            claimReward.setOnClickListener(v2 -> {
                if (rewardedAdReady) {
                    showRewardedAd(new AdShowListener() {
                        @Override
                        public void onRewarded() {
                            // Recording the time restarts the five-minute gap, and the score text
                            // is refreshed from the value increaseScore returns.
                            viewModel.recordInterstitialTime();
                            scoreText.setText(String.valueOf(viewModel.increaseScore()));
                            interstitialDialog.dismiss();
                        }

                        @Override
                        public void onError(String s) {
                            Toast.makeText(TableActivity.this, R.string.onFailedToShowScoreInterstitial, Toast.LENGTH_SHORT).show();
                            interstitialDialog.dismiss();
                        }

                        @Override
                        public void onClosed() {
                            // Each closed video clears readiness and requests a replacement, so
                            // the offer works again once the new load succeeds.
                            rewardedAdReady = false;
                            loadRewardedAd();
                        }
                    });
                } else {
                    Toast.makeText(TableActivity.this, R.string.onFailedToShowScoreInterstitial, Toast.LENGTH_SHORT).show();
                    interstitialDialog.dismiss();
                }
            });
        }
    }

    /**
     * Requests an interstitial for the configured zone; readiness is known only when the
     * asynchronous callback sets the flag.
     */
    final void loadInterstitialAd() {
        TapsellPlus.requestInterstitial(
                this,
                getString(R.string.tapsell_inter),
                new AdRequestCallback() {
                    @Override
                    public void response() {
                        interstitialAdReady = true;
                    }

                    @Override
                    public void error(String s) {
                        interstitialAdReady = false;
                    }
                });
    }

    /**
     * Shows from the same zone id that loadInterstitialAd requested, reporting events to the given
     * listener.
     */
    private void showInterstitialAd(AdShowListener adShowListener) {
        TapsellPlus.showAd(this, getString(R.string.tapsell_inter), adShowListener);
    }

    /**
     * Requests a rewarded video; its callback sets the flag that showInterstitialDialog checks
     * before showing.
     */
    final void loadRewardedAd() {
        TapsellPlus.requestRewardedVideo(
                this,
                getString(R.string.tapsell_reward),
                new AdRequestCallback() {
                    @Override
                    public void response() {
                        rewardedAdReady = true;
                    }

                    @Override
                    public void error(String s) {
                        rewardedAdReady = false;
                    }
                });
    }

    /**
     * Shows from the rewarded zone requested in loadRewardedAd, reporting events to the given
     * listener.
     */
    private void showRewardedAd(AdShowListener adShowListener) {
        TapsellPlus.showAd(this, getString(R.string.tapsell_reward), adShowListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so its onFinish cannot open the offer after this screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            // Hands the adapter's current cells, including revealed answers, to the view model;
            // any exception is discarded so teardown still completes.
            viewModel.updateCrossWords(crosswordAdapter.getAllCrossWords());
        } catch (Exception ignored) {
        }
    }
}
