package dialogstyle;

import com.kongzue.dialogx.style.MaterialStyle;

/** The app's DialogX style (DialogX's Material style). */
public class AppDialogStyle extends MaterialStyle {
}
