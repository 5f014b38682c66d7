/*
 * Holds one search-result row as plain public fields, filled column by column by
 * DictContentDao.search.
 */
package contentresult;

/**
 * One dictionary entry as DictDataManager's search reads it: the word and where its HTML lies
 * (data_size bytes from data_offset in file_name of the unpacked abs.zip).
 */
public class WordEntry {
    public long itemId;
    public long wordId;
    public String displayWord;
    public long dataOffset;
    public int dataSize;
    public String fileName;
    public long id;
}
