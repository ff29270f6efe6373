/*
 * Shows a read-only value in masked form beside an icon and an optional button, inflated from a
 * layout looked up by name. The unmasked value is kept in a field, so getContentText returns it
 * while the screen shows only the masked form. Button clicks go to a listener of the
 * MrEditTextView click type, with this view as the source.
 */
package com.callaren.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaren.sdk.utils.ResourceUtil;

public class MrTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the unmasked text and stays null until setContentText runs.
     */
    private String content;
    private Context mCtx;
    private Button mEtCodeBtn;
    private ImageView mEtImg;
    private MrEditTextView.OnEtClickListener mOnEtClickListener;
    private TextView mTv;

    public MrTextView(Context context) {
        this(context, null);
    }

    public MrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCtx = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "mr_custom_text"), this, true);
        int etImgResId = ResourceUtil.getIdIdentifier(context, "r2_et_img");
        int tvResId = ResourceUtil.getIdIdentifier(context, "r2_tv");
        int etCodeBtnResId = ResourceUtil.getIdIdentifier(context, "r2_et_code_btn");
        this.mEtImg = (ImageView) v.findViewById(etImgResId);
        this.mTv = (TextView) v.findViewById(tvResId);
        this.mEtCodeBtn = (Button) v.findViewById(etCodeBtnResId);
        this.mEtCodeBtn.setOnClickListener(this);

        Drawable image = ResourceUtil.readAttribute(context, attrs, "image", Drawable.class, null);
        if (image != null) {
            this.mEtImg.setImageDrawable(image);
        }
        // The button is hidden unless the attribute is true; this view reads no attribute for the
        // icon's visibility.
        boolean buttonvisibility = ResourceUtil.readAttribute(context, attrs, "buttonvisibility", Boolean.class, false).booleanValue();
        this.mEtCodeBtn.setVisibility(buttonvisibility ? VISIBLE : GONE);
    }

    public String getContentText() {
        return this.content;
    }

    @Override
    public void onClick(View v) {
        if (this.mOnEtClickListener != null) {
            this.mOnEtClickListener.onEtClick(this);
        }
    }

    public void setBtnEnabled(boolean isEnable) {
        this.mEtCodeBtn.setEnabled(isEnable);
    }

    public void setBtnText(String text) {
        this.mEtCodeBtn.setText(text);
    }

    /**
     * The text needs at least 11 characters or substring throws, and anything past index 10 is
     * dropped from display. For example, "abcdefghijk" shows "ab*******jk".
     */
    public void setContentText(String text) {
        this.content = text;
        // Shows the first two and the characters at positions 9-10, masking the rest
        this.mTv.setText(new StringBuilder(text.substring(0, 2)).append("*******").append(text.substring(9, 11)).toString());
    }

    public void setOnEtClickListener(MrEditTextView.OnEtClickListener l) {
        this.mOnEtClickListener = l;
    }
}
