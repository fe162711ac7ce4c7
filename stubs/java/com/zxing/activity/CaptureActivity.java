/*
 * Stand-in for com.zxing.activity.CaptureActivity, the barcode scanner (scanning needs a camera,
 * and no registry here serves the library): a plain screen built in code where the code is typed.
 * OK returns it with RESULT_OK in the extra "result", as the callers read it; back returns
 * RESULT_CANCELED.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	private EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("扫一扫");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		codeInput = new EditText(this);
		codeInput.setHint("请输入条码");
		codeInput.setSingleLine(true);
		codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
		root.addView(codeInput);

		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike a camera scan, any typed text is returned, even an empty one.
				String text = codeInput.getText().toString().trim();
				setResult(RESULT_OK, new Intent().putExtra("result", text));
				finish();
			}
		});
		root.addView(ok);
		setContentView(root);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
