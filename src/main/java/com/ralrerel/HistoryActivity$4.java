package com.ralrerel;

import android.app.Dialog;
import android.view.View;

/**
 * Passes the selected sentence's note to the activity, then closes the dialog. position must still
 * index sentences.
 */
class HistoryActivity$4
        implements View.OnClickListener
{
    final HistoryActivity activity;
    final int position;
    final Dialog dialog;

    HistoryActivity$4(HistoryActivity activity, int position, Dialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        HistoryActivity.access$500(this.activity, ((Sentence)this.activity.sentences.get(this.position)).note);
        this.dialog.dismiss();
    }
}
