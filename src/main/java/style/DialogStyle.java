/*
 * Gives DialogX's MaterialStyle under the app's own type; create makes a new instance on every
 * call.
 */
package style;

import com.kongzue.dialogx.style.MaterialStyle;

/**
 * The app's DialogX look: DialogX's Material style.
 */
public class DialogStyle extends MaterialStyle {

    public static DialogStyle create() {
        return new DialogStyle();
    }
}
