/*
 * Treats the MrPayIconView children of one container as a group keyed by pay type. The constructor
 * records them once, getSelectedPayType reports the first checked icon, and selectPayType checks
 * exactly the icons whose type matches.
 */
package com.callaren.sdk.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.callaren.sdk.widget.MrPayIconView;

import java.util.ArrayList;

public class PayIconGroup {
    private ViewGroup container;
    private ArrayList<MrPayIconView> payIcons;

    public PayIconGroup(ViewGroup container) {
        this.container = container;

        collectPayIcons();
    }

    /**
     * Only direct children are scanned, and only once, so icons nested deeper or added later are
     * not part of the group.
     */
    private void collectPayIcons() {
        payIcons = new ArrayList<>();

        int childNum = container.getChildCount();
        for (int i = 0; i < childNum; ++i) {
            View view = container.getChildAt(i);
            if (view instanceof MrPayIconView) {
                payIcons.add((MrPayIconView) view);
            }
        }
    }

    /**
     * Returns "" when no icon is checked; if several are checked, the earliest in child order
     * wins.
     */
    public String getSelectedPayType() {
        String result = "";
        if (null != payIcons) {
            for (int i = 0; i < payIcons.size(); ++i) {
                MrPayIconView icon = payIcons.get(i);
                if (icon.isChecked()) {
                    result = icon.getPaytype();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks every icon whose pay type equals paytype and unchecks all the others. A null or empty
     * paytype changes nothing, and an unknown one leaves every icon unchecked.
     */
    public void selectPayType(String paytype) {
        if (null != payIcons && !TextUtils.isEmpty(paytype)) {
            for (int i = 0; i < payIcons.size(); ++i) {
                MrPayIconView icon = payIcons.get(i);
                icon.setChecked(paytype.equals(icon.getPaytype()));
            }
        }
    }

}
