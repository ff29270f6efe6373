/*
 * An account input with a drop-down of saved accounts: the same inflated layout of left icon,
 * EditText and warning area, plus an arrow ImageView whose click opens a PopupWindow. The popup
 * lists the keys of the map from SharedPreferenceUtil.getAccounts. Choosing a row writes that key
 * into the EditText and hands the map's value for it to the OnDropListItemClick listener. State,
 * display, displayError and displayWarningLayout control content, focus and the warning area.
 * Focus changes and text watchers are passed through to the caller.
 */
package com.callaren.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**自定义账号下拉控件*/
public class MrEditSpinnerView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
	private ImageView mEtDropListDownBtn; // 输入框DropList
	private EditText mEt;
	private ImageView mEtImg;// 输入框左边的imageview
	private LinearLayout mInputLinearLayout;// 整个输入框的layout
	private RelativeLayout mEtWarningLayout; // 警告文字容器
	private TextView mEtWarningTv; // 警告文字
	private Context mCtx;
	/**
	 * Must be set before the user picks a row, because the item click handler calls it directly.
	 */
	private OnDropListItemClick mOnDropListItemClick;
	/**
	 * May be null; onFocusChange checks it before forwarding.
	 */
	private MrEditTextView.OnEtFocusChangeListener mOnEtFocusChangeListener;

	public interface OnDropListItemClick {
		void onItemClick(String password);
	}

	public interface OnEtClickListener {
		void onEtClick(View view);
	}

	public MrEditSpinnerView(Context context) {
		this(context, null);
	}

	public MrEditSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		int layoutMain = ResourceUtil.getLayoutIdentifier(context,
				"mr_edit_spinner");
		int r2EtImgId = ResourceUtil.getIdIdentifier(context, "r2_et_img");
		int r2EtId = ResourceUtil.getIdIdentifier(context, "r2_et");
		int r2WarningTvId = ResourceUtil.getIdIdentifier(context,
				"r2_et_warning_tv");
		int r2EtWarningLayoutId = ResourceUtil.getIdIdentifier(context,
				"r2_et_warning_layout");
		int r2EtDropListDownIvId = ResourceUtil.getIdIdentifier(context,
				"drop_list_down_iv");
		int inputLayout = ResourceUtil.getIdIdentifier(context,
				"input_linearlayout");

		// attachToRoot is true, so the children belong to this view and mInputLinearLayout later
		// anchors the popup.
		View v = mInflater.inflate(layoutMain, this, true);
		mInputLinearLayout = (LinearLayout) v.findViewById(inputLayout);// 整个输入框的layout
		mEtImg = (ImageView) v.findViewById(r2EtImgId);// 输入框左边的imageview
		mEt = (EditText) v.findViewById(r2EtId);
		mEt.setOnFocusChangeListener(this);
		mEtWarningTv = (TextView) v.findViewById(r2WarningTvId); // 警告文字
		mEtDropListDownBtn = (ImageView) v.findViewById(r2EtDropListDownIvId); // 下拉列表按钮
		// This view is the click listener, and onClick reacts only to this arrow.
		mEtDropListDownBtn.setOnClickListener(this);
		mEtWarningLayout = (RelativeLayout) v
				.findViewById(r2EtWarningLayoutId);
		// INVISIBLE keeps the warning's space, so showing it does not move neighbouring views.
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
		// Only "phone", "password" and "number" change the type; other values keep the layout's
		// type.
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
		mEtImg.setVisibility(imageVisibility ? View.VISIBLE : View.GONE);
	}

	// 设置hint字体大小
	private void setHint(String str) {

		// The span covers the whole hint, giving it a fixed 13dp size independent of the entered
		// text size.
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
		// Text is replaced only when the trimmed current text differs. For example, current "abc "
		// and content "abc" leave the text and cursor alone and fire no attached TextWatcher.
		if (!mEt.getText().toString().trim().equals(state.getContent())) {
			mEt.setText(state.getContent());
		}
		if (state.hasFocus) {
			mEt.requestFocus();
			mEt.setSelection(mEt.length());
		}

		// "none" and "" hide the warning; anything else is resolved as a string resource name and
		// displayed.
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
		// Null and "" hide the warning. The argument is returned unchanged, so a caller can show
		// and keep the same error key.
		if (TextUtils.isEmpty(error)) {
			mEtWarningLayout.setVisibility(View.INVISIBLE);
		} else {
			String val = mCtx.getString(ResourceUtil.getStringIdentifier(mCtx,
					error));
			mEtWarningLayout.setVisibility(View.VISIBLE);
			mEtWarningTv.setText(val);
		}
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

	// 输入框DropList监听
	@Override
	public void onClick(View v) {
		// Checks the source view, though the arrow is the only view registered with this listener.
		if (v == mEtDropListDownBtn) {
			showDropList();
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (mOnEtFocusChangeListener != null) {
			// Forwards this compound view rather than the inner EditText.
			mOnEtFocusChangeListener.onEtFocusChange(this, hasFocus);
		}

	}

	/** 输入框显示的状态 */
	public static class State {
		private String content; // 输入的内容
		private String errContent; // 错误提示信息
		private boolean hasFocus; // 输入框是否获取焦点

		public State() {
			// The default "none" makes display hide the warning until an error name is set.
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
		// Returned untrimmed; display and showDropList compare trimmed text instead.
		return mEt.getText().toString();
	}

	/** 设置输入框内容 */
	public void setInputText(String text) {
		mEt.setText(text);

	}

	/** 显示下拉列表 */
	private void showDropList() {
		// With no saved accounts (null or empty map), the arrow click does nothing.
		final Map<String, String> accounts = SharedPreferenceUtil.getAccounts(mCtx);
		if(accounts == null || accounts.keySet().size() == 0){
			return;
		}
		final PopupWindow popupWindow = new PopupWindow(mCtx);
		// The popup is as wide as this view at the moment of the click, so it lines up under the
		// input row.
		popupWindow.setWidth(getWidth());
		// A background drawable is set so the popup dismisses on an outside touch; it is fully
		// transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ListView listView = new ListView(mCtx);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			       ViewGroup.LayoutParams.FILL_PARENT,
			       ViewGroup.LayoutParams.FILL_PARENT);
		listView.setLayoutParams(params);

		// 1-pixel light gray lines between rows.
		listView.setDivider(new ColorDrawable(0xffdbdbdb));// 设置分隔线
		listView.setDividerHeight(1);
		List<String> list = new ArrayList<String>();
		// Row order follows the map's key iteration order.
		list.addAll(accounts.keySet());
		// Captured once when the popup opens; the adapter marks the row equal to this trimmed
		// text.
		String currentAccount = mEt.getEditableText().toString().trim();
		final RecentLoginAdapter adapter = new RecentLoginAdapter(mCtx, list, currentAccount);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The key is read from the adapter's list by row position. Setting the text fires
				// any watchers, then the listener receives the map value for that key, then the
				// popup closes.
				String content = adapter.getDataList().get(position);
				mEt.setText(adapter.getDataList().get(position));
				mOnDropListItemClick.onItemClick(accounts.get(content));
				popupWindow.dismiss();
			}
		});
		// A focusable popup takes touch and key events; with the background set above, a touch
		// outside dismisses it.
		popupWindow.setFocusable(true);
		popupWindow.setContentView(listView);
		// dropDown弹出，offX，offY指坐标偏移
		popupWindow.showAsDropDown(mInputLinearLayout, 0, 5);
	}

	public void setOnDropListItemClick(OnDropListItemClick l) {
		mOnDropListItemClick = l;
	}
	
	/**
	 * 输入框获取焦点监听
	 */
	public void setOnEtFocusChangeListener(MrEditTextView.OnEtFocusChangeListener l) {
		mOnEtFocusChangeListener = l;
	}
	
	public void addTextChangedListener(TextWatcher watcher){
		// Watchers attach to the inner EditText, so they also fire when display or a drop-down
		// choice sets the text.
		mEt.addTextChangedListener(watcher);
	}
	
	/**
	 * Holds the caller's list and the account to mark; getDataList returns that same list for the
	 * click handler.
	 */
	static class RecentLoginAdapter extends BaseAdapter {

		private List<String> dataList;
		private Context context;
		private String currentAccount;
		public RecentLoginAdapter(Context context, List<String> dataList, String currentAccount) {
			this.context = context;
			this.dataList = dataList;
			this.currentAccount = currentAccount;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}
		public List<String> getDataList(){
			return dataList;
		}
		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A layout is inflated only when no recycled row is passed in.
			if (view == null) {
				int layout = ResourceUtil.getLayoutIdentifier(context, "mr_recent_login_item");
				view = LayoutInflater.from(context).inflate(layout, null);
			}
			TextView tv = (TextView) view.findViewById(ResourceUtil.getIdIdentifier(context, "recent_login_account"));
			tv.setText(dataList.get(position));
			ImageView markView = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(context, "mr_dot"));
			// Visibility is set in both branches because a recycled row keeps the mark state of
			// the account it last showed. Matching is exact string equality with the trimmed
			// account.
			if(!currentAccount.equals(dataList.get(position))){
				markView.setVisibility(View.INVISIBLE);
			}else{
				markView.setVisibility(View.VISIBLE);
			}
			return view;
		}
		

	}
}
