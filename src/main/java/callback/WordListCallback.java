package callback;

import java.util.List;

/** Answers of the word book's controller (WordsController). */
public interface WordListCallback {

    /** The user's open learning group; 0 when the user has none. */
    void onBlockSelected(long blockId);

    /** A new learning group is ready. */
    void startWordLearning(long blockId);

    /** Words not learned yet, for a new group. */
    void onWordsFetched(List words);
}
