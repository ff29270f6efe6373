/*
 * Builds a title bar with back and close images from a layout looked up by name and turns taps on
 * them into onBack and onClose calls. Attributes decide whether each image shows, and both are
 * visible by default. Listeners can be set at any time; a tap with no listener set does nothing.
 */
package com.callaren.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callaren.sdk.utils.ResourceUtil;

public class MrTitleView extends RelativeLayout implements View.OnClickListener {
  private ImageView mBackImg;
  private ImageView mCloseImg;
  private OnBackListener mOnBackListener;
  private OnCloseListener mOnCloseListener;
  
  public interface OnBackListener {
      void onBack();
  }
  
  public interface OnCloseListener {
      void onClose();
  }
  
  public MrTitleView(Context context) {
      this(context, null);
  }
  
  public MrTitleView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context, attrs);
  }
  
  private void init(Context context, AttributeSet attrs) {
      View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "mr_custom_title"), this, true);
      int imgBackResId = ResourceUtil.getIdIdentifier(context, "r2_title_back_img");
      int imgCloseResId = ResourceUtil.getIdIdentifier(context, "r2_title_close_img");
      this.mBackImg = (ImageView) v.findViewById(imgBackResId);
      this.mCloseImg = (ImageView) v.findViewById(imgCloseResId);
      this.mBackImg.setOnClickListener(this);
      this.mCloseImg.setOnClickListener(this);
      // The styled-attribute array is recycled in the finally block, so it is released even if
      // reading the visibility attributes throws. The visibility values themselves come from
      // ResourceUtil.readAttribute.
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ResourceUtil.getAttrIdentifiers(context),0, 0);
      try {
          boolean backvisibility = ResourceUtil.readAttribute(context, attrs, "backvisibility", Boolean.class, true).booleanValue();
          this.mBackImg.setVisibility(backvisibility ? VISIBLE : GONE);
          boolean closevisibility = ResourceUtil.readAttribute(context, attrs, "closevisibility", Boolean.class, true).booleanValue();
          this.mCloseImg.setVisibility(closevisibility ? VISIBLE : GONE);
      } finally {
          typedArray.recycle();
      }
  }
  
  /**
   * Both images share this listener, so identity checks tell them apart. A click from any other
   * view falls through both branches.
   */
  @Override
  public void onClick(View v) {
      if (this.mBackImg == v) {
          if (this.mOnBackListener != null) {
              this.mOnBackListener.onBack();
          }
      } else if (this.mCloseImg == v && this.mOnCloseListener != null) {
          this.mOnCloseListener.onClose();
      }
  }
  
  public void setOnBackListener(OnBackListener onBackListener) {
      this.mOnBackListener = onBackListener;
  }
  
  public void setOnCloseListener(OnCloseListener onCloseListener) {
      this.mOnCloseListener = onCloseListener;
  }
}
