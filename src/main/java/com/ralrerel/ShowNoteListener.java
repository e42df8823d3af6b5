/*
 * Hands the note of one history sentence to the activity's showNote method, then closes the dialog
 * the button belongs to.
 */
package com.ralrerel;

import android.app.Dialog;
import android.view.View;

class ShowNoteListener
        implements View.OnClickListener
{
    final HistoryActivity activity;
    final int position;
    final Dialog dialog;

    ShowNoteListener(HistoryActivity activity, int position, Dialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The note is fetched by position at click time.
        this.activity.showNote(this.activity.sentences.get(this.position).note);
        this.dialog.dismiss();
    }
}
