/*
 * Shows a full-screen screen with four difficulty buttons and a banner ad, and opens
 * LevelSelectActivity for the chosen difficulty. onCreate sets the window features before the
 * layout, then asks TapsellPlus to fill the standardBanner view. onDifficultySelect maps the
 * clicked view's id to a string extra.
 */
package com.talsano.crossword.difficulty_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talsano.crossword.R;
import com.talsano.crossword.level_select.LevelSelectActivity;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

public class DifficultySelectActivity extends AppCompatActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // requestWindowFeature must run before setContentView, or the platform throws.
            // Together with FLAG_FULLSCREEN it hides the title bar and the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_difficulty_select);

            ViewGroup layout = findViewById(R.id.standardBanner);
            // Both callbacks are empty, so a successful or failed ad load leaves the screen
            // unchanged. The zone id comes from a string resource.
            TapsellPlus.showBannerAd(
                    this,            // activity
                    layout,                  // banner parent view
                    getString(R.string.tapsell_banner), // zoneId
                    TapsellPlusBannerType.BANNER_320x50,     // banner size
                    new AdRequestCallback() {                 // ad request listener
                        @Override
                        public void response() {
                        }

                        @Override
                        public void error(String message) {
                        }
                    }
            );

        }

        /**
         * Each button id sends its own string under the key levelDifficulty, from "4" for easy up
         * to "7" for super hard. The value is a String, so it has to be read with getStringExtra.
         * A view with any other id matches no case, and nothing starts.
         */
        public void onDifficultySelect(View view){

            switch (view.getId()){

                case R.id.difficultyEasy:
                    Intent intentEasy = new Intent(this, LevelSelectActivity.class);
                    intentEasy.putExtra("levelDifficulty", "4");
                    startActivity(intentEasy);
                    break;

                case R.id.difficultyMedium:
                    Intent intentMedium = new Intent(this, LevelSelectActivity.class);
                    intentMedium.putExtra("levelDifficulty", "5");
                    startActivity(intentMedium);
                    break;

                case R.id.difficultyHard:
                    Intent intentHard = new Intent(this, LevelSelectActivity.class);
                    intentHard.putExtra("levelDifficulty", "6");
                    startActivity(intentHard);
                    break;

                case R.id.difficultySuperHard:
                    Intent intentSuperHard = new Intent(this, LevelSelectActivity.class);
                    intentSuperHard.putExtra("levelDifficulty", "7");
                    startActivity(intentSuperHard);
                    break;
            }
        }
}
