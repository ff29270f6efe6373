/*
 * Checkable pay-method icon whose pay type is the text of its tag.
 */
package com.callaren.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * 支付方式图标，可勾选；支付方式取自控件的tag
 */
public class MrPayIconView extends CheckBox {

    public interface OnIconClickListener {
        void onIconClick(View v);
    }

    public MrPayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPaytype() {
        // An icon without a tag gives "" rather than null.
        return getTag() == null ? "" : getTag().toString();
    }
}
