/*
 * Shows the activity_search_address layout and nothing else; it keeps no state and registers no
 * listeners or result handling.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obvevio.xiaotuxiansheng.R;

public class SearchAddressActivity extends AppCompatActivity {


    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_search_address );
    }
}
