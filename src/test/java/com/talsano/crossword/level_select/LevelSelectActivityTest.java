/*
 * Robolectric tests for level selection at difficulty "4". The first reads the bundled database
 * through the DAO and checks the two leading levels' progress and the first level's cells. The
 * second launches LevelSelectActivity, reads the two list rows' texts and clicks each. A click on
 * the locked level must start nothing, and a click on the open one must start TableActivity with
 * the level's extras.
 */
package com.talsano.crossword.level_select;

import static com.talsano.crossword.TestSupport.forgetSingletons;
import static com.talsano.crossword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsano.crossword.R;
import com.talsano.crossword.crossword.TableActivity;
import com.talsano.crossword.database.CrossWord;
import com.talsano.crossword.database.CrossWordDao;
import com.talsano.crossword.database.CrossWordDatabase;
import com.talsano.crossword.database.Level;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectActivityTest {

    /**
     * Singletons are reset before each test so neither test sees a database instance or state the
     * other left behind.
     */
    @Before
    public void setUp() throws Exception {
        forgetSingletons();
    }

    @Test
    public void shippedDatabaseGivesLevelsAndTheirCells() throws Exception {
        CrossWordDao dao = CrossWordDatabase.getInstance(RuntimeEnvironment.getApplication()).getCrossWordDao();

        // The query runs on a one-thread executor, and get() blocks until its list returns or
        // rethrows its failure.
        List<Level> levels = Executors.newSingleThreadExecutor().submit(() -> dao.getLevelsByDifficulty("4")).get();
        assertTrue(levels.size() >= 2);
        assertEquals("0", levels.get(0).getProgress());
        assertEquals("2", levels.get(1).getProgress());

        List<CrossWord>[] cells = new List[1];
        // The observer fills the one-slot array, and waitFor polls until it is set, since the
        // LiveData value arrives asynchronously.
        dao.getCrossWordsById(levels.get(0).getId()).observeForever(list -> cells[0] = list);
        waitFor(() -> cells[0] != null);
        int rows = Integer.parseInt(levels.get(0).getRow());
        // Each row holds four cells, so a level with 5 rows should give 20 cells.
        assertEquals(rows * 4, cells[0].size());
        assertEquals("question", cells[0].get(0).getType());
        assertEquals(String.valueOf(rows), cells[0].get(cells[0].size() - 1).getRow());
    }

    @Test
    public void listsTheLevelsWithTheirStatesAndOpensOnlyUnlockedOnes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelSelectActivity.class)
                .putExtra("levelDifficulty", "4");
        LevelSelectActivity activity = Robolectric.buildActivity(LevelSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.levelRecyclerView);
        // Rows appear only after the adapter is filled asynchronously, so the test waits for both
        // children.
        waitFor(() -> list.getChildCount() == 2);

        TextView first = (TextView) list.getChildAt(0);
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("Level 1: open", first.getText().toString());
        assertEquals("Level 2: locked", second.getText().toString());

        second.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TableActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("levelId", 0));
        // The default is true, so passing needs an explicit false extra.
        assertEquals(false, started.getBooleanExtra("isLastLevel", true));
        assertEquals("4", started.getStringExtra("levelDifficulty"));
    }
}
