/*
 * Runs HistoryActivity under Robolectric over two stored sentences and checks the list order and
 * row text, the row dialog's three copy buttons and its note button, and the tts icon. Both rows
 * are inserted before the activity is built, because onCreate reads the table only once.
 */
package com.ralrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The history list of stored sentences, its row dialog and its tts button. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	private HistoryActivity activity;
	private View list;

	@Before
	public void openHistory() {
		// Inserted second, "Newer." gets the higher _id, so the "_id DESC" query puts it at row 0
		// and "Older." at row 1.
		Widgets.insert("2026-12-14", "Older.", "旧的。", "Old note.", "http://tts/older.mp3");
		Widgets.insert("2026-12-15", "Newer.", "新的。", "New note.", "http://tts/newer.mp3");
		activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		list = activity.findViewById(R.id.rv_history);
	}

	private View row(int index) {
		return ((android.view.ViewGroup) list).getChildAt(index);
	}

	@Test
	public void listShowsEveryStoredSentence() {
		assertEquals("Newer.", ((TextView) row(0).findViewById(R.id.tv_date)).getText().toString());
		assertEquals("新的。\nhttp://tts/newer.mp3", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());
		assertEquals("Older.", ((TextView) row(1).findViewById(R.id.tv_date)).getText().toString());
	}

	@Test
	public void rowDialogCopiesTheTextsAndShowsTheNote() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		int[] buttons = {R.id.btn_copy_english, R.id.btn_copy_chinese, R.id.btn_copy_all};
		// CopyAllListener joins English and Chinese with a newline, which gives the third expected
		// clip.
		String[][] expected = {{"Older.", "英文内容已复制"}, {"旧的。", "中文内容已复制"}, {"Older.\n旧的。", "全部内容已复制"}};
		// The dialog is opened again on each pass because every copy listener dismisses it after
		// setting the clip. Every pass uses row 1, so position 1 is "Older.".
		for (int i = 0; i < buttons.length; i++) {
			row(1).findViewById(R.id.ll_sentence).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(buttons[i]).performClick();
			assertEquals(expected[i][0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			assertEquals(expected[i][1], ShadowToast.getTextOfLatestToast());
			assertFalse(dialog.isShowing());
		}

		row(1).findViewById(R.id.ll_sentence).performClick();
		// ShowNoteListener hands the note to showNote, which opens an AlertDialog whose message is
		// that note.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_note).performClick();
		assertEquals("Old note.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void ttsButtonPlaysTheRowsAudio() {
		DataSource audio = DataSource.toDataSource("http://tts/older.mp3");
		// Registers a 1000 ms duration and a zero preparation delay for the URL that playTts sets,
		// so the shadow player has media to prepare.
		ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(1000, 0));
		row(1).findViewById(R.id.iv_tts).performClick();
		// Idling the main looper lets prepareAsync finish and runs the prepared listener, which
		// calls start.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(audio, shadowOf(activity.player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.player).getState());
	}
}
