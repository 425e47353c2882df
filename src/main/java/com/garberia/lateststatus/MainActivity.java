package com.garberia.lateststatus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.lateststatus.APIs.APIClient;
import com.garberia.lateststatus.APIs.APIInterface;
import com.garberia.lateststatus.adapters.CategoryAdapter;
import com.garberia.lateststatus.adapters.MoreAppsAdapter;
import com.garberia.lateststatus.models.AppsModel;
import com.garberia.lateststatus.models.CategoryModel;
import com.garberia.lateststatus.utils.Constants;
import com.garberia.lateststatus.utils.DialogAsync;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher screen: the categories from the server as a grid, the favourites button and the
 * list of more apps. Each list the server sends is stored, and shown again when a request fails.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    Activity activity;
    TextView tvActionTitle;
    Button btnFavourite;
    RecyclerView rvCategory;
    RecyclerView rvMoreApps;
    APIInterface apiInterface;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        init();
    }

    void init() {
        activity = this;

        MobileAds.initialize(activity, getString(R.string.app_id));
        adView = findViewById(R.id.adViewCategory);
        adView.loadAd(new AdRequest.Builder().build());

        tvActionTitle = findViewById(R.id.tvActionTitle);
        tvActionTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/PatrickHand-Regular.ttf"));
        btnFavourite = findViewById(R.id.btnFavourite);
        btnFavourite.setOnClickListener(this);

        rvCategory = findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new GridLayoutManager(activity, 2));
        rvMoreApps = findViewById(R.id.rvMoreApps);
        rvMoreApps.setLayoutManager(new LinearLayoutManager(activity));

        apiInterface = APIClient.getClient().create(APIInterface.class);
        getCategories();
        getApps();
    }

    void getCategories() {
        DialogAsync.getInstance(activity).show();
        apiInterface.doGetStatus().enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                DialogAsync.getInstance(activity).dismiss();
                setCategories(response.body());
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                DialogAsync.getInstance(activity).dismiss();
                setCategories(null);
            }
        });
    }

    void getApps() {
        DialogAsync.getInstance(activity).show();
        apiInterface.doGetApps().enqueue(new Callback<AppsModel>() {
            @Override
            public void onResponse(Call<AppsModel> call, Response<AppsModel> response) {
                DialogAsync.getInstance(activity).dismiss();
                setApps(response.body());
            }

            @Override
            public void onFailure(Call<AppsModel> call, Throwable t) {
                DialogAsync.getInstance(activity).dismiss();
                setApps(null);
            }
        });
    }

    /**
     * Shows the categories the server sent and stores them; with none (a failed request), shows
     * the stored ones.
     */
    void setCategories(CategoryModel categoryModel) {
        if (categoryModel != null) {
            saveData(Constants.FILE_CATEGORY, categoryModel);
        } else {
            categoryModel = (CategoryModel) readData(Constants.FILE_CATEGORY, CategoryModel.class);
        }
        if (categoryModel == null || categoryModel.getCategory() == null) {
            Toast.makeText(activity, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            return;
        }
        // Two cards a row; CategoryAdapter adds a 10 pixel margin on each side of a card.
        int width = getResources().getDisplayMetrics().widthPixels / 2 - 20;
        final CategoryAdapter categoryAdapter = new CategoryAdapter(activity, categoryModel.getCategory(), width, width);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(activity, StatusActivity.class);
                intent.putExtra("category", new Gson().toJson(categoryAdapter.getItemPositon(position)));
                startActivity(intent);
            }
        });
        rvCategory.setAdapter(categoryAdapter);
    }

    /**
     * Shows the apps the server sent and stores them; with none, shows the stored ones.
     */
    void setApps(AppsModel appsModel) {
        if (appsModel != null) {
            saveData(Constants.FILE_APPS, appsModel);
        } else {
            appsModel = (AppsModel) readData(Constants.FILE_APPS, AppsModel.class);
        }
        if (appsModel == null || appsModel.getApps() == null) {
            Toast.makeText(activity, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            return;
        }
        final MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(activity, appsModel.getApps());
        moreAppsAdapter.setOnItemClickListener(new MoreAppsAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                OpenApp(moreAppsAdapter.getItem(position).getLink());
            }
        });
        rvMoreApps.setAdapter(moreAppsAdapter);
    }

    /**
     * Stores a server answer as JSON in the app's file named by Constants.
     */
    void saveData(String fileName, Object model) {
        try {
            Writer writer = new OutputStreamWriter(openFileOutput(fileName, MODE_PRIVATE), "UTF-8");
            new Gson().toJson(model, writer);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads what saveData stored, or null when nothing was stored.
     */
    Object readData(String fileName, Class<?> type) {
        try {
            Reader reader = new InputStreamReader(openFileInput(fileName), "UTF-8");
            Object model = new Gson().fromJson(reader, type);
            reader.close();
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFavourite:
                startActivity(new Intent(activity, FavouriteStatusActivity.class));
                break;
        }
    }

    /**
     * Any failure to open the link, such as no app handling it or a null link, becomes a toast
     * rather than a crash.
     */
    public void OpenApp(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
