/*
 * Payment-method screen: it registers itself in the application's activity list, inflates its
 * layout and binds views with ButterKnife. When one of three checkboxes is tapped, it opens
 * Activity_Order_Summit with an integer "type" extra that tells which checkbox was chosen.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;

public class Activity_To_Pay extends Activity {
  @BindView(R.id.ll)
  LinearLayout ll;
  Context mContext;
  @BindView(R.id.alipay)
  ImageView alipay;
  @BindView(R.id.cb_alipay)
  CheckBox cbAlipay;
  @BindView(R.id.weichat)
  ImageView weichat;
  @BindView(R.id.cb_wechat)
  CheckBox cbWechat;
  @BindView(R.id.cb_card)
  CheckBox cbCard;
  @BindView(R.id.pop_layout)
  LinearLayout popLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    App app = (App) getApplication();
    // Adds this instance to the activities list held by the App application object, shared across
    // screens.
    app.activities.add(this);

    setContentView(R.layout.activity_to_pay);
    // Must follow setContentView, because binding looks up views in the inflated layout.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.cb_alipay, R.id.cb_wechat, R.id.cb_card})
  public void onViewClicked(View view) {
    // Each checkbox maps to a fixed type: cb_alipay gives 1, cb_wechat gives 2 and cb_card gives
    // 3. Any other id matches no case and does nothing.
    switch (view.getId()) {
      case R.id.cb_alipay:
        startActivity(new Intent(this,Activity_Order_Summit.class).putExtra("type",1));
        break;
      case R.id.cb_wechat:
        startActivity(new Intent(this,Activity_Order_Summit.class).putExtra("type",2));
        break;
      case R.id.cb_card:
        startActivity(new Intent(this,Activity_Order_Summit.class).putExtra("type",3));
        break;
    }
  }
}
