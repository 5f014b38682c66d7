/*
 * A process-wide singleton that holds the class row of the training the user came from, plus a
 * fallback class id. Callers set the row with setRelUserGradeLesson, may then fill its sub-book
 * with setSubBook, and call reset when leaving. Every getter answers 0 or null while no row is
 * set. All access is synchronized on the instance, so reads and writes from different threads do
 * not interleave.
 */
package trainingstate;

import com.bravano.vvportal.training.datasource.RelUserGradeLesson;

/** The training the user entered a book from: its class row, sub-book and the real class id. */
public class TrainingManager {
    private static final TrainingManager INSTANCE = new TrainingManager();

    private RelUserGradeLesson relUserGradeLesson;
    /**
     * Read only by getGroupId, and only when no training row is set.
     */
    private int realClassId;

    public static TrainingManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        relUserGradeLesson = null;
        realClassId = 0;
    }

    public synchronized boolean isFromTraining() {
        return relUserGradeLesson != null;
    }

    public synchronized void setRelUserGradeLesson(RelUserGradeLesson row) {
        relUserGradeLesson = row;
    }

    /** The sub-book the training reads (kept on the training's class row). */
    public synchronized void setSubBook(int subBookId, int subBookType, int companyId, String companyIdentifier, String bookIdentifier) {
        // With no training row the sub-book values are dropped, so setRelUserGradeLesson must come
        // first.
        if (relUserGradeLesson == null) return;
        // The values are written into the row object itself, so any other holder of that same row
        // sees them too.
        relUserGradeLesson.subBookId = subBookId;
        relUserGradeLesson.subBookType = subBookType;
        relUserGradeLesson.companyId = companyId;
        relUserGradeLesson.companyIdentifier = companyIdentifier;
        relUserGradeLesson.bookIdentifier = bookIdentifier;
    }

    public synchronized void setRealClassId(int classId) {
        realClassId = classId;
    }

    public synchronized int getTrainingType() {
        // A 0 answer here cannot tell "no row" from a row whose type is 0; check isFromTraining
        // first.
        return relUserGradeLesson == null ? 0 : relUserGradeLesson.trainingType;
    }

    public synchronized String getGroupName() {
        return relUserGradeLesson == null ? null : relUserGradeLesson.groupName;
    }

    public synchronized int getGroupId() {
        // The training row's group wins over realClassId. After reset followed by
        // setRealClassId(9), this returns 9; once a row is set, it returns the row's groupId.
        return relUserGradeLesson == null ? realClassId : relUserGradeLesson.groupId;
    }

    public synchronized int getProjectId() {
        return relUserGradeLesson == null ? 0 : relUserGradeLesson.projectId;
    }

    public synchronized int getTrainingId() {
        return relUserGradeLesson == null ? 0 : relUserGradeLesson.trainingId;
    }
}
