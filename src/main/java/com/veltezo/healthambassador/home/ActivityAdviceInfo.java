/*
 * Shows one submitted piece of advice: its text, its submission time and its attached pictures,
 * all read from a JSON string in the "data" extra. init parses that JSON, fills the text views and
 * hands the image names to PicAdapter. The adapter builds each picture URL and loads it into a
 * list row with Glide. Tapping a row's picture calls showPic, which opens a full-window popup with
 * the same picture that closes when the picture is tapped.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.MyWindowUtil;

import java.util.List;
import java.util.Map;

public class ActivityAdviceInfo extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.lv)
    ListView lv;
    Context mContext;
    List<String> picList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getApplication()).activities.add(this);
        setContentView(R.layout.activity_advice_info);
        mContext = this;
        // Binding must come before init, which writes to the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init(){
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        Map<String, Object> map = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
        String Suggestion = MapUtil.getString(map, "Suggestion");
        String SubmissionTime = MapUtil.getString(map, "SubmissionTime");
        // Gson's untyped map turns the JSON array under "Images" into a List, taken here as image
        // names.
        picList = (List<String>) map.get("Images");
        tvAdvice.setText(Suggestion);
        tvTime.setText(SubmissionTime);
        lv.setAdapter(new PicAdapter());
    }

    class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A recycled row reuses the Holder kept in its tag, so the view lookup happens only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pic1, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            // For example, a stored name "a1" becomes PICURL + "a1.bmp".
            String path = URLManager.getInstance(mContext).PICURL + picList.get(position) + ".bmp";
            Glide.with(mContext).load(path).apply(
                    new RequestOptions().placeholder(R.drawable.logo)).into(holder.im);
            // A new listener is set on every getView and replaces the one from the row's previous
            // position, so a recycled row opens its current picture.
            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPic(path);
                }
            });
            return convertView;
        }

        class Holder {
            @BindView(R.id.im)
            ImageView im;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 弹窗显示图片
     * @param picPath
     */
    void showPic(String picPath){
        PopupWindow pop = new PopupWindow(mContext);
        // The popup takes the full width and height reported by MyWindowUtil.
        pop.setWidth(MyWindowUtil.getWidth(mContext));
        pop.setHeight(MyWindowUtil.getHeight(mContext));
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_pic2, null);
        ImageView im = (ImageView) itemView.findViewById(R.id.im);
        Glide.with(mContext).load(picPath).apply(
                new RequestOptions().placeholder(R.drawable.logo)).into(im);
        pop.setContentView(itemView);
        // 0x66000000 is black with partial alpha, which dims the screen behind the picture.
        pop.setBackgroundDrawable(new ColorDrawable(0x66000000));
        pop.setOutsideTouchable(false);
        // A focusable popup receives key input, so the back key dismisses it before it can close
        // the activity.
        pop.setFocusable(true);
        // Anchored just below the back image with no offset.
        pop.showAsDropDown(imBack,0,0);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
