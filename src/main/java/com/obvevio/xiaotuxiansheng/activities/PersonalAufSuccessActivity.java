/*
 * Shows the static four_qianbao_tixianyemian layout on top of the base activity setup, with no
 * views bound and no listeners.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalAufSuccessActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_tixianyemian);
    }
}
