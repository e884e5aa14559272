/*
 * Shows product maps in reused item_shop cells. getView keeps a Holder in each inflated cell's
 * tag, so the cell's ids are looked up only once. Each call rewrites the texts, hides the llGoods
 * and tvDelete1 parts, starts a Glide picture load and replaces the llOne tap listener.
 */
package com.veltezo.healthambassador.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.veltezo.healthambassador.R;

import java.util.List;
import java.util.Map;

/**
 * 推荐商品: the product grid under an order's details (Activity_Order_Info, "productList").
 * Each cell shows p_name, min_price, p_spec and p_pic1 (a path on the shop host) in the same
 * item_shop cell as the shop tab; tapping it opens the product (Activity_Goods_Info, "p_id").
 */
public class GoodsAdapter extends BaseAdapter {

    /**
     * Prefix for p_pic1 picture paths: the loaded address is this prefix followed by the path.
     */
    static final String SHOP_HOST = "http://shop.example:8080/";

    /**
     * Stored as given by the constructor; a null list counts as empty in getCount.
     */
    List<Map<String, Object>> list;
    Context mContext;

    public GoodsAdapter(List<Map<String, Object>> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list view does not call getView or getItem for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop, parent, false);
            // A new cell gets its Holder stored as its tag, which the else branch reads back when
            // the cell is reused.
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Map<String, Object> map = list.get(position);
        holder.tvTitle.setText(MapUtil.getString(map, "p_name"));
        // min_price is shown as its plain string, with no currency sign added.
        holder.tvMoney.setText(MapUtil.getString(map, "min_price"));
        holder.tvSpec.setText(MapUtil.getString(map, "p_spec"));
        // The quantity controls of the shared cell belong to the cart; a recommendation has none.
        holder.llGoods.setVisibility(View.GONE);
        holder.tvDelete1.setVisibility(View.GONE);
        // The placeholder shows while loading, and this request replaces a reused cell's old
        // picture.
        Glide.with(mContext)
                .load(SHOP_HOST + MapUtil.getString(map, "p_pic1"))
                .apply(new RequestOptions().placeholder(R.drawable.no_image1))
                .into(holder.imPic);
        // The listener is set on every bind, so a recycled cell opens its current product and not
        // the one it showed before.
        holder.llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Activity_Goods_Info.class);
                intent.putExtra("p_id", MapUtil.getInt(map, "p_id"));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class Holder {
        View llOne;
        ImageView imPic;
        TextView tvTitle;
        TextView tvSpec;
        TextView tvMoney;
        View llGoods;
        View tvDelete1;

        /**
         * Looks up the seven cell views once, when the cell is inflated.
         */
        Holder(View view) {
            llOne = view.findViewById(R.id.ll_one);
            imPic = (ImageView) view.findViewById(R.id.im_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSpec = (TextView) view.findViewById(R.id.tv_spec);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            llGoods = view.findViewById(R.id.ll_goods);
            tvDelete1 = view.findViewById(R.id.tv_delete1);
        }
    }
}
