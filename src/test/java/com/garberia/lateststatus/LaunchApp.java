package com.garberia.lateststatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garberia.lateststatus.adapters.CategoryAdapter;
import com.garberia.lateststatus.adapters.MoreAppsAdapter;
import com.garberia.lateststatus.models.AppsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its launcher does, under Robolectric, against the server at APIClient's base
 * URL, and prints what the main screen shows. The normal test run leaves it out; see the README:
 * java stubs/StatusServer.java & mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        MainActivityTest.waitForAnswers();

        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        RecyclerView categories = activity.findViewById(R.id.rvCategory);
        if (categories.getAdapter() != null) {
            System.out.println("Categories:");
            CategoryAdapter categoryAdapter = (CategoryAdapter) categories.getAdapter();
            for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
                System.out.println("  " + categoryAdapter.getItemPositon(i).getCategory_name()
                        + " (" + categoryAdapter.getItemPositon(i).getStatus().size() + " statuses)");
            }
        }
        RecyclerView apps = activity.findViewById(R.id.rvMoreApps);
        if (apps.getAdapter() != null) {
            System.out.println("More apps:");
            MoreAppsAdapter moreAppsAdapter = (MoreAppsAdapter) apps.getAdapter();
            for (int i = 0; i < moreAppsAdapter.getItemCount(); i++) {
                AppsModel.AppsBean app = moreAppsAdapter.getItem(i);
                System.out.println("  " + app.getName() + ": " + app.getDesc() + " -> " + app.getLink());
            }
        }
    }
}
