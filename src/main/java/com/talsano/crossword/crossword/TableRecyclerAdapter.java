/*
 * Shows a crossword grid as a flat RecyclerView list of CrossWord cells and steps an answer cell
 * through its candidate texts on each tap. Binding picks a layout from the cell's type. For an
 * answer cell it sets the text and background from the progress value and draws arrows read from
 * the neighbours at offsets of one and of the difficulty level. A tap that shows the right text
 * calls checkWordsAt, which cuts the cell's row and column into runs of answer cells and hands
 * each run to markSolvedWords; that sets fully correct runs to progress 4 and calls
 * checkAllCompleted. Each tap also moves a counter kept in shared preferences that decides when an
 * interstitial ad is tried.
 */
package com.talsano.crossword.crossword;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.crossword.R;
import com.talsano.crossword.database.CrossWord;
import com.google.android.material.textview.MaterialTextView;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

import java.util.ArrayList;
import java.util.List;

public class TableRecyclerAdapter extends ListAdapter<CrossWord, RecyclerView.ViewHolder> {

    private Context context;
    private OnAnswerLongClick answerLongClickListener;
    private OnQuestionClickListener questionClickListener;
    private OnTableCompleted tableCompletedListener;
    /**
     * Holds the tap counter across restarts; it is read once in the constructor and rewritten with
     * apply after every change.
     */
    SharedPreferences preferences;
    String adCounterKey = "adCounter";
    /**
     * Tap counter: it starts at the stored value (1 if none is stored), rises by one per answer
     * tap, and an ad is tried only when it is exactly 90.
     */
    int adCounter;
    /**
     * Set only by the ad request callbacks in loadInterstitialAd, and false until a request
     * succeeds.
     */
    private boolean adReady = false;

    /**
     * Cells are matched by counter and count as unchanged while their progress is equal, so a
     * change to any other field does not rebind them. For example, a cell with counter 12 that
     * goes from progress 1 to 4 is rebound; one whose text changes but stays at progress 1 is not.
     */
    private static final DiffUtil.ItemCallback<CrossWord> DIFF_CALLBACK = new DiffUtil.ItemCallback<CrossWord>() {
        @Override
        public boolean areItemsTheSame(@NonNull CrossWord oldItem, @NonNull CrossWord newItem) {
            return oldItem.getCounter() ==
                    newItem.getCounter();
        }

        @Override
        public boolean areContentsTheSame(@NonNull CrossWord oldItem, @NonNull CrossWord newItem) {
            return oldItem.getProgressValue() == (newItem.getProgressValue());
        }
    };

    /**
     * The context must be an Activity, because loadInterstitialAd and showAd cast it; the first ad
     * request is sent here, before any tap.
     */
    TableRecyclerAdapter(Context context){
        super(DIFF_CALLBACK);
        this.context = context;

        preferences = context.getSharedPreferences("SP_AD_COUNTER", Context.MODE_PRIVATE);
        adCounter = preferences.getInt(adCounterKey,1);

        loadInterstitialAd();

    }

