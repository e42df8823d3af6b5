/*
 * Feeds a list of Sentence objects to a RecyclerView, one inflated row per sentence. createHolder
 * builds a holder that finds the row's views, and bindSentence fills them and sends clicks on the
 * row or on its tts image to one listener. The list is used as given, so its size and order decide
 * the rows.
 */
package com.ralrerel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SentenceAdapter extends RecyclerView.Adapter {

  private List<Sentence> sentences;

    public SentenceAdapter(List<Sentence> sentences) {
        this.sentences = sentences;
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindSentence((SentenceViewHolder) holder, position);
    }

    /**
     * Stays null until set; while it is null, clicks on rows are ignored.
     */
    private OnItemClickListener listener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The row carries the note as its tag and the tts image carries the date, so the listener can
     * tell the two apart by the view it gets and read that view's tag. The position passed on is
     * the one captured at bind time.
     */
    public void bindSentence(SentenceViewHolder holder, final int position) {
        holder.itemLayout.setTag(sentences.get(position).note);
        holder.ttsButton.setTag(sentences.get(position).date);
        holder.englishText.setText(sentences.get(position).english);
        // The second line of the Chinese text view shows the tts value.
        holder.chineseText.setText(sentences.get(position).chinese + "\n" + sentences.get(position).tts);
        holder.itemLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(listener != null)
                        listener.onItemClick(view, position);
                }
            });

        holder.ttsButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(listener != null)
                        listener.onItemClick(view, position);
                }
            });
    }

    public SentenceViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ralrerel_item, parent, false);
        return new SentenceViewHolder(itemView);
    }

    public static class SentenceViewHolder extends RecyclerView.ViewHolder {

        public TextView englishText;
        public TextView chineseText;
        public LinearLayout itemLayout;
        public ImageView ttsButton;

        public SentenceViewHolder(View view) {
            super(view);
            englishText = (TextView) view.findViewById(R.id.tv_date);
            chineseText = (TextView) view.findViewById(R.id.tv_content);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_sentence);
            ttsButton = (ImageView) view.findViewById(R.id.iv_tts);
        }
    }
}
