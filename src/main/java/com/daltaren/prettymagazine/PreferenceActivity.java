/*
 * Settings screen that wires each row and button to onClick and saves the Wi-Fi-only and join
 * checkbox states through AppHelper. It also lets the user step a sample font size kept in the
 * "font" preferences. The size changes only in memory while the screen is open and is written only
 * in finish. One ProgressDialog, built in createContent, is shared by cache clearing and feedback
 * sending, and FeedbackToastRunnable cancels it after the feedback reply. Update checks use their
 * own dialog, which is handed to UpdateCheckCallback.
 */
package com.daltaren.prettymagazine;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.axapp.biggestloser.R;
import com.daltaren.prettymagazine.app.MyActivity;
import com.daltaren.prettymagazine.util.AppHelper;
import com.daltaren.prettymagazine.util.PostRequest;
import com.daltaren.prettymagazine.util.UpdateChecker;
import com.daltaren.prettymagazine.view.ConfirmDialog;

import java.net.URLEncoder;

public class PreferenceActivity extends MyActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private CheckBox wifiCheckBox;
	private CheckBox joinCheckBox;
	private SharedPreferences prefs;
	private TextView sampleText;
	private float fontSize;
	/**
	 * Package-visible so FeedbackToastRunnable can cancel it; it is created once in createContent
	 * and reused.
	 */
	ProgressDialog progressDialog;

	@Override
	protected View createContent(Bundle savedInstanceState) {
		View mainView = View.inflate(this, R.layout.preference_layout, null);
		this.setContentView(mainView);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.idea_feedback_item).setOnClickListener(this);
		findViewById(R.id.wifi_item).setOnClickListener(this);
		findViewById(R.id.btn_down).setOnClickListener(this);
		findViewById(R.id.btn_up).setOnClickListener(this);
		findViewById(R.id.cache_item).setOnClickListener(this);
		findViewById(R.id.check_version_item).setOnClickListener(this);
		findViewById(R.id.share_item).setOnClickListener(this);
		findViewById(R.id.join_item).setOnClickListener(this);
		wifiCheckBox = (CheckBox) findViewById(R.id.cbo_wifi);
		// The state is set before the listener is attached, so restoring it does not call
		// onCheckedChanged or write the setting back.
		wifiCheckBox.setChecked(AppHelper.isWifiOnly(this));
		wifiCheckBox.setOnCheckedChangeListener(this);
		joinCheckBox = (CheckBox) findViewById(R.id.cbo_join);
		joinCheckBox.setChecked(AppHelper.isJoinEnabled(this));
		joinCheckBox.setOnCheckedChangeListener(this);
		prefs = getSharedPreferences("font", MODE_PRIVATE);
		sampleText = (TextView) findViewById(R.id.tv_sample);
		// Defaults to 18 sp when no size has been saved yet.
		fontSize = prefs.getFloat("size_sp", 18);
		sampleText.setTextSize(fontSize);
		// fontSize is a float, so the label reads like "18.0".
		sampleText.setText(fontSize + "");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.wait));
		progressDialog.setCanceledOnTouchOutside(false);
		return mainView;
	}

	/**
	 * Shows the shared wait dialog, then POSTs the text along with the package name, nick name,
	 * version code and device model, each URL-encoded as UTF-8; star is always "5". The reply goes
	 * to FeedbackResultCallback.
	 */
	public void sendFeedback(String content) {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		Bundle params = new Bundle();
		// If an encode throws, the remaining fields are skipped, but the request below is still
		// sent with the fields added so far.
		try {
			params.putString("pa", URLEncoder.encode(getPackageName(), "UTF-8"));
			params.putString("content", URLEncoder.encode(content, "UTF-8"));
			params.putString("star", "5");
			params.putString("nick", URLEncoder.encode(getString(R.string.nick_name),"UTF-8"));
			params.putString("version", URLEncoder.encode(AppHelper.getVersionCode(this)+"","UTF-8"));
			params.putString("model", URLEncoder.encode(Build.MODEL,"UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		new PostRequest(params, AppHelper.getApiUrl(), 6).execute(new FeedbackResultCallback(this));
	}

	@Override
	public void finish() {
		// commit writes synchronously, so the size is stored before the activity closes; the back
		// button reaches this through finish().
		prefs.edit().putFloat("size_sp", fontSize).commit();
		super.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbo_wifi:
			AppHelper.setWifiOnly(this, isChecked);
			break;
		case R.id.cbo_join:
			AppHelper.setJoinEnabled(this, isChecked);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.wifi_item:
			// Flipping the checkbox calls onCheckedChanged, which saves the new setting.
			wifiCheckBox.setChecked(!wifiCheckBox.isChecked());
			break;
		case R.id.btn_down:
			// Steps down by 1 with a floor of 8; for example, 8.0 goes to 7.0 and is clamped back
			// to 8.0.
			fontSize--;
			fontSize = Math.max(fontSize, 8);
			sampleText.setTextSize(fontSize);
			sampleText.setText(fontSize + "");
			break;
		case R.id.btn_up:
			// Steps up by 1 with a ceiling of 33; for example, 33.0 stays 33.0.
			fontSize++;
			fontSize = Math.min(fontSize, 33);
			sampleText.setTextSize(fontSize);
			sampleText.setText(fontSize + "");
			break;
		case R.id.cache_item:
			// The shared dialog is shown before the clearing thread starts, and is not shown
			// twice.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			new ClearCacheThread(this).start();
			break;
		case R.id.check_version_item:
			// A separate dialog is used, so the shared one is left alone; UpdateCheckCallback
			// receives it along with this activity.
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.check_update_msg));
			dialog.show();
			UpdateChecker.checkUpdate(this, new UpdateCheckCallback(this, dialog));
			break;
		// Builds a 168 dp tall input box with text starting at the top left, wraps it in a scroll
		// view and shows it in a confirm dialog; FeedbackSubmitListener gets the EditText for the
		// OK button.
		case R.id.idea_feedback_item:EditText editText = new EditText(this);
			editText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					AppHelper.dpToPx(this, 168.0f)));
			editText.setHeight(AppHelper.dpToPx(this, 168.0f));
			editText.setGravity(Gravity.TOP | Gravity.LEFT);
			editText.setHint(R.string.hint_input_advice);
			editText.setBackgroundResource(R.drawable.et_input_box);
			int padding = AppHelper.dpToPx(this, 3.0f);
			editText.setPadding(padding, padding, padding, padding);
			ScrollView scrollView = new ScrollView(this);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			scrollView.addView(editText);
			new ConfirmDialog(this).setTitle(R.string.idea_feedback)
					.setView(scrollView)
					.setPositiveButton(android.R.string.ok, new FeedbackSubmitListener(this, editText))
					.setNegativeButton(android.R.string.cancel, null).create().show();
			break;
		case R.id.share_item:
			AppHelper.share(this,
					getString(R.string.setting_share_content,
							getString(R.string.magazine_name),
							getString(R.string.share_url)));
			break;
		case R.id.join_item:
			// As with the Wi-Fi row, flipping the checkbox saves the setting through
			// onCheckedChanged.
			joinCheckBox.setChecked(!joinCheckBox.isChecked());
			break;
		}
	}
}
