/*
 * Shows the statuses of one category, which arrive as JSON in the launching intent, and marks
 * those already saved as favourites. init sets up the banner and interstitial ads, the action bar
 * and a random header image, then decodes the "category" extra with Gson into categoryBean. It
 * then calls getFavouriteStatus, which reads that category's favourite rows from the local
 * database into statusBeanDB and sets show_hide on matching entries of statusBean. The adapter is
 * only attached at the end of getFavouriteStatus, so the list appears after the flags are set.
 * Tapping any part of the action bar goes back.
 */
package com.garberia.lateststatus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.lateststatus.adapters.StatusAdapter;
import com.garberia.lateststatus.database.DbHelper;
import com.garberia.lateststatus.models.CategoryModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StatusActivity extends Activity implements StatusAdapter.MyClickListener, View.OnClickListener {
    String TAG = StatusActivity.class.getSimpleName();
    Activity activity;
    LinearLayout llActionBar;
    ImageView ivActionBar;
    TextView tvActionTitle;
    RecyclerView rvStatus;
    Intent intent;

    /**
     * Holds the statuses decoded from the intent's JSON, and getFavouriteStatus changes their
     * show_hide flags in place.
     */
    ArrayList<CategoryModel.CategoryBean.StatusBean> statusBean;
    /**
     * Holds this category's favourite rows read from the database, used only to match against
     * statusBean by text.
     */
    ArrayList<CategoryModel.CategoryBean.StatusBean> statusBeanDB;

    /**
     * Set in init from the JSON, and it has to be set before getFavouriteStatus, which reads its
     * category ID.
     */
    private CategoryModel.CategoryBean categoryBean;
    String category_name;
    private ImageView ivTopBg;

    private AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_status);
        init();
    }

    @Override
    public void onItemClick(int p, View v) {

    }

    void init() {
        activity = this;

        MobileAds.initialize(activity, getString(R.string.app_id));
        adView = findViewById(R.id.adViewCategory);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_category));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        llActionBar = findViewById(R.id.llActionBar);
        ivActionBar = findViewById(R.id.ivActionBack);
        tvActionTitle = findViewById(R.id.tvActionTitle);
        tvActionTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/PatrickHand-Regular.ttf"));

        llActionBar.setOnClickListener(this);
        ivActionBar.setOnClickListener(this);
        tvActionTitle.setOnClickListener(this);

        rvStatus = findViewById(R.id.rvStatus);
        rvStatus.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvStatus.setItemAnimator(new DefaultItemAnimator());

        intent = getIntent();

        // The caller has to put the category JSON under "category". If it is missing, fromJson
        // returns null and the getStatus call below throws a NullPointerException.
        String json = intent.getStringExtra("category");
        categoryBean = new Gson().fromJson(json, CategoryModel.CategoryBean.class);
        statusBean = categoryBean.getStatus();
        // This list has to exist before getFavouriteStatus appends rows to it.
        statusBeanDB = new ArrayList<>();
        category_name = categoryBean.getCategory_name();

        // Besides marking favourites, this call attaches the adapter, since init never sets one
        // itself.
        getFavouriteStatus();

        tvActionTitle.setText(category_name);

        ivTopBg = findViewById(R.id.ivTopBg);

        AssetManager assetManager = activity.getAssets();
        // n lies between 0 and 14, so with n = 3 the next line opens "img/top_bg3.jpg".
        int n = getRandomNum();
        try {
            InputStream ims = assetManager.open("img/top_bg" + n + ".jpg");
            // load image as Bitmap
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ivTopBg.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException ex) {
            // If that asset can't be opened, the header keeps whatever image the layout gives it.
            ex.printStackTrace();
        }

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_slide_bottom);
        rvStatus.setLayoutAnimation(animation);

    }

    public void loadAd() {
        // An interstitial that has not finished loading is skipped rather than waited for.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void getFavouriteStatus() {
        String id = "";
        String status_id = "";
        String status = "";
        String category_id = "";

        DbHelper db = new DbHelper(activity);
        db.OpenDataBase();
        // The integer category ID is passed as text, so 5 becomes "5".
        Cursor c = db.getFavouriteStatusByCategoryId(String.valueOf(categoryBean.getCategory_id()));
        // With a null or empty cursor no flags change, but the adapter is still built from the
        // unflagged list.
        if (c != null && c.moveToFirst()) {
            do {
                id = c.getString(0);
                status_id = c.getString(1);
                status = c.getString(2);
                category_id = c.getString(3);
                // Column 0 has to hold a number, or parseInt throws NumberFormatException.
                statusBeanDB.add(new CategoryModel.CategoryBean.StatusBean(Integer.parseInt(id), status, "show"));

            } while (c.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        if (c != null)
            c.close();
        db.CloseDataBase();

        // mark statuses that are stored as favourites
        if (statusBeanDB.size() > 0) {
            for (int i = 0; i < statusBeanDB.size(); i++) {
                String statusDB = statusBeanDB.get(i).getStatus();

                for (int j = 0; j < statusBean.size(); j++) {
                    String statusT = statusBean.get(j).getStatus();
                    // Statuses are matched by text with case ignored, not by ID. A stored "Good
                    // Night" flags a JSON "good night", and every entry with that text is flagged,
                    // while unmatched entries keep the show_hide value the JSON gave them.
                    if (statusDB.equalsIgnoreCase(statusT)) {
                        statusBean.get(j).setShow_hide("show");
                    }

                }

            }
        }
        // The adapter also gets the category ID, and because it is built after the loops above,
        // its first bind already sees the flags.
        rvStatus.setAdapter(new StatusAdapter(this, statusBean, categoryBean.getCategory_id()));
        ((StatusAdapter) rvStatus.getAdapter()).setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view ID match no case and do nothing.
        switch (v.getId()) {
            case R.id.llActionBar:
                onBackPressed();
                break;
            case R.id.ivActionBack:
                onBackPressed();
                break;
            case R.id.tvActionTitle:
                onBackPressed();
                break;
        }
    }

    public void OpenApp(String link) {
        try {
            // Any exception here, such as no app being able to view the link, shows the toast
            // below instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private int getRandomNum() {
        int min = 0;
        int max = 15;
        // The result runs from 0 to 14 because the random fraction stays below 1 before it is
        // truncated, so 15 is never returned.
        return (int) (Math.random() * (max - min));
    }
}
