/*
 * Lists other apps as cards, each showing a name, a description and a thumbnail loaded with Glide
 * from the bean's thumb value. Taps on a card reach the MyClickListener set through
 * setOnItemClickListener with the adapter position. The listener can then call getItem to get the
 * matching AppsBean.
 */
package com.garberia.lateststatus.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garberia.lateststatus.R;
import com.garberia.lateststatus.models.AppsModel;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder> {
    private MyClickListener myClickListener;
    private ArrayList<AppsModel.AppsBean> appsList;
    private Activity activity;


    public MoreAppsAdapter(Activity mActivity, ArrayList<AppsModel.AppsBean> appsList) {
        this.appsList = appsList;
        this.activity = mActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_more_apps, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // The bean at this position supplies all three values shown on the card.
        AppsModel.AppsBean appsModel = appsList.get(position);

        String app_name = appsModel.getName();
        String app_desc = appsModel.getDesc();

        holder.tvAppName.setText(app_name);
        holder.tvAppDesc.setText(app_desc);

        // The font is read from assets on each bind, once for each of the two text views.
        holder.tvAppName.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/PatrickHand-Regular.ttf"));
        holder.tvAppDesc.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/PatrickHand-Regular.ttf"));

        // Glide ties the load to the activity's lifecycle, crops the image to fill the icon and
        // fades it in; a recycled holder's earlier request on that view is replaced by this one.
        Glide.with(activity)
                .load(appsModel.getThumb())
                .centerCrop()
                .crossFade()
                .into(holder.ivAppIcon);

    }

    @Override
    public int getItemCount() {
        // appsList must not be null here, because its size is read directly.
        return appsList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvAppName, tvAppDesc;
        ImageView ivAppIcon;
        CardView parent;
        View view;

        public MyViewHolder(View view) {
            super(view);

            parent = view.findViewById(R.id.parent);
            tvAppName = view.findViewById(R.id.tvAppName);
            tvAppDesc = view.findViewById(R.id.tvAppDesc);
            ivAppIcon = view.findViewById(R.id.appIcon);
            // Only the card root forwards clicks; the listener must be set before the first tap,
            // since onClick calls it without a check.
            parent.setOnClickListener(this);

        }

        @Override

        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);
        }

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public AppsModel.AppsBean getItem(int position) {
        return appsList.get(position);
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }


}
