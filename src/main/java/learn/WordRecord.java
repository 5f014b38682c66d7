/*
 * Holds one mutable row of a user's word-learning progress, with every field public and set
 * together by the constructor in declaration order.
 */
package learn;

/**
 * One word of a user's learning progress in a word book: the group (block) it is learned in,
 * identified by the time the group was made, its learning stage, whether it is learned, when it is
 * due for review (ms), and its marks.
 */
public class WordRecord {
    public int userId;
    /**
     * The group id is a creation time held in a long, the same form as WordLearnEvent's timestamp.
     */
    public long blockId;
    public String word;
    public int stage;
    public boolean learned;
    public long reviewTime;
    public boolean collected;
    public boolean familiar;
    /**
     * Stored as given; nothing in this class counts or bounds it.
     */
    public int wrongCount;

    public WordRecord(int userId, long blockId, String word, int stage, boolean learned, long reviewTime,
                      boolean collected, boolean familiar, int wrongCount) {
        this.userId = userId;
        this.blockId = blockId;
        this.word = word;
        this.stage = stage;
        this.learned = learned;
        this.reviewTime = reviewTime;
        this.collected = collected;
        this.familiar = familiar;
        this.wrongCount = wrongCount;
    }
}
