/*
 * Builds a confirm dialog entirely in code. The Builder collects an optional title, an optional
 * message and up to two button labels with listeners, and create() lays them out in a padded
 * vertical LinearLayout with the buttons sharing one horizontal row. Each button either passes the
 * dialog and its DialogInterface button constant to its listener, or dismisses the dialog when it
 * has no listener. A listener that wants the dialog closed must therefore dismiss it itself.
 */
package com.norteren.kxl.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog with a title, a message and two buttons, built in code by its Builder.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Each setter stores its value and returns the builder for chaining. Nothing is built until
	 * create(), so a later call to a setter overwrites an earlier one, and changes made after
	 * create() do not reach that dialog.
	 */
	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** Builds the dialog; a button without a listener just closes it. */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Called before setContentView, because Android requires window features to be
			// requested before any content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 16 dp converted to pixels for the screen density, so a density of 2.0 gives 32 px.
			// It is used as the outer padding and as the message's top and bottom padding.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
					context.getResources().getDisplayMetrics());

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad);
			// A null title or message leaves its view out entirely rather than adding an empty
			// line.
			if (title != null) {
				TextView titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				titleView.setGravity(Gravity.CENTER);
				root.addView(titleView);
			}
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setGravity(Gravity.CENTER);
				messageView.setPadding(0, pad, 0, pad);
				root.addView(messageView);
			}

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// The positive button is added first, so it sits left of the negative one. A null
			// label leaves that button out, and with both labels null the row stays empty.
			if (positiveText != null) {
				buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
			}
			if (negativeText != null) {
				buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
			}
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private Button button(final CustomDialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			// A width of 0 with weight 1 makes the buttons share the row equally: two buttons get
			// half each, and a single button gets all of it.
			button.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}
	}
}
