/*
 * Lists the user's favourite statuses with copy, share and remove actions on each row. Rows come
 * from the StatusBean list handed in by FavouriteStatusActivity, and the adapter casts its
 * Activity to that class to load ads and to reload favourites after a removal. At bind time each
 * row's position is stored as a view tag, and the button listeners read it back, so each action
 * works on the bean that row currently shows. Removal asks for confirmation, deletes the row
 * through DbHelper, has the activity reload favourites, then refreshes the adapter.
 */
package com.garberia.lateststatus.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.lateststatus.FavouriteStatusActivity;
import com.garberia.lateststatus.R;
import com.garberia.lateststatus.database.DbHelper;
import com.garberia.lateststatus.models.CategoryModel;
import com.garberia.lateststatus.utils.Utility;

import java.util.ArrayList;

public class FavouriteStatusAdapter extends RecyclerView.Adapter<FavouriteStatusAdapter.ViewHolder> {

    private Activity activity;
    private MyClickListener myClickListener;
    private ArrayList<CategoryModel.CategoryBean.StatusBean> mDataList;

    /**
     * Database helper created once per adapter and used only by the remove-favourite dialog.
     */
    DbHelper db;

    public FavouriteStatusAdapter(Activity activity, ArrayList<CategoryModel.CategoryBean.StatusBean> mData) {
        this.mDataList = mData;
        this.activity = activity;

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

            // Copy and share listeners are attached once per holder, not per bind, so they read
            // the position from the tag instead of capturing it.
            ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag(R.id.pos);
                    String status = mDataList.get(pos).getStatus();

                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    String app_link = "\n\nhttps://play.google.com/store/apps/details?id=com.garberia.lateststatus";
                    // The clip, labelled status, holds the status text followed by two line breaks
                    // and the app_link text.
                    ClipData clip = ClipData.newPlainText("status", status+app_link);
                    clipboard.setPrimaryClip(clip);

                    // Confirms the copy, then asks the activity to load an ad; this cast throws
                    // ClassCastException if the adapter is hosted by any other Activity.
                    Utility.toast(activity, "Status Copied");
                    ((FavouriteStatusActivity) activity).loadAd();
                }
            });

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FavouriteStatusActivity) activity).loadAd();
                    int pos = (int) v.getTag(R.id.pos);
                    String status = mDataList.get(pos).getStatus();
                    // Sends the same text as the copy action as a plain-text ACTION_SEND intent.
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
        final CategoryModel.CategoryBean.StatusBean
                mData = mDataList.get(position);

        // Shows a 1-based index; for example, position 0 is labelled 1.
        holder.tvIndex.setText(String.valueOf(position + 1) + ".");

        holder.tvName.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/PatrickHand-Regular.ttf"));
        holder.tvName.setText(Utility.filterNullEmptyValue(mData.getStatus()));

        // Tags are rewritten on every bind because holders are recycled; a holder reused for
        // position 7 gets tag 7, and its buttons then act on bean 7.
        holder.ivShare.setTag(R.id.pos, position);
        holder.ivCopy.setTag(R.id.pos, position);
        holder.ivLike.setTag(R.id.pos, position);


        // A show_hide value of show, in any letter case, marks a liked row; null or any other
        // value is rewritten to hide on the bean and gets the plain icon.
        if(!Utility.isNull(mData.getShow_hide()) && mData.getShow_hide().equalsIgnoreCase("show")){
            // mutate gives this view its own drawable state, so changes to it do not spread to
            // other views using the same resource.
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.like_active).mutate());
        }else{
            mData.setShow_hide("hide");
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.like).mutate());
        }


        // This listener is created anew on every bind and replaces the previous one on the
        // recycled holder.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = (int) view.getTag(R.id.pos);
                // The id is captured as final before the dialog opens, so the confirm button
                // deletes the row that was tapped.
                final int id = mDataList.get(pos).getStatus_id();

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Set the alert title
                    builder.setTitle(activity.getString(R.string.alert_remove_status));
                    // Set the alert message
                    builder.setMessage(activity.getString(R.string.alert_remove_favourite));
                    // Set Positive Click Button
                    builder.setPositiveButton(activity.getString(R.string.alert_remove_favourite_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            db.OpenDataBase();
                            db.getReadableDatabase();
                            // getFavouriteStatus put each favourite's row id in status_id, so
                            // this removes that one row, whatever its category.
                            db.deleteFavouriteStatus(String.valueOf(id));

                            ((FavouriteStatusActivity) activity).getFavouriteStatus();
                            // Rebinds every row after the activity's reload, which also renumbers
                            // the indexes and position tags.
                            notifyDataSetChanged();

                            Utility.toast(activity, "Status removed from favourite");
                            ((FavouriteStatusActivity) activity).loadAd();

                        }
                    });
                    // Set Negative Click Button
                    builder.setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    // Any failure while building or showing the dialog is printed and otherwise
                    // ignored, leaving the list unchanged.
                    e.printStackTrace();
                }


            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDataList !=null ?  mDataList.size() : 0;
    }

    public ArrayList<CategoryModel.CategoryBean.StatusBean> getItemData(int position) {
        return mDataList;
    }

    public CategoryModel.CategoryBean.StatusBean getItemPositon(int position) {
        // Returns the bean at this position; a position outside the list throws, as ArrayList.get
        // does.
        return mDataList.get(position);
    }

}
