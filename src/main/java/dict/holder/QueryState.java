/*
 * Mutable search state around one PayResultInfo: the constructor starts it inactive, with start
 * and end at -1 and keyword, label and extra null, and callers fill the public fields in later.
 */
package dict.holder;

public class QueryState {

    public model.PayResultInfo resource;
    public boolean active;
    public int start;
    public int end;

    public String keyword;
    public String extra;
    public String label;

    public QueryState(model.PayResultInfo resource) {
        this.resource = resource;
        this.active = false;
        this.start = -1;
        this.end = -1;
        this.keyword = null;
        this.label = null;
        this.extra = null;
    }
}
