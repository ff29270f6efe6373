/*
 * A composite password input built from a layout resource looked up by name: an optional left
 * icon, an EditText, a CheckBox that switches the text between masked and plain, and a warning
 * area below. Both constructors run init, which wires the EditText's focus changes and the
 * CheckBox's checked changes back to this view and then applies the custom attributes. Callers
 * then drive the view through display with a State, or through displayError and
 * displayWarningLayout. All three toggle the same warning layout between VISIBLE and INVISIBLE.
 * Focus changes go to at most one listener, set with setOnEtFocusChangeListener.
 */
package com.callaren.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaren.sdk.utils.ResourceUtil;

/**自定义密码输入框，可切换是否显示明文密码*/
public class MrEditPasswordView extends LinearLayout implements View.OnFocusChangeListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBox mEtIsShowPass;// 是否显示密码
	private EditText mEt;
	private ImageView mEtImg;// 输入框左边的imageview
	private LinearLayout mInputLinearLayout;// 整个输入框的layout
	private RelativeLayout mEtWarningLayout; // 警告文字容器
	private TextView mEtWarningTv; // 警告文字
	/**
	 * Kept so display and displayError can turn a warning name into a string resource after
	 * construction.
	 */
	private Context mCtx;
	/**
	 * May be null; onFocusChange checks it before forwarding.
	 */
	private MrEditTextView.OnEtFocusChangeListener mOnEtFocusChangeListener;

	public interface OnEtClickListener {
		void onEtClick(View view);
	}

	public MrEditPasswordView(Context context) {
		this(context, null);
	}

	public MrEditPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		int layoutMain = ResourceUtil.getLayoutIdentifier(context,
				"mr_edit_password");

		int r2EtImgId = ResourceUtil.getIdIdentifier(context, "r2_et_img");
		int r2EtId = ResourceUtil.getIdIdentifier(context, "r2_et");
		int r2WarningTvId = ResourceUtil.getIdIdentifier(context,
				"r2_et_warning_tv");
		int r2EtWarningLayoutId = ResourceUtil.getIdIdentifier(context,
				"r2_et_warning_layout");
		int r2EtIsShowPassIvId = ResourceUtil.getIdIdentifier(context,
				"drop_list_down_iv");
		int inputLayout = ResourceUtil.getIdIdentifier(context,
				"input_linearlayout");

		// attachToRoot is true, so the inflated children are added to this view and the lookups
		// below search them.
		View v = mInflater.inflate(layoutMain, this, true);
		mInputLinearLayout = (LinearLayout) v.findViewById(inputLayout);// 整个输入框的layout
		mEtImg = (ImageView) v.findViewById(r2EtImgId);// 输入框左边的imageview
		mEt = (EditText) v.findViewById(r2EtId);
		mEt.setOnFocusChangeListener(this);
		mEtWarningTv = (TextView) v.findViewById(r2WarningTvId); // 警告文字
		mEtIsShowPass = (CheckBox) v.findViewById(r2EtIsShowPassIvId); // 是否显示密码
		mEtIsShowPass.setOnCheckedChangeListener(this);
		mEtWarningLayout = (RelativeLayout) v
				.findViewById(r2EtWarningLayoutId);
		// INVISIBLE rather than GONE keeps the warning's space reserved, so showing a warning
		// later does not shift the views around it.
		mEtWarningLayout.setVisibility(View.INVISIBLE);

		// 设置左边的图片
		Drawable image = ResourceUtil.readAttribute(context, attrs, "image",
				Drawable.class, null);
		if (image != null) {
			mEtImg.setImageDrawable(image);
		}
		// 设置输入类型
		String inputType = ResourceUtil.readAttribute(context, attrs,
				"inputType", String.class, "");
		// Only these three values change the input type; any other value, including the empty
		// default, keeps the type set in the layout.
		if ("phone".equals(inputType)) {
			mEt.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if ("password".equals(inputType)) {
			mEt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if ("number".equals(inputType)) {
			mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// 设置输入框提示文字
		String hint = ResourceUtil.readAttribute(context, attrs, "hint",
				String.class, "");
		if (!TextUtils.isEmpty(hint)) {
			setHint(hint);
		}
		// 设置输入框警告文字
		String warning = ResourceUtil.readAttribute(context, attrs, "warning",
				String.class, "");
		if (!TextUtils.isEmpty(warning)) {
			mEtWarningTv.setText(warning);
		}
		// 设置输入框左边图标是否显示
		boolean imageVisibility = ResourceUtil.readAttribute(context, attrs,
				"imagevisibility", Boolean.class, true);
		// Defaults to visible when the attribute is absent; GONE also removes the icon's space.
		mEtImg.setVisibility(imageVisibility ? View.VISIBLE : View.GONE);
	}

	// 设置hint字体大小
	private void setHint(String str) {

		// The size span covers the whole hint, so it renders at 13dp whatever the EditText's own
		// text size is.
		SpannableString ss = new SpannableString(str);
		// 设置字体大小 true表示单位是dp
		ss.setSpan(new AbsoluteSizeSpan(13, true), 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置hint
		mEt.setHint(new SpannedString(ss));
		mEt.setHintTextColor(Color.rgb(106, 104, 104));
	}

	/** 显示指定输入框状态 */
	public void display(State state) {
		// The text is replaced every time, unlike the spinner view, which skips equal content.
		mEt.setText(state.getContent());
		if (state.hasFocus) {
			mEt.requestFocus();
			// The cursor goes after the last character, so typing continues at the end of the
			// restored content.
			mEt.setSelection(mEt.length());
		}

		// "none" (the State default) and "" both hide the warning; any other value is taken as the
		// name of a string resource and shown.
		if ("none".equals(state.getErrContent())) {
			mEtWarningLayout.setVisibility(View.INVISIBLE);
		} else if ("".equals(state.getErrContent())) {
			mEtWarningLayout.setVisibility(View.INVISIBLE);
		} else {
			String val = mCtx.getString(ResourceUtil.getStringIdentifier(mCtx,
					state.getErrContent()));
			mEtWarningLayout.setVisibility(View.VISIBLE);
			mEtWarningTv.setText(val);
		}
	}

	/** 显示指定的错误信息并返回错误信息 */
	public String displayError(String error) {
		// TextUtils.isEmpty treats null and "" alike; "none" is not special here and would be
		// looked up as a resource name.
		if (TextUtils.isEmpty(error)) {
			mEtWarningLayout.setVisibility(View.INVISIBLE);
		} else {
			String val = mCtx.getString(ResourceUtil.getStringIdentifier(mCtx,
					error));
			mEtWarningLayout.setVisibility(View.VISIBLE);
			mEtWarningTv.setText(val);
		}
		// Returns its argument unchanged, for example "" after hiding the warning.
		return error;
	}

	/** 显示或隐藏警告提示，true为显示 */
	public void displayWarningLayout(boolean isDisplay) {
		if (isDisplay) {
			mEtWarningLayout.setVisibility(View.VISIBLE);
		} else {
			mEtWarningLayout.setVisibility(View.INVISIBLE);
		}
	}

	// 输入框PASSWORD_VISIBLE监听
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows plain text; unchecked masks it again.
		if(isChecked){
			//选择状态 显示明文
			mEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			mEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		mEt.postInvalidate();
		//切换后将EditText光标置于末尾
		CharSequence charSequence = mEt.getText();
		// The selection is set only on Spannable text, since Selection.setSelection needs a
		// Spannable.
		if(charSequence instanceof Spannable){
			Spannable spanText = (Spannable)charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (mOnEtFocusChangeListener != null) {
			// Passes this compound view, not the inner EditText, so listeners see the same object
			// they registered on.
			mOnEtFocusChangeListener.onEtFocusChange(this, hasFocus);
		}

	}

	/** 输入框显示的状态 */
	public static class State {
		private String content; // 输入的内容
		private String errContent; // 错误提示信息
		private boolean hasFocus; // 输入框是否获取焦点

		public State() {
			// With "none" as the default, a fresh State passed to display hides the warning until
			// an error name is set.
			errContent = "none";
		}

		public String getContent() {
			return content;
		}

		public String getErrContent() {
			return errContent;
		}

		public boolean getHasFocus() {
			return hasFocus;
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

	/** 来自外界的输入框内容 */
	public String getInputText() {
		// Returned untrimmed, exactly as typed.
		return mEt.getText().toString();
	}

	/** 设置输入框内容 */
	public void setInputText(String text) {
		mEt.setText(text);

	}

	/**
	 * 输入框获取焦点监听
	 */
	public void setOnEtFocusChangeListener(MrEditTextView.OnEtFocusChangeListener l) {
		mOnEtFocusChangeListener = l;
	}

}
