/*
 * User-agreement row. It inflates its layout into itself, shows one of two images for the checked
 * state, and reports taps to an optional listener. A tap on the check area flips mChecked,
 * redraws, then calls onChecked. A tap on the text calls onClickTerm. The row starts unchecked,
 * and isChecked reads the current state.
 */
package com.callaren.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaren.sdk.utils.ResourceUtil;

/**
 * 用户协议行：勾选框与协议链接。初始未勾选，点勾选框切换状态，点协议文字打开协议页。
 */
public class MrTermView extends LinearLayout implements View.OnClickListener {
    /**
     * Tap target for toggling; onClick tells it from the text by identity.
     */
    private View mCheckLayout;
    private ImageView mCheckImg;
    private ImageView mCheckedImg;
    private TextView mTermTv;
    /**
     * False until the first tap on the check area; there is no setter, so only taps change it.
     */
    private boolean mChecked;
    private OnClickTermListener mOnClickTermListener;

    public interface OnClickTermListener {
        void onClickTerm(View v);

        void onChecked(View v, boolean checked);
    }

    public MrTermView(Context context) {
        this(context, null);
    }

    public MrTermView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so v is this row and the lookups below search its new
        // children.
        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "mr_custom_term"), this, true);
        mCheckLayout = v.findViewById(ResourceUtil.getIdIdentifier(context, "r2_term_check_layout"));
        mCheckImg = (ImageView) v.findViewById(ResourceUtil.getIdIdentifier(context, "r2_term_check_img"));
        mCheckedImg = (ImageView) v.findViewById(ResourceUtil.getIdIdentifier(context, "r2_term_checked_img"));
        mTermTv = (TextView) v.findViewById(ResourceUtil.getIdIdentifier(context, "r2_term_tv"));
        mCheckLayout.setOnClickListener(this);
        mTermTv.setOnClickListener(this);
        // Draws the initial unchecked state at once.
        display();
    }

    private void display() {
        // Exactly one of the two images is visible at any time.
        mCheckImg.setVisibility(mChecked ? GONE : VISIBLE);
        mCheckedImg.setVisibility(mChecked ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void onClick(View v) {
        if (mCheckLayout == v) {
            // The state flips and redraws even when no listener is set.
            mChecked = !mChecked;
            display();
            if (mOnClickTermListener != null) {
                // Passes the row itself, not the tapped child, along with the new state.
                mOnClickTermListener.onChecked(this, mChecked);
            }
        } else if (mTermTv == v && mOnClickTermListener != null) {
            mOnClickTermListener.onClickTerm(this);
        }
    }

    public void setOnClickTermListener(OnClickTermListener l) {
        mOnClickTermListener = l;
    }
}
