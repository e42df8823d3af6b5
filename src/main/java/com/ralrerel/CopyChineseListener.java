/*
 * Copies only the Chinese text of one history sentence to the clipboard as a plain-text clip
 * labelled "chs", then shows a toast and closes the dialog.
 */
package com.ralrerel;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyChineseListener
        implements View.OnClickListener
{
    final HistoryActivity activity;
    final int position;
    final ClipboardManager clipboard;
    final Dialog dialog;

    CopyChineseListener(HistoryActivity activity, int position, ClipboardManager clipboard, Dialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.clipboard = clipboard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The lookup by position happens at click time, so the clip holds whatever entry the list
        // has at that index then.
        ClipData data = ClipData.newPlainText("chs", this.activity.sentences.get(this.position).chinese);
        this.clipboard.setPrimaryClip(data);
        Toast.makeText(this.activity.getApplicationContext(), "中文内容已复制", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
