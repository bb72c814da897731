/*
 * Shows one difficulty's levels in a vertical list that follows the database. A lifecycle-bound
 * query result pushes each new level list into the adapter, which rebinds every row. Each row's
 * click hands its level, and whether it is the list's last row, to openLevel. openLevel builds the
 * crossword screen's intent and passes on the difficulty read in onCreate.
 */
package com.talsano.crossword.level_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.talsano.crossword.R;
import com.talsano.crossword.crossword.TableActivity;
import com.talsano.crossword.database.CrossWordDatabase;
import com.talsano.crossword.database.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the levels of the difficulty in the "levelDifficulty" extra, following the database, so a
 * level solved or unlocked on the crossword screen shows its new state on return. Progress 0 is
 * open, 1 solved, 2 locked; an open or solved level opens TableActivity, a locked one nothing.
 */
public class LevelSelectActivity extends AppCompatActivity {

    /**
     * Created with the activity so it can be attached to the list before the first query result
     * arrives; until then it holds an empty list and shows no rows.
     */
    private final LevelAdapter adapter = new LevelAdapter();
    /**
     * Set once in onCreate from the launching intent. It filters the query and is forwarded to
     * every level opened; getStringExtra gives null if the extra is absent.
     */
    private String difficulty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform rejects it
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level_select);

        difficulty = getIntent().getStringExtra("levelDifficulty");

        RecyclerView levelList = findViewById(R.id.levelRecyclerView);
        levelList.setLayoutManager(new LinearLayoutManager(this));
        levelList.setAdapter(adapter);

        // observe with this activity as owner delivers lists on the main thread only while the
        // screen is started and drops the observer on destroy, so progress written by the
        // crossword screen shows when the user comes back.
        CrossWordDatabase.getInstance(this).getCrossWordDao().observeLevelsByDifficulty(difficulty)
                .observe(this, adapter::setLevels);
    }

    /**
     * A locked level (progress 2) returns early, so tapping it does nothing; open and solved
     * levels both start TableActivity, which lets a solved level be replayed.
     */
    private void openLevel(Level level, boolean isLastLevel) {
        if (level.getProgressAsInt() == 2) {
            return;
        }
        Intent intent = new Intent(this, TableActivity.class);
        // These three extra keys are the ones the crossword tests build by hand when they open
        // TableActivity directly.
        intent.putExtra("levelId", level.getId());
        intent.putExtra("isLastLevel", isLastLevel);
        intent.putExtra("levelDifficulty", difficulty);
        startActivity(intent);
    }

    /**
     * A single view type: each row is the inflated recycler_level view itself, so an empty
     * anonymous ViewHolder is enough.
     */
    private class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Level> levels = new ArrayList<>();

        void setLevels(List<Level> levelList) {
            // The reference is replaced rather than merged, and notifyDataSetChanged rebinds every
            // row because any level's progress may have changed.
            levels = levelList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's layout params are resolved.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_level, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Level level = levels.get(position);
            // The cast relies on the root of recycler_level being a MaterialTextView.
            MaterialTextView levelView = (MaterialTextView) holder.itemView;
            int state;
            int color;
            // Any progress other than 1 or 2 falls to the default branch and is styled as open;
            // level 2 in the tests is 0 and reads "open".
            switch (level.getProgressAsInt()) {
                case 1:
                    state = R.string.levelSolved;
                    color = R.color.levelSolved;
                    break;
                case 2:
                    state = R.string.levelLocked;
                    color = R.color.levelLocked;
                    break;
                default:
                    state = R.string.levelOpen;
                    color = R.color.levelOpen;
            }
            // The shown number is the row position plus one, not the level id: row 0 reads "Level
            // 1: solved" in the tests.
            levelView.setText(getString(R.string.level, position + 1, getString(state)));
            // Resolves the color resource to its ARGB value before painting the row background.
            levelView.setBackgroundColor(getResources().getColor(color));
            // The listener captures this bind's level and position; the last-level flag is true
            // only for the final row, so in a two-row list only position 1 passes true.
            levelView.setOnClickListener(view -> openLevel(level, position == levels.size() - 1));
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }
    }
}
