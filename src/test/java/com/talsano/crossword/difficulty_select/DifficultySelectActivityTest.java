/*
 * Opens the difficulty screen, checks that its banner container got a view, then clicks the four
 * difficulty buttons in order. Each click must start LevelSelectActivity with that difficulty's
 * string.
 */
package com.talsano.crossword.difficulty_select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.talsano.crossword.R;
import com.talsano.crossword.level_select.LevelSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DifficultySelectActivityTest {

    @Test
    public void eachDifficultyOpensItsLevelsAndTheBannerIsShown() {
        DifficultySelectActivity activity = Robolectric.setupActivity(DifficultySelectActivity.class);

        assertTrue(((ViewGroup) activity.findViewById(R.id.standardBanner)).getChildCount() > 0);
        int[] buttons = {R.id.difficultyEasy, R.id.difficultyMedium, R.id.difficultyHard, R.id.difficultySuperHard};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LevelSelectActivity.class.getName(), intent.getComponent().getClassName());
            // Difficulties are numbered from 4 by button order: easy "4", medium "5", hard "6",
            // super hard "7".
            assertEquals(String.valueOf(4 + i), intent.getStringExtra("levelDifficulty"));
        }
    }
}
