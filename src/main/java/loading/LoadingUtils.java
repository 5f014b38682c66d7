package loading;

import com.kongzue.dialogx.dialogs.WaitDialog;

/** The app's waiting indicator: DialogX's wait dialog over the top activity. */
public class LoadingUtils {

    public static WaitDialog show(String message) {
        return WaitDialog.show(message);
    }
}
