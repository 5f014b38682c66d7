/*
 * Keeps only the ReadInfo and the cancel argument, which is stored as flag; the replace and
 * classroom arguments are not kept.
 */
package dict.holder;

import classroom.ClassroomInfo;

public class ReadState {

    public final reading.ReadInfo info;
    public final boolean flag;

    public ReadState(reading.ReadInfo enter, boolean cancel, boolean replace, ClassroomInfo classroom) {
        this.info = enter;
        this.flag = cancel;
    }
}
