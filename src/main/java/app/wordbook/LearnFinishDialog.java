/*
 * A configurable dialog whose setters only store options in fields and return the dialog for
 * chaining; the options reach the views in updateViews. onCreate inflates the layout, looks up the
 * views, applies the options and attaches click handlers, and show() applies the options again on
 * every display so changes made between shows take effect. Button clicks are forwarded to the
 * ButtonListener, if set, and do not dismiss the dialog themselves; dismissal comes from the
 * caller, outside touches when enabled, or the timed auto-dismiss.
 */
package app.wordbook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fudanpress.aIVj1J1.R;

import util.ColorUtil;

public class LearnFinishDialog extends Dialog {

    private Button negativeButton;
    private Button positiveButton;
    private Button neutralButton;
    private TextView titleView;
    private TextView messageView;
    private ConstraintLayout buttonRoot;

    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private String positiveTextColor;
    private String neutralText;
    private boolean hideNegative = false;
    private boolean singleButtonMode = false;
    private boolean showButtonBar = true;
    // 0：居左，1：居中，2：居右
    private int gravity = 0;
    private boolean fullWidth = false;
    /**
     * -1 keeps the layout's own top margin for the message; the value is only applied in
     * full-width mode.
     */
    private int topMargin = -1;
    private boolean cancelOnTouchOutside = false;
    private boolean autoDismiss = false;
    /**
     * Delay in milliseconds before an automatic dismiss; replaced only when setAutoDismiss enables
     * auto-dismiss.
     */
    private int dismissDelayMillis = 2000;

    /**
     * Read by the click handlers at click time; while null, clicks do nothing.
     */
    public ButtonListener listener;

    public LearnFinishDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    private void scheduleDismiss() {
        // The no-argument Handler posts to the Looper of the calling thread, here the UI thread
        // running updateViews. Each call posts its own delayed dismiss and none is ever removed
        // from the queue.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, dismissDelayMillis);
    }

    private void bindButtons() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPositiveClick();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNegativeClick();
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onNeutralClick();
            }
        });
    }

    private void bindViews() {
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        neutralButton = findViewById(R.id.comtive);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        buttonRoot = findViewById(R.id.dialg_buttom_rootview);
        LinearLayout rootView = findViewById(R.id.dialog_root_view);
    }

    private void updateViews() {
        if (autoDismiss) {
            scheduleDismiss();
        }
        // Applied here rather than in the setter so it overrides the false set in onCreate and
        // follows later setter calls on each show.
        if (cancelOnTouchOutside) {
            setCanceledOnTouchOutside(true);
        } else {
            setCanceledOnTouchOutside(false);
        }
        // Window size and position depend on fullWidth, so they are recomputed on every pass.
        updateWindow();
        // The cast requires the title view to sit in a LinearLayout; its layout gravity is picked
        // from the gravity field.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView
                .getLayoutParams();
        switch (gravity) {
            case 1:
                lp.gravity = Gravity.CENTER;
                break;
            case 2:
                lp.gravity = Gravity.RIGHT;
                break;
            default:
                lp.gravity = Gravity.LEFT;
        }
        titleView.setLayoutParams(lp);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // An empty message leaves whatever text the view already shows, from the layout or a
        // previous show, instead of clearing it.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (fullWidth) {
            adjustMessageMargin();
        }
        // Empty or null labels fall back to the fixed default captions.
        positiveButton.setText(!TextUtils.isEmpty(positiveText) ? positiveText
                : "重置");
        if(!TextUtils.isEmpty(positiveTextColor)){
            positiveButton.setTextColor(ColorUtil.parseColor(positiveTextColor));
        }
        negativeButton.setText(!TextUtils.isEmpty(negativeText) ? negativeText
                : "取消");
        neutralButton.setText(!TextUtils.isEmpty(neutralText) ? neutralText
                : "确定");
        // singleButtonMode below runs after this and overrides it: in that mode only the neutral
        // button stays visible; otherwise the neutral button is hidden.
        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
        if (singleButtonMode) {
            neutralButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
        }else {
            neutralButton.setVisibility(View.GONE);
        }
        if (showButtonBar) {
            buttonRoot.setVisibility(View.VISIBLE);
        } else {
            buttonRoot.setVisibility(View.GONE);
        }
    }

    private void updateWindow() {
        Window window = getWindow();
        if (window != null) {
            // Starts from a copy of the current attributes so everything except width, gravity and
            // y keeps its existing value.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            Point size = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            if (fullWidth) {
                // Sizes are in pixels: on a 1080-px-wide display the dialog is 1000 px wide,
                // pinned to the top and moved 20 px down.
                params.width = size.x - 80;
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.y = 20;
            } else {
                params.gravity = Gravity.CENTER;
            }
            window.setAttributes(params);
        }
    }

    private void adjustMessageMargin() {
        LinearLayout.LayoutParams messageLayoutParams = (LinearLayout.LayoutParams) messageView
                .getLayoutParams();
        // When the view has no layout params, fresh wrap-content params are built, but they are
        // attached only if a top margin was set.
        if (messageLayoutParams == null) {
            messageLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (topMargin != -1) {
            messageLayoutParams.topMargin = topMargin;
            messageView.setLayoutParams(messageLayoutParams);
        }
    }

    /**
     * Disabling keeps the previously stored delay; either way the change takes effect on the next
     * updateViews pass.
     */
    public LearnFinishDialog setAutoDismiss(boolean autoDismiss, int dismissDelayMillis) {
        this.autoDismiss = autoDismiss;
        if (autoDismiss) {
            this.dismissDelayMillis = dismissDelayMillis;
        }
        return this;
    }
    public LearnFinishDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public LearnFinishDialog setFullWidth(boolean isFullWidth) {
        fullWidth = isFullWidth;
        return this;
    }

    public LearnFinishDialog setShowButtonBar(boolean showButtonBar) {
        this.showButtonBar = showButtonBar;
        return this;
    }

    public LearnFinishDialog setNeutralText(String neutralText) {
        this.neutralText = neutralText;
        return this;
    }

    public LearnFinishDialog setSingleButtonMode(boolean singleButtonMode){
        this.singleButtonMode = singleButtonMode;
        return this;
    }

    public LearnFinishDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public LearnFinishDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public LearnFinishDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public LearnFinishDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id looked up in bindViews, and the LinearLayout casts in
        // updateViews rely on its structure.
        setContentView(R.layout.dialog_wordsrember_learnfinish);
        setCanceledOnTouchOutside(false);
        // Views must be bound before updateViews and bindButtons touch them.
        bindViews();
        updateViews();
        bindButtons();
    }

    public LearnFinishDialog setPositiveTextColor(String positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    public LearnFinishDialog setHideNegative(boolean hideNegative) {
        this.hideNegative = hideNegative;
        return this;
    }

    public LearnFinishDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public LearnFinishDialog setMarginTop(int marginTop) {
        topMargin = marginTop;
        return this;
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, which already calls updateViews, so this
        // pass repeats it and, with autoDismiss on, posts a second delayed dismiss; on later calls
        // it is the only pass that reapplies changed options.
        super.show();
        updateViews();
    }

    public LearnFinishDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Receives the three button clicks; implementations decide whether to dismiss.
     */
    public interface ButtonListener {
        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();
    }
}
