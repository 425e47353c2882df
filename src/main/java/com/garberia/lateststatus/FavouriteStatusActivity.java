/*
 * Shows every status saved as a favourite in a full-screen list, with a banner ad, an interstitial
 * ad and a random header image. onCreate hides the title bar, sets the layout and calls init. init
 * sets up the ads and the action bar, then fills the shared statusBean list from the local
 * database through getFavouriteStatus, and only then hands that list to a FavouriteStatusAdapter.
 * Tapping any part of the action bar goes back, and the public OpenApp and loadAd open a link or
 * show the interstitial once it is ready.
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

import com.garberia.lateststatus.adapters.FavouriteStatusAdapter;
import com.garberia.lateststatus.database.DbHelper;
import com.garberia.lateststatus.models.CategoryModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FavouriteStatusActivity extends Activity implements FavouriteStatusAdapter.MyClickListener
        , View.OnClickListener {
    String TAG = FavouriteStatusActivity.class.getSimpleName();
    Activity activity;
    LinearLayout llActionBar;
    ImageView ivActionBar;
    TextView tvActionTitle;
    RecyclerView rvStatus;
    Intent intent;
    String category_name;
    private ImageView ivTopBg;
    /**
     * Backing list for the adapter, refilled in place by getFavouriteStatus, which needs it to be
     * non-null before it runs.
     */
    ArrayList<CategoryModel.CategoryBean.StatusBean> statusBean;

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
        setContentView(R.layout.activity_status_favourite);
        init();
    }

    @Override
    public void onItemClick(int p, View v) {

    }

    void init() {
        activity = this;

        // The ads library is initialized here, before either ad below makes its first request.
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

        // All three views of the action bar share this activity's onClick.
        llActionBar.setOnClickListener(this);
        ivActionBar.setOnClickListener(this);
        tvActionTitle.setOnClickListener(this);

        rvStatus = findViewById(R.id.rvStatus);
        rvStatus.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvStatus.setItemAnimator(new DefaultItemAnimator());

        intent = getIntent();

        intent.getStringExtra("category");
        // This list has to exist before getFavouriteStatus runs, because that method starts by
        // clearing it.
        statusBean = new ArrayList<>();
        category_name = "Favourite Status";

        // The list is filled before the adapter is built below, so the first layout already holds
        // every row.
        getFavouriteStatus();

        rvStatus.setAdapter(new FavouriteStatusAdapter(this, statusBean));
        ((FavouriteStatusAdapter) rvStatus.getAdapter()).setOnItemClickListener(this);

        tvActionTitle.setText(category_name);

        ivTopBg = findViewById(R.id.ivTopBg);

        AssetManager assetManager = activity.getAssets();
        // n lies between 0 and 14, so with n = 7 the next line opens "img/top_bg7.jpg".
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

        // The layout animation plays on the list's children as they are first laid out.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_slide_bottom);
        rvStatus.setLayoutAnimation(animation);

    }

    public void loadAd() {
        // An interstitial that has not finished loading is skipped rather than waited for, so this
        // call may show nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void getFavouriteStatus() {

        // Clearing first means a second call replaces the rows instead of appending them again.
        statusBean.clear();
        String id = "";
        String status_id = "";
        String status = "";
        String category_id = "";

        DbHelper db = new DbHelper(activity);
        db.OpenDataBase();
        Cursor c = db.getAllFavouriteStatus();
        // A null or empty cursor skips the loop and leaves the list empty.
        if (c != null && c.moveToFirst()) {
            do {
                id = c.getString(0);
                status_id = c.getString(1);
                status = c.getString(2);
                category_id = c.getString(3);
                // Column 0 has to hold a number, or parseInt throws NumberFormatException. For
                // example, a row with "12" in column 0 and "Hello" in column 2 becomes
                // StatusBean(12, "Hello", "show").
                statusBean.add(new CategoryModel.CategoryBean.StatusBean(Integer.parseInt(id), status, "show"));

            } while (c.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        if (c != null)
            c.close();
        db.CloseDataBase();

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
            // If no app can handle the link, or the link is null, the exception lands in the catch
            // below and a toast is shown instead.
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
        // Math.random() returns a value from 0 up to but not including 1, so times 15 and
        // truncated the result runs from 0 to 14. For example, 0.999 becomes 14.985, which
        // truncates to 14, so 15 is never returned.
        return (int) (Math.random() * (max - min));
    }
}
