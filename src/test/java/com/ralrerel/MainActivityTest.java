/*
 * Launches MainActivity under Robolectric with settings preset in the app's default
 * SharedPreferences, then drives its switches, bars and dialogs. Each test checks the stored
 * preference, the preview on the screen and, where one is placed, the widget's text view.
 * launchWithWidget stores today's row and places the widget before the activity starts. Widget
 * checks are made only after Widgets.finishFetchers().
 */
package com.ralrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, and what each setting does to a placed widget showing today's row. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Tests write settings here before a launch and read back what the screen saved, so both sides
	 * rely on this one store.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private int widget;

	/** Today's row, a widget showing it, and the screen after its first launch. */
	private MainActivity launchWithWidget() throws InterruptedException {
		Widgets.insert(Widgets.today(), "Hello.", "你好。", "A greeting.", "http://tts/1.mp3");
		widget = Widgets.place();
		// Presetting this key to false, as the About test also does, is how these tests launch
		// past the one-time change-history notice. The launch test sees that notice when the key
		// is unset.
		prefs.edit().putBoolean("show_change_history_112", false).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void launchShowsTheSavedSettingsAndTheNoticeOnlyOnce() {
		// A stored font size of 20 shows as seek bar progress 8. The font test maps progress 6 to
		// 18, so the bar runs 12 below the size.
		prefs.edit().putInt("key_color_r", 10).putInt("key_color_g", 20).putInt("key_color_b", 30).putInt("key_font_size", 20)
				.putBoolean("show_text_shadow", true).putBoolean("show_chinese", false).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("RGB(10, 20, 30)", text(activity.findViewById(R.id.tv_color_value)));
		assertEquals(Color.rgb(10, 20, 30), ((TextView) activity.findViewById(R.id.tv_color_show)).getCurrentTextColor());
		assertEquals(20f, ((TextView) activity.findViewById(R.id.tv_font_show)).getTextSize(), 0.01f);
		assertEquals(8, ((SeekBar) activity.findViewById(R.id.skbar_ftsize)).getProgress());
		assertTrue(((Switch) activity.findViewById(R.id.sw_shadow)).isChecked());
		assertFalse(((Switch) activity.findViewById(R.id.sw_chinese)).isChecked());
		// use_local is never written in this test, and its switch is expected to be off.
		assertFalse(((Switch) activity.findViewById(R.id.sw_local)).isChecked());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.change_history_content), shadowOf(notice).getMessage().toString());
		// At launch the notice cannot be dismissed by cancelling. Opened from the About dialog, it
		// can (see the last test).
		assertFalse(shadowOf(notice).isCancelable());

		// A second launch on the same preferences shows no further dialog, so the shown-dialog
		// count stays at the first notice.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void colourDialogSavesOnOkOnlyAndRecoloursTheWidget() throws Exception {
		prefs.edit().putInt("key_color_r", 1).putInt("key_color_g", 2).putInt("key_color_b", 3).commit();
		MainActivity activity = launchWithWidget();

		activity.findViewById(R.id.ll_color).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog opens with the saved values, so green reads the preset 2.
		assertEquals("2", text(dialog.findViewById(R.id.et_color_g)));
		((SeekBar) dialog.findViewById(R.id.skbar_color_r)).setProgress(200);
		// Moving the red bar to 200 updates the red field and the preview before OK, and the
		// preview combines it with the saved 2 and 3.
		assertEquals("200", text(dialog.findViewById(R.id.et_color_r)));
		assertEquals(Color.rgb(200, 2, 3), ((TextView) dialog.findViewById(R.id.tv_current_color)).getCurrentTextColor());
		dialog.findViewById(R.id.btn_ok).performClick();
		Widgets.finishFetchers();
		assertEquals(200, prefs.getInt("key_color_r", 0));
		assertEquals("RGB(200, 2, 3)", text(activity.findViewById(R.id.tv_color_value)));
		assertEquals(Color.rgb(200, 2, 3), Widgets.text(widget).getCurrentTextColor());

		activity.findViewById(R.id.ll_color).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_color_g)).setText("90");
		// Cancel discards the edited green field, so the stored 2 and the label from the first
		// round remain.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertEquals(2, prefs.getInt("key_color_g", 0));
		assertEquals("RGB(200, 2, 3)", text(activity.findViewById(R.id.tv_color_value)));

		// A field left empty counts as 0, in the preview and when saved.
		activity.findViewById(R.id.ll_color).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_color_b)).setText("");
		((SeekBar) dialog.findViewById(R.id.skbar_color_g)).setProgress(50);
		// Red keeps 200 from the first save, green takes 50 from its bar and the emptied blue
		// field gives 0, so the result is RGB(200, 50, 0).
		assertEquals(Color.rgb(200, 50, 0), ((TextView) dialog.findViewById(R.id.tv_current_color)).getCurrentTextColor());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("RGB(200, 50, 0)", text(activity.findViewById(R.id.tv_color_value)));
	}

	@Test
	public void fontBarSavesTheSizeAndResizesPreviewAndWidget() throws Exception {
		MainActivity activity = launchWithWidget();
		((SeekBar) activity.findViewById(R.id.skbar_ftsize)).setProgress(6);
		Widgets.finishFetchers();
		// Progress 6 gives size 18, the same offset of 12 seen at launch, and the preview and the
		// widget both take 18.
		assertEquals(18, prefs.getInt("key_font_size", 0));
		assertEquals(18f, ((TextView) activity.findViewById(R.id.tv_font_show)).getTextSize(), 0.01f);
		assertEquals(18f, Widgets.text(widget).getTextSize(), 0.01f);
	}

	@Test
	public void shadowSwitchDrawsTheWidgetFromTheShadowLayout() throws Exception {
		MainActivity activity = launchWithWidget();
		// Before the switch the widget text has no shadow radius. Afterwards the radius is
		// positive while the text stays the same.
		assertEquals(0f, Widgets.text(widget).getShadowRadius(), 0f);
		activity.findViewById(R.id.sw_shadow).performClick();
		Widgets.finishFetchers();
		assertTrue(prefs.getBoolean("show_text_shadow", false));
		assertTrue(Widgets.text(widget).getShadowRadius() > 0f);
		assertEquals("Hello.\n你好。", Widgets.text(widget).getText().toString());
	}

	@Test
	public void chineseSwitchLeavesTheEnglishAlone() throws Exception {
		MainActivity activity = launchWithWidget();
		assertEquals("Hello.\n你好。", Widgets.text(widget).getText().toString());
		activity.findViewById(R.id.sw_chinese).performClick();
		Widgets.finishFetchers();
		// show_chinese is read with a default of true, so false here shows that the click wrote
		// it. The widget then drops the Chinese line.
		assertFalse(prefs.getBoolean("show_chinese", true));
		assertEquals("Hello.", Widgets.text(widget).getText().toString());
	}

	@Test
	public void localContentIsEditedWhileOnAndShownOnTheWidget() throws Exception {
		MainActivity activity = launchWithWidget();
		View editRow = activity.findViewById(R.id.ll_edit_local);
		// The edit row and its divider stay GONE until use_local is on.
		assertEquals(View.GONE, editRow.getVisibility());
		activity.findViewById(R.id.sw_local).performClick();
		assertTrue(prefs.getBoolean("use_local", false));
		assertEquals(View.VISIBLE, editRow.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.divider_edit_local).getVisibility());

		editRow.performClick();
		EditText field = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_local_content);
		// With no local_content saved, the field is empty and shows only its hint.
		assertEquals("还没有设置本地内容...", field.getHint().toString());
		assertEquals("", field.getText().toString());
		field.setText("My own line");
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
		Widgets.finishFetchers();
		assertEquals("My own line", prefs.getString("local_content", null));
		// The widget shows the local text alone, without the Chinese line it shows for today's
		// row.
		assertEquals("My own line", Widgets.text(widget).getText().toString());

		editRow.performClick();
		// Reopening the dialog fills the field with the saved text, and turning the switch off
		// hides the edit row again.
		assertEquals("My own line", text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_local_content)));
		activity.findViewById(R.id.sw_local).performClick();
		assertEquals(View.GONE, editRow.getVisibility());
	}

	@Test
	public void aboutOpensTheCancellableChangeHistory() {
		prefs.edit().putBoolean("show_change_history_112", false).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The menu is built with RoboMenu and passed to onCreateOptionsMenu so that findItem can
		// return the About item. onOptionsItemSelected must report the item as handled.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_about)));

		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_name), shadowOf(about).getTitle().toString());
		assertEquals(activity.getString(R.string.version), shadowOf(about).getMessage().toString());
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button's action is delivered through the main looper, so the looper is
		// idled before the change-history dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.change_history_content), shadowOf(history).getMessage().toString());
		assertTrue(shadowOf(history).isCancelable());
	}
}
