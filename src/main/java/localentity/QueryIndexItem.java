/*
 * A plain row holder whose fields match the query_index columns that read takes by position.
 */
package localentity;

/**
 * A word of the dictionary's query index, as cached in the local database.
 */
public class QueryIndexItem {
    public long itemId;
    public long wordId;
    public String displayWord;
}
