/*
 * Shows the about page layout and turns on the inherited title bar label with the about-us title.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.view.View;

import com.obvevio.xiaotuxiansheng.R;

public class AboutMeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		title_bar_name.setVisibility(View.VISIBLE);
		title_bar_name.setText("关于我们");
	}

}
