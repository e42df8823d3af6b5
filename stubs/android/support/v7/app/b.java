package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog under its shrunken name: the framework
 * AlertDialog, built by b.a with only the builder calls the app makes.
 */
public class b extends AlertDialog {

	b(Context context) {
		super(context);
	}

	public static class a {
		private final Context context;
		private final b dialog;

		public a(Context context) {
			this.context = context;
			this.dialog = new b(context);
		}

		/** The message. */
		public a b(int messageId) {
			dialog.setMessage(context.getText(messageId));
			return this;
		}

		/** The title. */
		public a a(int titleId) {
			dialog.setTitle(titleId);
			return this;
		}

		/** The positive button. */
		public a a(int textId, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, context.getText(textId), listener);
			return this;
		}

		/** The negative button. */
		public a b(int textId, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, context.getText(textId), listener);
			return this;
		}

		public a a(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		/** The content view. */
		public a b(View view) {
			dialog.setView(view);
			return this;
		}

		/** Creates the dialog. */
		public b b() {
			return dialog;
		}
	}
}
