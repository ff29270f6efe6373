/*
 * Joins several text pieces into one TextView string and gives each piece its own foreground
 * colour.
 */
package com.callaren.sdk.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 设置文本的显示颜色
 */
public class ColorTextUtil {

    /**
     * 根据给定的颜色值与字符串以及它们之间的对应关系修改字符串的颜色显示
     *
     * @param textView      要设置的控件
     * @param textColors    颜色构成列表
     * @param texts         文字构成列表
     */
    public static void setMultiColorText(TextView textView, int[] textColors, String[] texts) {
        // Pieces are joined in order, so piece i starts at the summed length of the pieces before
        // it.
        String content = "";
        for (int i = 0; i < texts.length; i++) {
            content = content + texts[i];
        }
        Spannable span = new SpannableString(content);
        int currentIndex = 0;
        // Loops over the colours, so textColors must not be longer than texts; texts beyond the
        // colours stay uncoloured. For texts {"ab","cde"} the spans cover [0,2) and [2,5).
        for (int i = 0; i < textColors.length; i++) {
            span.setSpan(new ForegroundColorSpan(textColors[i]), currentIndex, currentIndex
                    + texts[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentIndex += texts[i].length();
        }
        textView.setText(span);
    }


}
