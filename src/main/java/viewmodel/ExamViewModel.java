/*
 * Holds the exam's book-info JSON string in a LiveData that lives as long as the ViewModel;
 * callers set and observe it through the returned MutableLiveData.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The oral exam's state: the book-info JSON the exam was opened with.
 */
public class ExamViewModel extends ViewModel {

    private final MutableLiveData<String> bookInfo = new MutableLiveData<>();

    public MutableLiveData<String> getBookInfo() {
        return bookInfo;
    }
}
