/*
 * Copies only the English text of one history sentence to the clipboard, shows a toast and
 * dismisses the dialog, in the same way as the Chinese and combined copy listeners.
 */
package com.ralrerel;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyEnglishListener
        implements View.OnClickListener
{
    final HistoryActivity activity;
    final int position;
    final ClipboardManager clipboard;
    final Dialog dialog;

    CopyEnglishListener(HistoryActivity activity, int position, ClipboardManager clipboard, Dialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.clipboard = clipboard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Because the sentence is read at click time, position must still be a valid index into
        // activity.sentences when the button is pressed.
        ClipData data = ClipData.newPlainText("eng", this.activity.sentences.get(this.position).english);
        this.clipboard.setPrimaryClip(data);
        Toast.makeText(this.activity.getApplicationContext(), "英文内容已复制", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
