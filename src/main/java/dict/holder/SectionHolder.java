/*
 * Wraps one model.Section, passed in as orgInfo, in a public reassignable field.
 */
package dict.holder;

public class SectionHolder {
    public model.Section section;
    public SectionHolder(model.Section orgInfo) {
        this.section = orgInfo;
    }
}
