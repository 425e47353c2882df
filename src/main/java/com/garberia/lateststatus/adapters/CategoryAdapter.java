/*
 * Shows status categories as square cards in a RecyclerView, one card per CategoryBean in the list
 * given to the constructor. Each bind sizes the card from the given width, applies a font from
 * assets and sets the category name. A tap on a card goes through the ViewHolder to the
 * MyClickListener set with setOnItemClickListener. The listener receives the adapter position and
 * can fetch the bean with getItemPositon.
 */
package com.garberia.lateststatus.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.lateststatus.R;
import com.garberia.lateststatus.models.CategoryModel;
import com.garberia.lateststatus.utils.Utility;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Activity activity;
    private MyClickListener myClickListener;
    private ArrayList<CategoryModel.CategoryBean> mDataList;
    /**
     * Pixel sizes passed by the caller; width sets both sides of each card in onBindViewHolder.
     */
    private int width, height;

    public CategoryAdapter(Activity activity, ArrayList<CategoryModel.CategoryBean> mData, int height, int width) {
        this.mDataList = mData;
        this.activity = activity;
        this.width = width;
        this.height = height;

    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvAddress, tvPropertyNo;
        public CardView llParentView;
        public LinearLayout llSubParentView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.inf_category_tv_category_name);
            llParentView = itemView.findViewById(R.id.inf_category_ll_parent);
            llSubParentView = itemView.findViewById(R.id.inf_category_ll_sub_parent);


            // Only the card itself is clickable, and the click is forwarded with the holder's
            // current adapter position.
            llParentView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // myClickListener must be set before a card is tapped, since it is called here without
            // a check.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryModel.CategoryBean
                mData = mDataList.get(position);

        // Width is used for both dimensions, so every card is square; for example, width 300 gives
        // a 300 by 300 card with a 10-pixel margin on each side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        params.setMargins(10, 10, 10, 10);
        holder.llParentView.setLayoutParams(params);

        holder.tvName.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/PatrickHand-Regular.ttf"));
        holder.tvName.setText(Utility.filterNullEmptyValue(mData.getCategory_name()));

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return mDataList !=null ? mDataList.size() :0;
    }

    public ArrayList<CategoryModel.CategoryBean> getItemData(int position) {
        return mDataList;
    }

    public CategoryModel.CategoryBean getItemPositon(int position) {
        return mDataList.get(position);
    }

}
