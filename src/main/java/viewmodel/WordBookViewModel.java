package viewmodel;

import androidx.lifecycle.ViewModel;

/** The word book screen's second view model (the screen makes it and uses nothing of it). */
public class WordBookViewModel extends ViewModel {
}
