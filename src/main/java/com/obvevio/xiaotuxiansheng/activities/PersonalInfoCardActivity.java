/*
 * Declares the card-package screen's entries for viewing cards and vouchers, the member card and
 * coupons, and the two count labels. onCreate only inflates the layout. findby binds four entries
 * and the two counters, and tiaozhuan attaches click listeners to them, so findby has to run
 * before tiaozhuan.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalInfoCardActivity extends BaseFragmentActivity {
    private LinearLayout card_chakanka;      //  查看卡
    private LinearLayout card_huiyuanka;     //  会员卡
    private LinearLayout card_chakanquan;    //  查看券
    private LinearLayout card_youhuiquan;    //   优惠券
    private TextView card_kashuliang;        //   卡数量
    private TextView card_quanshuliang;      //  券数量
    /**
     * findby does not assign this field.
     */
    private ImageView card_fanhui ;          //   返回键

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_kabaoyemian);
    }

    /**
     * Dereferences card_chakanka, card_huiyuanka and card_youhuiquan, which stay null until findby
     * has assigned them.
     */
    private void tiaozhuan() {
        //事件监听器
        card_chakanka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent names no target component or action.
                Intent intent = new Intent();
                startActivity(intent);

            }
        });
        //会员卡事件监听器
        card_huiyuanka.setOnClickListener(new View.OnClickListener() {
            // The member-card and coupon listeners have empty bodies, so tapping them does
            // nothing.
            @Override
            public void onClick(View v) {
            }
        });
        //优惠券监听器
        card_youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //优惠券监听器
        card_youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * Only looks views up and sets no text; the two count labels are left as the layout defines
     * them.
     */
    private void findby() {
        //初始化
        card_chakanka=findViewById(R.id.lin_card_chakanka);
        card_huiyuanka=findViewById(R.id.lin_card_huiyuanka);
        card_chakanquan=findViewById(R.id.lin_card_chakanquan);
        card_youhuiquan=findViewById(R.id.lin_card_youhuiquan);
        card_kashuliang=findViewById(R.id.tv_card_kashuliang);
        card_quanshuliang=findViewById(R.id.tv_card_quanshuliang);
    }
}
