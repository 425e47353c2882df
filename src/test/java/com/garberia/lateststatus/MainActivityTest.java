package com.garberia.lateststatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garberia.lateststatus.APIs.APIClient;
import com.garberia.lateststatus.utils.DialogAsync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String LOVE = "{\"category_id\":7,\"category_name\":\"Love\",\"status\":[{\"status_id\":1,\"status\":\"First\"}]}";
    static final String CATEGORIES = "{\"category\":[" + LOVE + ",{\"category_id\":8,\"category_name\":\"Life\",\"status\":[]}]}";
    static final String APPS = "{\"apps\":[{\"name\":\"Quotes\",\"desc\":\"Daily quotes\",\"thumb\":\"/thumbs/app1.png\",\"link\":\"https://example.com/quotes\"}]}";

    MockWebServer server = new MockWebServer();
    boolean offline;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (offline) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                if (request.getPath().equals("/latest_status/select_status.php")) return new MockResponse().setBody(CATEGORIES);
                if (request.getPath().equals("/apps/api/apps.php")) return new MockResponse().setBody(APPS);
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        APIClient.BASE_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts the launcher screen and waits until both answers are in. */
    MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        return activity;
    }

    /** Runs the main looper until DialogAsync is dismissed for both requests, for 10 s at most. */
    static void waitForAnswers() throws InterruptedException {
        for (int i = 0; i < 1000 && DialogAsync.dialogAsync != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static RecyclerView list(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCategoriesAndATapOpensOne() throws Exception {
        MainActivity activity = start();
        RecyclerView categories = list(activity, R.id.rvCategory);
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Life", text(categories, 1, R.id.inf_category_tv_category_name));

        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inf_category_ll_parent).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LOVE, started.getStringExtra("category"));
    }

    @Test
    public void favouritesButtonOpensTheFavourites() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.btnFavourite).performClick();

        assertEquals(FavouriteStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheAppsAndATapOpensTheLink() throws Exception {
        MainActivity activity = start();
        RecyclerView apps = list(activity, R.id.rvMoreApps);
        assertEquals("Quotes", text(apps, 0, R.id.tvAppName));
        assertEquals("Daily quotes", text(apps, 0, R.id.tvAppDesc));

        apps.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/quotes", started.getDataString());

        activity.OpenApp(null);
        assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestShowsTheStoredListOrSaysSo() throws Exception {
        offline = true;
        MainActivity activity = start();
        assertNull(list(activity, R.id.rvCategory).getAdapter());
        assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());

        offline = false;
        start();
        offline = true;
        activity = start();
        assertEquals("Love", text(list(activity, R.id.rvCategory), 0, R.id.inf_category_tv_category_name));
        assertEquals("Quotes", text(list(activity, R.id.rvMoreApps), 0, R.id.tvAppName));
    }

    @Test
    public void progressDialogIsGoneOnceBothAnswersAreIn() throws Exception {
        start();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(DialogAsync.dialogAsync);
    }
}
