package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's RecyclerView under its shrunken names: a ListView that
 * shows every item its adapter (a) counts, creates and binds, so a long list scrolls.
 */
public class RecyclerView extends ListView {

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(final a adapter) {
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.a();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				x holder = adapter.a(parent, 0);
				adapter.a(holder, position);
				return holder.itemView;
			}
		});
	}

	/** The adapter: item count, view holder creation, binding. */
	public static abstract class a {
		public abstract int a();

		public abstract x a(ViewGroup parent, int viewType);

		public abstract void a(x holder, int position);
	}

	/** The view holder. */
	public static abstract class x {
		public final View itemView;

		public x(View itemView) {
			this.itemView = itemView;
		}
	}
}
