/*
 * Lists the statuses of one category with copy, share and like actions, hosted by StatusActivity,
 * which the adapter casts to so it can load ads. At bind time each row's position is kept as a
 * view tag, so recycled holders act on the bean they currently show. The like button flips the
 * bean's show_hide flag and icon. It then checks the favourites table by status id and the
 * adapter's category id, deleting a match or inserting a new row. The category id given to the
 * constructor is therefore part of every favourite key this adapter reads or writes.
 */
package com.garberia.lateststatus.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.lateststatus.R;
import com.garberia.lateststatus.StatusActivity;
import com.garberia.lateststatus.database.DbHelper;
import com.garberia.lateststatus.models.CategoryModel;
import com.garberia.lateststatus.utils.Utility;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {

    private Activity activity;
    private MyClickListener myClickListener;
    private ArrayList<CategoryModel.CategoryBean.StatusBean> mDataList;
    /**
     * Category of every status in this list, paired with the status id as the key in the
     * favourites table.
     */
    private int categoryId;

    DbHelper db;

    public StatusAdapter(Activity activity, ArrayList<CategoryModel.CategoryBean.StatusBean> mData , int category_id) {
        this.mDataList = mData;
        this.activity = activity;
        this.categoryId = category_id;

        db = new DbHelper(activity);

    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvIndex;
        public CardView llParentView;
        public ImageView ivCopy, ivShare, ivLike;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.inf_status_tv_status);
            tvIndex = itemView.findViewById(R.id.inf_status_tv_index);
            ivCopy = itemView.findViewById(R.id.inf_status_iv_copy);
            ivShare = itemView.findViewById(R.id.inf_status_iv_share);
            ivLike = itemView.findViewById(R.id.inf_status_iv_like);
            llParentView = itemView.findViewById(R.id.inf_category_ll_parent);

            llParentView.setOnClickListener(this);

            // Attached once per holder, so the bean is looked up from the tag on each tap rather
            // than captured.
            ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag(R.id.pos);
                    String status = mDataList.get(pos).getStatus();

                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    String app_link = "\n\nhttps://play.google.com/store/apps/details?id=com.garberia.lateststatus";
                    // Copies the status plus two line breaks and the app_link text, then confirms
                    // with a toast and asks for an ad.
                    ClipData clip = ClipData.newPlainText("status", status+app_link);
                    clipboard.setPrimaryClip(clip);
                    Utility.toast(activity, "Status Copied");
                    ((StatusActivity) activity).loadAd();
                }
            });

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StatusActivity) activity).loadAd();

                    int pos = (int) v.getTag(R.id.pos);
                    String status = mDataList.get(pos).getStatus();
                    // The ad load is requested before the share intent starts; the shared text
                    // matches the copied text.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, status+"\n\nhttps://play.google.com/store/apps/details?id=com.garberia.lateststatus");
                    sendIntent.setType("text/plain");
                    activity.startActivity(sendIntent);

                }
            });

        }


        @Override
        public void onClick(View v) {
            // Called without a null check, so a listener must be registered before a card is
            // tapped.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CategoryModel.CategoryBean.StatusBean
                mData = mDataList.get(position);

        // 1-based index; for example, position 4 shows 5.
        holder.tvIndex.setText(String.valueOf(position + 1) + ".");

        holder.tvName.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/PatrickHand-Regular.ttf"));
        holder.tvName.setText(Utility.filterNullEmptyValue(mData.getStatus()));
        // Position tags are rewritten on every bind because holders are recycled between rows.
        holder.ivShare.setTag(R.id.pos, position);
        holder.ivCopy.setTag(R.id.pos, position);
        holder.ivLike.setTag(R.id.pos, position);
        holder.ivLike.setTag(R.id.hide_show, "showGray");


        // Only show, in any letter case, counts as liked; null or other values are stored back as
        // hide, so the first tap on such a row always marks it liked.
        if(!Utility.isNull(mData.getShow_hide()) && mData.getShow_hide().equalsIgnoreCase("show")){
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.like_active).mutate());
        }else{
            mData.setShow_hide("hide");
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.like).mutate());
        }

        // A new listener is made on every bind; it updates holder.ivLike directly, which is the
        // view that was tapped.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = (int) view.getTag(R.id.pos);

                // The in-memory flag and icon flip first; whether the table gains or loses a row
                // is decided separately by the query below.
                if(!Utility.isNull(mDataList.get(pos).getShow_hide()) && mDataList.get(pos).getShow_hide().equalsIgnoreCase("show")){
                    mDataList.get(pos).setShow_hide("hide");
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.like).mutate());
                }else{
                    mDataList.get(pos).setShow_hide("show");
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.like_active).mutate());

                }



               String status = mDataList.get(pos).getStatus();
                int status_id = mDataList.get(pos).getStatus_id();

                db.OpenDataBase();
                db.getReadableDatabase();
                // Looks for an existing favourite with this status id and category id; the row
                // count decides whether the tap removes or adds.
                Cursor cursor = db.getFavouriteStatus(String.valueOf(status_id), String.valueOf(categoryId));

                int count = cursor.getCount();

                // For example, if status 12 in category 3 is already stored, count is 1 and the
                // pair is deleted; with no match, the status text is inserted under the same pair.
                if (count > 0){

                    Utility.toast(activity, "Status removed from favourite");
                    db.deleteFavouriteStatus(String.valueOf(status_id), String.valueOf(categoryId));

                }else{
                    Utility.toast(activity, "Status added to favourite");

                    db.insertIntoFavouriteStatus(String.valueOf(status_id), status, String.valueOf(categoryId));

                }

                // The cursor is closed once its rows have been read, then an ad load is requested.
                if(cursor != null){
                    if(cursor.moveToFirst()){
                        do {

                            String favouriteId = cursor.getString(0);
                            String favouriteStatusId = cursor.getString(1);
                            String favouriteStatus = cursor.getString(2);
                            String favouriteCategoryId = cursor.getString(3);


                        }while (cursor.moveToNext());

                    }
                    cursor.close();

                    ((StatusActivity) activity).loadAd();
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDataList !=null ? mDataList.size() : 0;
    }

    public ArrayList<CategoryModel.CategoryBean.StatusBean> getItemData(int position) {
        return mDataList;
    }

    public CategoryModel.CategoryBean.StatusBean getItemPositon(int position) {
        // Returns the bean at this position; out-of-range positions throw, as ArrayList.get does.
        return mDataList.get(position);
    }

}
