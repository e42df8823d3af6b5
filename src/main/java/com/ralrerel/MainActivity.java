/*
 * Settings screen for the widget text. It reads and writes the default SharedPreferences for text
 * colour, font size, shadow, Chinese display and local content, and after each write it starts a
 * SentenceFetcher so the widget is redrawn. Colour and local content are edited in dialogs, font
 * size through a seek bar offset by 12, and each switch writes its own key. The activity registers
 * itself as a preference listener in onCreate and unregisters in onDestroy; each change notice
 * reruns loadSettings, which redraws the colour and font previews from the stored values. A
 * change-history dialog is shown on first launch, guarded by a stored flag.
 */
package com.ralrerel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.kongyu.project.ApkEditorLoader;

public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, SeekBar.OnSeekBarChangeListener {

	private SharedPreferences preferences;
	private LinearLayout colorLayout;
	private SeekBar fontSizeBar;
	private TextView colorValueView;
	private TextView colorShowView;
	private TextView fontShowView;
	/**
	 * Cached copies of the stored colour channels and font size, refreshed by loadSettings; the
	 * colour dialog opens with these values rather than reading the preferences again.
	 */
	private int colorR, colorG, colorB, fontSize;
	private Switch shadowSwitch;
	private Switch chineseSwitch;
	private Switch localSwitch;
	private LinearLayout localEditLayout;
	private LinearLayout historyLayout;
	private ImageView dividerImage;

	/**
	 * Writes the three channels in one edit and then starts a widget refresh; the preference
	 * listener then reruns loadSettings so the previews follow the new colour.
	 */
	private void saveColor(int r, int g, int b) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("key_color_r", r);
		editor.putInt("key_color_g", g);
		editor.putInt("key_color_b", b);
		editor.apply();

		updateWidget();
	}

	/**
	 * The stored text is read back by showLocalEditDialog; an empty string is stored as it is,
	 * with no check.
	 */
	private void saveLocalContent(String content) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("local_content", content);
		editor.apply();

		updateWidget();
	}

	/**
	 * canCancel is false for the first-launch display so the back key can't close it; OK only
	 * closes the dialog and changes nothing.
	 */
	private void showChangeHistory(boolean canCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.change_history_content).setTitle(R.string.change_history);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface p1, int p2) {
			}
		});
		builder.setCancelable(canCancel);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Takes the real font size, that is the bar position plus 12, not the bar position itself.
	 */
	private void saveFontSize(int progress) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("key_font_size", progress);
		editor.apply();

		updateWidget();
	}

	/** The number in a colour field; an empty or unreadable field counts as 0. */
	private static int colorValue(EditText edit) {
		// For example "255" gives 255, while "" or "12a" gives 0 instead of throwing.
		try {
			return Integer.parseInt(edit.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The three edit fields are filled before any bar listener runs. Each listener reads all
	 * three fields through colorValue, so a field left empty counts as 0 in the preview.
	 */
	private void showColorDialog() {	

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = getLayoutInflater().inflate(R.layout.layout_color_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.create();

		final EditText redColorEdit = (EditText) view.findViewById(R.id.et_color_r);
		redColorEdit.setText(String.valueOf(colorR));
		final EditText greenColorEdit = (EditText) view.findViewById(R.id.et_color_g);
		greenColorEdit.setText(String.valueOf(colorG));
		final EditText blueColorEdit = (EditText) view.findViewById(R.id.et_color_b);
		blueColorEdit.setText(String.valueOf(colorB));
		final TextView currentColorView = (TextView) view.findViewById(R.id.tv_current_color);
		// Parsing can't fail here, because the three fields were just filled from the int fields.
		currentColorView.setTextColor(Color.rgb(Integer.parseInt(redColorEdit.getText().toString()), Integer.parseInt(greenColorEdit.getText().toString()), Integer.parseInt(blueColorEdit.getText().toString())));

		SeekBar skBarR = (SeekBar) view.findViewById(R.id.skbar_color_r);
		skBarR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
					redColorEdit.setText(String.valueOf(position));
					currentColorView.setTextColor(Color.rgb(colorValue(redColorEdit), colorValue(greenColorEdit), colorValue(blueColorEdit)));
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar p1) {

				}
			});
		// Set after the listener is attached so its callback fills the field and the preview. If
		// the bar already sits at this value no callback fires, but the field already holds the
		// value from above.
		skBarR.setProgress(colorR);
		SeekBar skBarG = (SeekBar) view.findViewById(R.id.skbar_color_g);
		skBarG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
					greenColorEdit.setText(String.valueOf(position));
					currentColorView.setTextColor(Color.rgb(colorValue(redColorEdit), colorValue(greenColorEdit), colorValue(blueColorEdit)));
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar p1) {

				}
			});
		// Same pattern as the red bar: the green field and preview follow the bar once the
		// listener is in place.
		skBarG.setProgress(colorG);
		SeekBar skBarB = (SeekBar) view.findViewById(R.id.skbar_color_b);
		skBarB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
					blueColorEdit.setText(String.valueOf(position));
					currentColorView.setTextColor(Color.rgb(colorValue(redColorEdit), colorValue(greenColorEdit), colorValue(blueColorEdit)));
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar p1) {

				}
			});
		// Same as the red and green bars; the preview always reads all three fields, not only the
		// one just moved.
		skBarB.setProgress(colorB);
		// Saves the field contents, not the bar positions, so a typed value is kept even when its
		// bar was never moved. Typing in a field does not move its bar.
		Button okButton = (Button) view.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1) {
					int r = colorValue(redColorEdit);
					int g = colorValue(greenColorEdit);
					int b = colorValue(blueColorEdit);
					saveColor(r, g, b);
					dialog.dismiss();
				}
			});
		Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1) {
					dialog.dismiss();
				}
			});

		// A tap outside the dialog won't close it, so an edit isn't dropped by a stray touch; only
		// the two buttons or the back key close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showLocalEditDialog() {	

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = getLayoutInflater().inflate(R.layout.layout_editlocal_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.create();

		final EditText localContentEdit = (EditText) view.findViewById(R.id.et_local_content);
		// When nothing is stored the default placeholder comes back. It is shown as a hint, so the
		// field starts empty and OK doesn't save the placeholder as content.
		String localContent = preferences.getString("local_content", "还没有设置本地内容...");
		if(localContent.equals("还没有设置本地内容...")){
			localContentEdit.setHint(localContent);
		} else {
			localContentEdit.setText(localContent);
		}

		Button okButton = (Button) view.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1) {
					// Saves whatever the field holds, including an empty string, and starts a
					// widget refresh.
					saveLocalContent(localContentEdit.getText().toString());
					dialog.dismiss();
				}
			});
		Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1) {
					dialog.dismiss();
				}
			});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Each call starts a new fetch thread, so dragging the font bar starts one per position step.
	 */
	private void updateWidget() {
		// 更新Widget
		new SentenceFetcher(this).start();
	}

	/**
	 * Defaults are black, RGB(0, 0, 0), and size 14. It writes to the three preview views, so it
	 * must run only after they have been found.
	 */
	private void loadSettings() {
		colorR = preferences.getInt("key_color_r", 0);
		colorG = preferences.getInt("key_color_g", 0);
		colorB = preferences.getInt("key_color_b", 0);
		fontSize = preferences.getInt("key_font_size", 14);

		colorValueView.setText("RGB(" + colorR + ", " + colorG + ", " + colorB + ")");
		colorShowView.setTextColor(Color.rgb(colorR, colorG, colorB));
		fontShowView.setTextSize(fontSize);
	}

	private void showAboutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.version).setTitle(R.string.app_name);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface p1, int p2) {
			}
		});
		builder.setNegativeButton(R.string.change_history, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface p1, int p2) {
					// 显示更新内容对话框
					showChangeHistory(true);
				}
			});
		AlertDialog dialog = builder.create();
		dialog.show();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ApkEditorLoader.load(this);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences.registerOnSharedPreferenceChangeListener(this);
		setContentView(R.layout.activity_main);
        
		ApkEditorLoader.load(this);

		colorLayout = (LinearLayout) findViewById(R.id.ll_color);
		colorLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					showColorDialog();
				}
			});
		fontSizeBar = (SeekBar) findViewById(R.id.skbar_ftsize);
		// The bar holds the size minus 12, so a stored 14 gives position 2. It is set before the
		// listener is attached, so this neither writes the size back nor starts a fetch.
		fontSizeBar.setProgress(preferences.getInt("key_font_size", 14) - 12);
		fontSizeBar.setOnSeekBarChangeListener(this);

		shadowSwitch = (Switch) findViewById(R.id.sw_shadow);
		shadowSwitch.setChecked(preferences.getBoolean("show_text_shadow", false));
		shadowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("show_text_shadow", isChecked);
					editor.apply();

					updateWidget();
				}
			});

		chineseSwitch = (Switch) findViewById(R.id.sw_chinese);
		// Chinese display defaults to on, while shadow and local content default to off.
		chineseSwitch.setChecked(preferences.getBoolean("show_chinese", true));
		chineseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("show_chinese", isChecked);
					editor.apply();

					updateWidget();
				}
			});

		localEditLayout = (LinearLayout) findViewById(R.id.ll_edit_local);
		dividerImage = (ImageView) findViewById(R.id.divider_edit_local);

		localSwitch = (Switch) findViewById(R.id.sw_local);
		localSwitch.setChecked(preferences.getBoolean("use_local", false));
		localSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("use_local", isChecked);
					editor.apply();

					// The edit row and its divider are shown only while local content is on; the
					// same rule is applied once below for the starting state.
					localEditLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
					dividerImage.setVisibility(isChecked ? View.VISIBLE : View.GONE);

					updateWidget();
				}
			});
		localEditLayout.setVisibility(localSwitch.isChecked() ? View.VISIBLE : View.GONE);
		localEditLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1) {
					showLocalEditDialog();
				}
			});
		dividerImage.setVisibility(localSwitch.isChecked() ? View.VISIBLE : View.GONE);

		colorValueView = (TextView) findViewById(R.id.tv_color_value);
		colorShowView = (TextView) findViewById(R.id.tv_color_show);
		fontShowView = (TextView) findViewById(R.id.tv_font_show);

		historyLayout = (LinearLayout) findViewById(R.id.ll_history);
		historyLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1) {
					// 打开历史记录Activity
					Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
					startActivity(intent);
				}
			});

		// Shown only once: the flag starts true and is cleared right after the non-cancelable
		// dialog opens.
		if(preferences.getBoolean("show_change_history_112", true)){
			showChangeHistory(false);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("show_change_history_112", false);
			editor.apply();
		}

		// Runs last because colorValueView, colorShowView and fontShowView are found only just
		// above.
		loadSettings();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The listener registered in onCreate is removed here so the destroyed activity stops
		// getting change notices.
		if(preferences != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
		preferences = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_about) {
			showAboutDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
		// Only the font bar uses the activity as its listener; each colour bar in the dialog has
		// its own listener.
		if(seekBar.getId() == R.id.skbar_ftsize) {
			// Position 0 gives size 12 and position 6 gives 18. The preview is set here right
			// away, and loadSettings sets it again through the preference listener.
			int progress = position + 12;
			saveFontSize(progress);
			fontShowView.setTextSize(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar p1) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar p1) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences p1, String p2) {
		// A change to any key, including the flags and local content, reloads all the previews.
		loadSettings();
	}

}
