/*
 * Wraps an input field in a compound row that adds a leading icon, an optional action button, ok
 * and wrong marks and a warning line, all inflated from a layout looked up by name. Attributes
 * read at construction pick the icon, the input type, the hint, the default warning text and
 * whether the icon and the button show. Callers then set the marks in one of three ways: with a
 * State snapshot through display, with an error key through displayError, or one view at a time
 * through the display toggles. All three change the same three views, so whichever call runs last
 * decides what shows. Clicks on the button and focus changes of the field go to the registered
 * listeners, with this view as the source.
 */
package com.callaren.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaren.sdk.utils.ResourceUtil;

public class MrEditTextView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private Context mCtx;
    private EditText mEt;
    private Button mEtCodeBtn;
    private ImageView mEtImg;
    private ImageView mEtOkImg;
    private RelativeLayout mEtWarningLayout;
    private TextView mEtWarningTv;
    private ImageView mEtWrongImg;
    private OnEtClickListener mOnEtClickListener;
    private OnEtFocusChangeListener mOnEtFocusChangeListener;

    public interface OnEtClickListener {
        void onEtClick(View v);
    }

    public interface OnEtFocusChangeListener {
        void onEtFocusChange(View v, boolean hasFocus);
    }

    /**
     * Snapshot of the field for display to restore. errContent starts as "none", which display
     * reads as show no mark. An empty string means the input is valid, and any other value is
     * taken as the name of a string resource holding the warning.
     */
    public static class State {
        private String content;
        private String errContent = "none";
        private boolean hasFocus;

        public String getContent() {
            return this.content;
        }

        public String getErrContent() {
            return this.errContent;
        }

        public boolean getHasFocus() {
            return this.hasFocus;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setErrContent(String errContent) {
            this.errContent = errContent;
        }

        public void setHasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
        }
    }

    public MrEditTextView(Context context) {
        this(context, null);
    }

    public MrEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCtx = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates into this view itself, since attach is true, so the returned view is this and
        // each lookup below searches its new children.
        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "mr_custom_edittext"), this, true);
        int etImgResId = ResourceUtil.getIdIdentifier(context, "r2_et_img");
        int etResId = ResourceUtil.getIdIdentifier(context, "r2_et");
        int etOkImgResId =ResourceUtil.getIdIdentifier(context, "r2_et_ok_img");
        int etWrongImgResId =ResourceUtil.getIdIdentifier(context, "r2_et_wrong_img");
        int etWarningTvResId =ResourceUtil.getIdIdentifier(context, "r2_et_warning_tv");
        int etWarningLayoutResId =ResourceUtil.getIdIdentifier(context, "r2_et_warning_layout");
        int etCodeBtnResId =ResourceUtil.getIdIdentifier(context, "r2_et_code_btn");
        this.mEtImg = (ImageView) v.findViewById(etImgResId);
        this.mEt = (EditText) v.findViewById(etResId);
        // Only the field's focus and the button's clicks are hooked; the icon and the marks take
        // no input.
        this.mEt.setOnFocusChangeListener(this);
        this.mEtOkImg = (ImageView) v.findViewById(etOkImgResId);
        this.mEtWrongImg = (ImageView) v.findViewById(etWrongImgResId);
        this.mEtWarningTv = (TextView) v.findViewById(etWarningTvResId);
        this.mEtWarningLayout = (RelativeLayout) v.findViewById(etWarningLayoutResId);
        this.mEtCodeBtn = (Button) v.findViewById(etCodeBtnResId);
        this.mEtCodeBtn.setOnClickListener(this);
        this.mEtOkImg.setVisibility(GONE);
        this.mEtWrongImg.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the warning line's space reserved, so showing it later
        // does not resize the layout.
        this.mEtWarningLayout.setVisibility(INVISIBLE);
        Drawable image = ResourceUtil.readAttribute(context, attrs, "image", Drawable.class, null);
        if (image != null) {
            this.mEtImg.setImageDrawable(image);
        }
        // Any value other than these three, including the empty default, leaves the input type set
        // in the layout.
        String inputType = ResourceUtil.readAttribute(context, attrs, "inputType", String.class, "");
        if ("phone".equals(inputType)) {
            this.mEt.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("password".equals(inputType)) {
            this.mEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if ("number".equals(inputType)) {
            this.mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // With the empty default, the layout's own hint stays in place.
        String hint = ResourceUtil.readAttribute(context, attrs, "hint", String.class, "");
        if (!TextUtils.isEmpty(hint)) {
            setHint(hint);
        }
        String warning = ResourceUtil.readAttribute(context, attrs, "warning", String.class, "");
        if (!TextUtils.isEmpty(warning)) {
            this.mEtWarningTv.setText(warning);
        }
        // Unless the attributes say otherwise, the icon shows and the button is hidden.
        boolean imagevisibility = ResourceUtil.readAttribute(context, attrs, "imagevisibility", Boolean.class, true).booleanValue();
        this.mEtImg.setVisibility(imagevisibility ? VISIBLE : GONE);
        boolean buttonvisibility = ResourceUtil.readAttribute(context, attrs, "buttonvisibility", Boolean.class, false).booleanValue();
        this.mEtCodeBtn.setVisibility(buttonvisibility ? VISIBLE : GONE);
    }

    private void setHint(String hint) {
        SpannableString ss = new SpannableString(hint);
        // 13 is in dp because the second argument is true, and the span covers the whole hint.
        ss.setSpan(new AbsoluteSizeSpan(13, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.mEt.setHint(new SpannedString(ss));
        this.mEt.setHintTextColor(Color.rgb(106, 104, 104));
    }

    /**
     * The text is set before focus is requested, so the cursor can go to its end; for example,
     * content "abc" puts the selection at 3.
     */
    public void display(State state) {
        this.mEt.setText(state.getContent());
        if (state.hasFocus) {
            this.mEt.requestFocus();
            this.mEt.setSelection(this.mEt.length());
        }
        // The sentinel hides all marks, the same as the state right after construction.
        if ("none".equals(state.getErrContent())) {
            this.mEtOkImg.setVisibility(GONE);
            this.mEtWrongImg.setVisibility(GONE);
            this.mEtWarningLayout.setVisibility(INVISIBLE);
        } else if ("".equals(state.getErrContent())) {
            this.mEtOkImg.setVisibility(VISIBLE);
            this.mEtWrongImg.setVisibility(GONE);
            this.mEtWarningLayout.setVisibility(INVISIBLE);
        } else {
            // Any other value is resolved as a string resource name, and its text fills the
            // warning line.
            String warning = mCtx.getString(ResourceUtil.getStringIdentifier(mCtx, state.getErrContent()));
            this.mEtOkImg.setVisibility(GONE);
            this.mEtWrongImg.setVisibility(VISIBLE);
            this.mEtWarningLayout.setVisibility(VISIBLE);
            this.mEtWarningTv.setText(warning);
        }
    }

    /**
     * A null or empty error shows the ok mark; anything else is looked up as a string resource
     * name, as in display. The argument is returned unchanged.
     */
    public String displayError(String error) {
        if (TextUtils.isEmpty(error)) {
            this.mEtOkImg.setVisibility(VISIBLE);
            this.mEtWrongImg.setVisibility(GONE);
            this.mEtWarningLayout.setVisibility(INVISIBLE);
        } else {
            String warning = mCtx.getString(ResourceUtil.getStringIdentifier(mCtx, error));
            this.mEtOkImg.setVisibility(GONE);
            this.mEtWrongImg.setVisibility(VISIBLE);
            this.mEtWarningLayout.setVisibility(VISIBLE);
            this.mEtWarningTv.setText(warning);
        }
        return error;
    }

    /**
     * Each toggle changes one view and leaves the other marks as they were set. The ok and wrong
     * marks hide with GONE, the warning line with INVISIBLE.
     */
    public void displayOkImg(boolean display) {
        if (display) {
            this.mEtOkImg.setVisibility(VISIBLE);
        } else {
            this.mEtOkImg.setVisibility(GONE);
        }
    }

    public void displayWarningLayout(boolean display) {
        if (display) {
            this.mEtWarningLayout.setVisibility(VISIBLE);
        } else {
            this.mEtWarningLayout.setVisibility(INVISIBLE);
        }
    }

    public void displayWrongImg(boolean display) {
        if (display) {
            this.mEtWrongImg.setVisibility(VISIBLE);
        } else {
            this.mEtWrongImg.setVisibility(GONE);
        }
    }

    public String getInputText() {
        return this.mEt.getText().toString();
    }

    /**
     * Only the button is registered with this listener, yet the callback receives the whole
     * compound view rather than the button.
     */
    @Override
    public void onClick(View v) {
        if (this.mOnEtClickListener != null) {
            this.mOnEtClickListener.onEtClick(this);
        }
    }

    /**
     * Registered on the inner field only. Its focus change is passed on with this compound view as
     * the source.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.mOnEtFocusChangeListener != null) {
            this.mOnEtFocusChangeListener.onEtFocusChange(this, hasFocus);
        }
    }

    public void setBtnEnabled(boolean isEnable) {
        this.mEtCodeBtn.setEnabled(isEnable);
    }

    public void setBtnText(String text) {
        this.mEtCodeBtn.setText(text);
    }

    public void setInputText(String text) {
        this.mEt.setText(text);
    }

    public void setOnEtClickListener(OnEtClickListener l) {
        this.mOnEtClickListener = l;
    }

    public void setOnEtFocusChangeListener(OnEtFocusChangeListener l) {
        this.mOnEtFocusChangeListener = l;
    }
}
