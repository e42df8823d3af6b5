/*
 * Copies one history sentence to the clipboard, English then Chinese on the next line, shows a
 * toast and closes the dialog holding the button.
 */
package com.ralrerel;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyAllListener
        implements View.OnClickListener
{
    final HistoryActivity activity;
    final int position;
    final ClipboardManager clipboard;
    final Dialog dialog;

    CopyAllListener(HistoryActivity activity, int position, ClipboardManager clipboard, Dialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.clipboard = clipboard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The sentence is read by index at click time, so a list changed since the dialog opened
        // yields the entry now at that position.
        ClipData data = ClipData.newPlainText("all", this.activity.sentences.get(this.position).english + "\n" + this.activity.sentences.get(this.position).chinese);
        this.clipboard.setPrimaryClip(data);
        Toast.makeText(this.activity.getApplicationContext(), "全部内容已复制", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
