package com.ralrerel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every stored sentence, newest first. A tap on a row opens a dialog that copies its texts
 * or shows its note (CopyEnglishListener, CopyChineseListener, CopyAllListener, ShowNoteListener);
 * a tap on its iv_tts plays its tts audio.
 */
public class HistoryActivity extends Activity implements SentenceAdapter.OnItemClickListener {

	List<Sentence> sentences = new ArrayList<>();
	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		RalreRelDbHelper dbHelper = new RalreRelDbHelper(this);
		Cursor cursor = dbHelper.getReadableDatabase().query("entry", new String[]{"english", "chinese", "tts", "note", "date"}, null, null, null, null, "_id DESC");
		while(cursor.moveToNext()) {
			sentences.add(new Sentence(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
		}
		cursor.close();
		dbHelper.close();

		SentenceAdapter adapter = new SentenceAdapter(sentences);
		adapter.setOnItemClickListener(this);
		((RecyclerView) findViewById(R.id.rv_history)).setAdapter(adapter);
	}

	@Override
	public void onItemClick(View view, int position) {
		if(view.getId() == R.id.iv_tts) {
			playTts(sentences.get(position).tts);
			return;
		}
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout_history_dialog);
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		dialog.findViewById(R.id.btn_copy_english).setOnClickListener(new CopyEnglishListener(this, position, clipboard, dialog));
		dialog.findViewById(R.id.btn_copy_chinese).setOnClickListener(new CopyChineseListener(this, position, clipboard, dialog));
		dialog.findViewById(R.id.btn_copy_all).setOnClickListener(new CopyAllListener(this, position, clipboard, dialog));
		dialog.findViewById(R.id.btn_note).setOnClickListener(new ShowNoteListener(this, position, dialog));
		dialog.show();
	}

	/**
	 * The player is kept in a field so that it lives while it plays; the one before is released.
	 */
	private void playTts(String url) {
		if(player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.setOnPreparedListener(MediaPlayer::start);
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void showNote(String note) {
		new AlertDialog.Builder(this).setMessage(note).setPositiveButton(R.string.ok, null).show();
	}
}