    /**
     * Maps the type text to 0 (answer), 1 (question) or 2 (dualQuestion). Any other text falls
     * back to the base adapter's type, which is 0, so such a cell is inflated and bound as an
     * answer cell.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        switch (getItem(position).getType()){
            case "answer":
                viewType = 0;
                break;
            case "question":
                viewType = 1;
                break;
            case "dualQuestion":
                viewType = 2;
                break;
            default:
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; the default case also uses the answer layout,
        // which matches the fallback in getItemViewType.
        switch (viewType){
            case 0:
                return new AnswerViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recycler_table_answer, parent, false));

            case 1:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recycler_table_question, parent, false));

            case 2:
                return new QuestionDualViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recycler_table_question_dual, parent, false));

            default:
                return new AnswerViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recycler_table_answer, parent, false));

        }

    }

    /**
     * For an answer cell this installs the tap handler, restores the look stored in its progress
     * value and redraws the arrows from up to four neighbours; question cells only get their text.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CrossWord currentCrossWord = getItem(position);

        switch (holder.getItemViewType()){
            case 0:
                final AnswerViewHolder viewHolderAnswer = (AnswerViewHolder) holder;

                // A new tap handler is set on every bind, which also replaces the no-op handler a
                // solved cell installs below when this holder is reused. The handler captures this
                // bind's item and position.
                viewHolderAnswer.answerView.setOnClickListener(view -> {

                    // Only a counter of exactly 90 tries an ad. If none is ready, or showing
                    // fails, the counter drops to 85, so five more taps bring it back to 90 for
                    // another try. After an ad closes, the counter restarts at 0 and a new ad is
                    // requested.
                    if (adCounter == 90) {
                        if (adReady) {
                            showAd(new AdShowListener() {
                                @Override
                                public void onClosed() {
                                    adCounter = 0;

                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putInt(adCounterKey, adCounter);
                                    editor.apply();

                                    loadInterstitialAd();
                                }

                                @Override
                                public void onError(String s) {
                                    adCounter = adCounter - 5;

                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putInt(adCounterKey, adCounter);
                                    editor.apply();
                                }
                            });
                        } else {
                            adCounter = adCounter - 5;

                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt(adCounterKey, adCounter);
                            editor.apply();
                        }

                    } else {
                        adCounter += 1;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(adCounterKey, adCounter);
                        editor.apply();
                    }

                    // Each tap moves progress 0 → 1 → 2 → 3 → 0, showing text1, text2, text3 and
                    // then nothing; progress 4 leaves the cell as it is. The text is set straight
                    // on the view without a rebind, and word checks run only when the shown text
                    // equals the answer.
                    switch (currentCrossWord.getProgressValue()) {
                        case 0:

                            viewHolderAnswer.answerView.setText(currentCrossWord.getText1());
                            currentCrossWord.setProgress(1);
                            // Both the item captured at bind and the item now at this position are
                            // updated, so checkWordsAt, which reads through getItem, sees the new
                            // progress.
                            getItem(position).setProgress(1);

                            if (currentCrossWord.getText1().equals(currentCrossWord.getAnswer())) {
                                checkWordsAt(position);
                            }
                            break;
                        case 1:

                            viewHolderAnswer.answerView.setText(currentCrossWord.getText2());
                            currentCrossWord.setProgress(2);
                            getItem(position).setProgress(2);

                            if (currentCrossWord.getText2().equals(currentCrossWord.getAnswer())) {
                                checkWordsAt(position);
                            }
                            break;
                        case 2:

                            viewHolderAnswer.answerView.setText(currentCrossWord.getText3());
                            currentCrossWord.setProgress(3);
                            getItem(position).setProgress(3);

                            if (currentCrossWord.getText3().equals(currentCrossWord.getAnswer())) {
                                checkWordsAt(position);
                            }
                            break;
                        case 3:

                            viewHolderAnswer.answerView.setText("");
                            currentCrossWord.setProgress(0);
                            getItem(position).setProgress(0);
                            break;

                        case 4:

                            break;
                        default:
                    }

                });

                // Restores the look from the stored progress whenever the holder is bound or
                // rebound, for example after markSolvedWords notifies a change. Progress 1–3 shows
                // the matching text, 4 shows the answer on the solved background, and anything
                // else is blank.
                switch (currentCrossWord.getProgressValue()) {
                    case 1:
                        viewHolderAnswer.answerView.setText(currentCrossWord.getText1());
                        viewHolderAnswer.answerView.setTextColor(
                                context.getResources().getColor(android.R.color.black));
                        // A transparent background clears a solved one.
                        viewHolderAnswer.answerView.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 2:
                        viewHolderAnswer.answerView.setText(currentCrossWord.getText2());
                        viewHolderAnswer.answerView.setTextColor(
                                context.getResources().getColor(android.R.color.black));
                        viewHolderAnswer.answerView.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 3:
                        viewHolderAnswer.answerView.setText(currentCrossWord.getText3());
                        viewHolderAnswer.answerView.setTextColor(
                                context.getResources().getColor(android.R.color.black));
                        viewHolderAnswer.answerView.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 4:
                        viewHolderAnswer.answerView.setText(currentCrossWord.getAnswer());
                        // The getDrawable overload that takes a theme exists from API 21; older
                        // devices use the one without a theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            viewHolderAnswer.answerView.setBackground(
                                    context.getResources().getDrawable(R.drawable.bg_table_correct, context.getTheme()));
                        } else {
                            viewHolderAnswer.answerView.setBackground(
                                    context.getResources().getDrawable(R.drawable.bg_table_correct));
                        }
                        viewHolderAnswer.answerView.setOnClickListener(view -> {
                            // Solved cells ignore clicks
                        });
                        break;
                    default:
                        viewHolderAnswer.answerView.setText("");
                        viewHolderAnswer.answerView.setTextColor(
                                context.getResources().getColor(android.R.color.black));
                        viewHolderAnswer.answerView.setBackgroundColor(Color.TRANSPARENT);
                }

                // Checks which direction arrows will be visible
                try {
                    // The next position is treated as the right-hand neighbour, and its "rd"
                    // arrows are drawn on this cell's left side. Where no item exists, getItem
                    // throws, the exception is caught, and the arrows are cleared.
                    CrossWord rightCrossWord = getItem(position+1);

                    if (rightCrossWord.getDirection1().equals("rd")){
                        viewHolderAnswer.directionLeft1.setImageResource(R.drawable.ic_direction_rd);
                    } else {
                        viewHolderAnswer.directionLeft1.setImageResource(0);
                    }

                    if (rightCrossWord.getDirection2().equals("rd")){
                        viewHolderAnswer.directionLeft2.setImageResource(R.drawable.ic_direction_rd);
                    } else {
                        viewHolderAnswer.directionLeft2.setImageResource(0);
                    }

                } catch (Exception e){
                    viewHolderAnswer.directionLeft1.setImageResource(0);
                    viewHolderAnswer.directionLeft2.setImageResource(0);
                }

                // Checks which direction arrows will be visible
                try {
                    // The item one difficulty level earlier is taken as the cell above; with level
                    // 8, position 20 reads position 12. A "dl" or "d" in either of its directions
                    // shows the matching top arrow. Any exception, such as one from a negative
                    // position, clears both arrows.
                    CrossWord topCrossWord = getItem(position-currentCrossWord.getDifficultyLevel());

                    if (topCrossWord.getDirection1().equals("dl") || topCrossWord.getDirection2().equals("dl")){
                        viewHolderAnswer.directionTop1.setImageResource(R.drawable.ic_direction_dl);
                    } else {
                        viewHolderAnswer.directionTop1.setImageResource(0);
                    }

                    if (topCrossWord.getDirection1().equals("d") || topCrossWord.getDirection2().equals("d")){
                        viewHolderAnswer.directionTop2.setImageResource(R.drawable.ic_direction_d);
                    } else {
                        viewHolderAnswer.directionTop2.setImageResource(0);
                    }

                } catch (Exception e){
                    viewHolderAnswer.directionTop1.setImageResource(0);
                    viewHolderAnswer.directionTop2.setImageResource(0);
                }

                // Checks which direction arrows will be visible
                try {
                    // The previous item's arrows go on this cell's right side: its direction1
                    // drives the first pair ("ld", "l") and its direction2 the second pair. At
                    // position 0, getItem(-1) throws and all four arrows are cleared.
                    CrossWord leftCrossWord = getItem(position - 1);

                    if (leftCrossWord.getDirection1().equals("ld")){
                        viewHolderAnswer.directionRight1.setImageResource(R.drawable.ic_direction_ld);
                    } else {
                        viewHolderAnswer.directionRight1.setImageResource(0);
                    }

                    if (leftCrossWord.getDirection1().equals("l")){
                        viewHolderAnswer.directionRight2.setImageResource(R.drawable.ic_direction_l);
                    } else {
                        viewHolderAnswer.directionRight2.setImageResource(0);
                    }

                    if (leftCrossWord.getDirection2().equals("ld")){
                        viewHolderAnswer.directionRight3.setImageResource(R.drawable.ic_direction_ld);
                    } else {
                        viewHolderAnswer.directionRight3.setImageResource(0);
                    }

                    if (leftCrossWord.getDirection2().equals("l")){
                        viewHolderAnswer.directionRight4.setImageResource(R.drawable.ic_direction_l);
                    } else {
                        viewHolderAnswer.directionRight4.setImageResource(0);
                    }

                } catch (Exception e){
                    viewHolderAnswer.directionRight1.setImageResource(0);
                    viewHolderAnswer.directionRight2.setImageResource(0);
                    viewHolderAnswer.directionRight3.setImageResource(0);
                    viewHolderAnswer.directionRight4.setImageResource(0);
                }

                // Checks which direction arrows will be visible
                try {
                    // The item one difficulty level later is taken as the cell below. Only its
                    // direction1 is checked for "tl", and past the end of the list the exception
                    // clears the arrow.
                    CrossWord bottomCrossWord = getItem(position+currentCrossWord.getDifficultyLevel());

                    if (bottomCrossWord.getDirection1().equals("tl")){
                        viewHolderAnswer.directionBottom.setImageResource(R.drawable.ic_direction_tl);
                    } else {
                        viewHolderAnswer.directionBottom.setImageResource(0);
                    }

                } catch (Exception e){
                    viewHolderAnswer.directionBottom.setImageResource(0);
                }

                break;

            // A question cell only shows its text; its click is wired once in QuestionViewHolder.
            case 1:
                final QuestionViewHolder viewHolderQuestion = (QuestionViewHolder) holder;

                viewHolderQuestion.questionView.setText(currentCrossWord.getText1());

                break;

            case 2:
                final QuestionDualViewHolder viewHolderQuestionDual = (QuestionDualViewHolder) holder;

                viewHolderQuestionDual.questionView1.setText(currentCrossWord.getText1());
                viewHolderQuestionDual.questionView2.setText(currentCrossWord.getText2());
                break;

            default:
        }
    }

    /**
     * Called after a tap leaves a cell's shown text equal to its answer. It walks every cell of
     * the same crossword in list order and collects runs of consecutive answer cells in the tapped
     * cell's row and, separately, in its column. A row run ends at a non-answer cell or where the
     * column index equals the cell's difficulty level. A column run ends at a non-answer cell or
     * at row rowCount. Runs longer than one cell go to markSolvedWords; single cells are dropped.
     */
    void checkWordsAt(int position){
        // Gets some required information
        int id = getItem(position).getCrossWordId();
        int row = getItem(position).getRowIndex();
        int column = getItem(position).getColumnIndex();
        int rowWordLength = 0;
        int rowWordFirst = 0;
        int rowWordLast = 0;
        int columnWordLength = 0;
        int columnWordFirst = 0;
        int columnWordLast = 0;
        // The last item's row index is used below as the row at which an open column run is
        // closed.
        int rowCount = getItem(getItemCount()-1).getRowIndex();

        List<CrossWord> rowList = new ArrayList<>();
        List<CrossWord> columnList = new ArrayList<>();

        for (int i = 0;i<getItemCount();i++) {
            CrossWord current = getItem(i);
            // Cells of other crosswords in the same list are skipped.
            if (current.getCrossWordId() == id){

                // Check row, and creating rowList for markSolvedWords(rowParams..)
                if (current.getRowIndex() == row) {
                    if (current.getType().equals("answer")){
                        rowWordLength++;
                        rowList.add(current);

                        // rowWordFirst is reset to 0 after each run, so the first answer cell of
                        // the next run sets it and later cells leave it alone.
                        if (rowWordFirst == 0){
                            rowWordFirst = current.getColumnIndex();
                        }

                        rowWordLast = current.getColumnIndex();

                        // Delete row available crossWords and continue with column check
                        if (rowWordLast == current.getDifficultyLevel()){
                            if (rowWordLength>1){
                                markSolvedWords(row, -1, rowWordFirst, rowWordLast,
                                        rowList, new ArrayList<>());
                                rowList = new ArrayList<>();
                            } else {
                                rowList = new ArrayList<>();
                            }
                            rowWordLength = 0;
                            rowWordFirst = 0;
                            rowWordLast = 0;
                        }

                    } else { // else answer doesn't get to a new line, so remove all available info
                        if (rowWordLength>1){
                            markSolvedWords(row, -1, rowWordFirst, rowWordLast,
                                    rowList, new ArrayList<>());
                            rowList = new ArrayList<>();
                        } else {
                            rowList = new ArrayList<>();
                        }
                        rowWordLength = 0;
                        rowWordFirst = 0;
                        rowWordLast = 0;
                        continue;
                    }
                }

                // Check column, and creating columnList for markSolvedWords(columnParams..)
                if (current.getColumnIndex() == column) {

                    if (current.getType().equals("answer")){

                        columnWordLength++;
                        columnList.add(current);

                        if (columnWordFirst == 0){
                            columnWordFirst = current.getRowIndex();
                        }

                        columnWordLast = current.getRowIndex();

                        // Delete column available crossWords at the last row
                        if (columnWordLast == rowCount){
                            if (columnWordLength>1){
                                markSolvedWords(-1, column, columnWordFirst, columnWordLast,
                                        new ArrayList<>(), columnList);
                                columnList = new ArrayList<>();
                            } else {
                                columnList = new ArrayList<>();
                            }
                            columnWordLength = 0;
                            columnWordFirst = 0;
                            columnWordLast = 0;
                        }

                    } else { // else answer doesn't get to a new line, so remove all available info
                        if (columnWordLength>1){
                            markSolvedWords(-1, column, columnWordFirst, columnWordLast,
                                    new ArrayList<>(), columnList);
                            columnList = new ArrayList<>();
                        } else {
                            columnList = new ArrayList<>();
                        }
                        columnWordLength = 0;
                        columnWordFirst = 0;
                        columnWordLast = 0;
                    }
                }


            }
        }
    }

    /**
     * Takes the run in rowList (row set, column -1) or in columnList (column set, row -1). A cell
     * counts as correct when its shown text for progress 1–3 equals its answer; progress 0 makes
     * the run incorrect, and progress 4 counts as already solved. If every cell is correct and at
     * least one is not yet at 4, each answer cell of that row between columns first and last (or
     * of that column between rows first and last) is set to 4 and notified.
     */
    private void markSolvedWords(int row, int column, int first, int last, List<CrossWord> rowList, List<CrossWord> columnList) {

        if (row != -1) {
            boolean allCorrect = true;
            int allCorrectAlready = 0;

            for (int c = 0;c<rowList.size();c++) {
                CrossWord crossWord = rowList.get(c);
                if (crossWord.getType().equals("answer")) {
                    switch (crossWord.getProgressValue()){
                        case 1:
                            if (!crossWord.getText1().equals(crossWord.getAnswer())){
                                allCorrect = false;
                            }
                            break;

                        case 2:
                            if (!crossWord.getText2().equals(crossWord.getAnswer())){
                                allCorrect = false;
                            }
                            break;

                        case 3:
                            if (!crossWord.getText3().equals(crossWord.getAnswer())){
                                allCorrect = false;
                            }
                            break;

                        case 0:
                            allCorrect = false;
                            break;
                    }

                    if (crossWord.getProgressValue()==4){
                        allCorrectAlready++;
                    }

                }
            }

            // If all words in a row are correct and less than everything (you fixed the last one), go through the whole list to find matching CrossWords
            // And make them highlighted
            if (allCorrect && allCorrectAlready!=rowList.size()) {

                // Example: in a three-cell run where two cells are already at 4 and the third now
                // shows its answer, allCorrect is true and 2 != 3, so the third is marked. A run
                // of three cells all at 4 is skipped.
                for (int i = 0; i < getItemCount(); i++) {
                    CrossWord crossWord = getItem(i);
                    if (crossWord.getRowIndex() == row && crossWord.getType().equals("answer") &&
                            crossWord.getColumnIndex() >= first &&
                            crossWord.getColumnIndex() <= last) {

                        // Only update when it actually changes, otherwise this is wasted processing
                        if (crossWord.getProgressValue() != 4) {
                            // notifyItemChanged only schedules a rebind in a later layout pass, so
                            // the progress set on the next line is what that rebind shows.
                            notifyItemChanged(i);
                            crossWord.setProgress(4);
                            // Completion is rechecked only as a cell turns solved, so one
                            // completion is reported once.
                            checkAllCompleted();
                        }
                    }
                }
            }
        }


        // The same check for the column run, where first and last are row indices.
        if (column != -1) {

            boolean allCorrectColumn = true;
            int allCorrectColumnAlready = 0;

            for (int c = 0;c<columnList.size();c++) {
                CrossWord crossWord = columnList.get(c);
                if (crossWord.getType().equals("answer")) {
                    switch (crossWord.getProgressValue()){
                        case 1:
                            if (!crossWord.getText1().equals(crossWord.getAnswer())){
                                allCorrectColumn = false;
                            }
                            break;

                        case 2:
                            if (!crossWord.getText2().equals(crossWord.getAnswer())){
                                allCorrectColumn = false;
                            }
                            break;

                        case 3:
                            if (!crossWord.getText3().equals(crossWord.getAnswer())){
                                allCorrectColumn = false;
                            }
                            break;

                        case 0:
                            allCorrectColumn = false;
                            break;
                    }

                    if (crossWord.getProgressValue()==4){
                        allCorrectColumnAlready++;
                    }

                }
            }

            // If all words in a column are correct and less than everything (you fixed the last one), go through the whole list to find matching CrossWords
            // And make them highlighted
            if (allCorrectColumn && allCorrectColumnAlready!=columnList.size()) {

                for (int i = 0; i < getItemCount(); i++) {
                    CrossWord crossWord = getItem(i);
                    if (crossWord.getColumnIndex() == column && crossWord.getType().equals("answer") &&
                            crossWord.getRowIndex() >= first &&
                            crossWord.getRowIndex() <= last) {

                        // Only update when it actually changes, otherwise this is wasted processing
                        if (crossWord.getProgressValue()!=4) {
                            notifyItemChanged(i);
                            crossWord.setProgress(4);
                            checkAllCompleted();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports completion only when every answer cell is at progress 4. Cells of other types are
     * ignored, and the first unsolved answer cell stops the scan. The listener must be set before
     * the last cell is solved.
     */
    void checkAllCompleted(){
        boolean allCompleted = true;
        for(int i = 0;i<getItemCount();i++){
            if (getItem(i).getType().equals("answer")){
                if (getItem(i).getProgressValue()==4) {

                } else {
                    allCompleted = false;
                    break;
                }
            }
        }

        if (allCompleted) {
            tableCompletedListener.onTableCompleted();
        }
    }

    /**
     * Returns a new list holding the adapter's current items, which are the same objects whose
     * progress the taps change.
     */
    List<CrossWord> getAllCrossWords(){
        List<CrossWord> crossWordList = new ArrayList<>();
        for (int i = 0;i<getItemCount();i++){
            crossWordList.add(getItem(i));
        }
        return crossWordList;
    }

    // Required listeners
    void setAnswerLongClickListener(OnAnswerLongClick listener){
        answerLongClickListener = listener;
    }
    /**
     * Called from AnswerViewHolder's long-click handler with the holder's adapter position.
     */
    interface OnAnswerLongClick {
        void onAnswerLongClick(int adapterPosition);
    }
    void setTableCompletedListener(OnTableCompleted listener){
        tableCompletedListener = listener;
    }
    /**
     * Called by checkAllCompleted once every answer cell is at progress 4.
     */
    interface OnTableCompleted {
        void onTableCompleted();
    }
    void setQuestionClickListener(OnQuestionClickListener listener){
        questionClickListener = listener;
    }
    /**
     * Receives the clicked view and the question text shown in it.
     */
    interface OnQuestionClickListener {
        void onQuestionClick(View view ,String questionText);
    }

    /**
     * Looks up the answer text and the arrow image views once per inflated view. The item's root
     * view must be a ConstraintLayout for the cast below.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {

        MaterialTextView answerView;

        ImageView directionTop1;
        ImageView directionTop2;
        ImageView directionTop3;

        ImageView directionBottom;

        ImageView directionLeft1;
        ImageView directionLeft2;

        ImageView directionRight1;
        ImageView directionRight2;
        ImageView directionRight3;
        ImageView directionRight4;

        ConstraintLayout rootLayout;



        AnswerViewHolder(@NonNull View itemView) {
            super(itemView);

            answerView = itemView.findViewById(R.id.tableRecyclerView_answer);

            directionBottom = itemView.findViewById(R.id.tableRecyclerView_direction_b);

            directionLeft1 = itemView.findViewById(R.id.tableRecyclerView_direction_l1);
            directionLeft2 = itemView.findViewById(R.id.tableRecyclerView_direction_l2);

            directionTop1 = itemView.findViewById(R.id.tableRecyclerView_direction_t1);
            directionTop2 = itemView.findViewById(R.id.tableRecyclerView_direction_t2);
            directionTop3 = itemView.findViewById(R.id.tableRecyclerView_direction_t3);

            directionRight1 = itemView.findViewById(R.id.tableRecyclerView_direction_r1);
            directionRight2 = itemView.findViewById(R.id.tableRecyclerView_direction_r2);
            directionRight3 = itemView.findViewById(R.id.tableRecyclerView_direction_r3);
            directionRight4 = itemView.findViewById(R.id.tableRecyclerView_direction_r4);

            rootLayout = (ConstraintLayout) itemView;

            // The long click is consumed by returning true. It reports getAdapterPosition, which
            // is -1 (NO_POSITION) while the holder has no bound position.
            answerView.setOnLongClickListener(view -> {
                int position = getAdapterPosition();
                answerLongClickListener.onAnswerLongClick(position);
                return true;
            });
        }

    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        MaterialTextView questionView;

        QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            questionView = itemView.findViewById(R.id.tableRecyclerView_question);

            // The whole item is clickable and reports text1 of the item at the holder's current
            // position.
            itemView.setOnClickListener(view -> questionClickListener.onQuestionClick(view, getItem(getAdapterPosition()).getText1()));

        }

    }

    class QuestionDualViewHolder extends RecyclerView.ViewHolder {

        MaterialTextView questionView1;
        MaterialTextView questionView2;

        QuestionDualViewHolder(@NonNull View itemView) {
            super(itemView);

            questionView1 = itemView.findViewById(R.id.tableRecyclerView_question1);
            questionView2 = itemView.findViewById(R.id.tableRecyclerView_question2);

            // Each half reports its own text: the first half text1, the second text2.
            questionView1.setOnClickListener((View view) -> questionClickListener.onQuestionClick(view, getItem(getAdapterPosition()).getText1()));
            questionView2.setOnClickListener((View view) -> questionClickListener.onQuestionClick(view, getItem(getAdapterPosition()).getText2()));

        }

    }

    /**
     * Requests an interstitial with the unit id from resources. The callbacks only flip adReady,
     * and the request is sent again after each closed ad.
     */
    final void loadInterstitialAd(){
        TapsellPlus.requestInterstitial((Activity) context, context.getString(R.string.tapsell_inter), new AdRequestCallback() {
            @Override
            public void response() {
                adReady = true;
            }

            @Override
            public void error(String message) {
                adReady = false;
            }
        });
    }

    /**
     * Shows the loaded interstitial; the listener passed in updates the counter when the ad closes
     * or fails.
     */
    private void showAd(AdShowListener adShowListener) {
        TapsellPlus.showAd((Activity) context,
                context.getString(R.string.tapsell_inter), adShowListener);
    }
}
