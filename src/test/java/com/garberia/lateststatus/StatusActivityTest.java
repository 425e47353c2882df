package com.garberia.lateststatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.lateststatus.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {
    static final String LINK = "\n\nhttps://play.google.com/store/apps/details?id=com.garberia.lateststatus";
    static final String CATEGORY = "{\"category_id\":7,\"category_name\":\"Love\",\"status\":["
            + "{\"status_id\":1,\"status\":\"First\"},{\"status_id\":2,\"status\":\"Second\"}]}";

    static StatusActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class)
                .putExtra("category", CATEGORY);
        return Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
    }

    static DbHelper db() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        db.OpenDataBase();
        return db;
    }

    static View row(android.app.Activity activity, int position, int id) {
        RecyclerView rv = activity.findViewById(R.id.rvStatus);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String text(android.app.Activity activity, int position, int id) {
        return ((TextView) row(activity, position, id)).getText().toString();
    }

    static int heart(android.app.Activity activity, int position) {
        return shadowOf(((ImageView) row(activity, position, R.id.inf_status_iv_like)).getDrawable()).getCreatedFromResId();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static void assertSentAsPlainText(android.app.Activity activity, String text) {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showsTheCategoryNumberedWithItsFavouritesLiked() {
        db().insertIntoFavouriteStatus("2", "Second", "7");
        db().insertIntoFavouriteStatus("1", "First", "8");
        StatusActivity activity = start();

        assertEquals("Love", ((TextView) activity.findViewById(R.id.tvActionTitle)).getText().toString());
        assertEquals("1.", text(activity, 0, R.id.inf_status_tv_index));
        assertEquals("First", text(activity, 0, R.id.inf_status_tv_status));
        assertEquals("2.", text(activity, 1, R.id.inf_status_tv_index));
        assertEquals(R.mipmap.like, heart(activity, 0));
        assertEquals(R.mipmap.like_active, heart(activity, 1));
        // A status that came with no show_hide is rewritten to "hide" when it is shown.
        assertEquals("hide", activity.statusBean.get(0).getShow_hide());

        activity.findViewById(R.id.ivActionBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyPutsTheStatusAndLinkOnTheClipboard() {
        StatusActivity activity = start();
        row(activity, 1, R.id.inf_status_iv_copy).performClick();

        assertEquals("Second" + LINK, clipboard());
        assertEquals("Status Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStatusAndLinkAsPlainText() {
        StatusActivity activity = start();
        row(activity, 0, R.id.inf_status_iv_share).performClick();

        assertSentAsPlainText(activity, "First" + LINK);
    }

    @Test
    public void likeSavesTheFavouriteAndASecondTapRemovesIt() {
        StatusActivity activity = start();
        row(activity, 0, R.id.inf_status_iv_like).performClick();

        assertEquals(R.mipmap.like_active, heart(activity, 0));
        assertEquals(1, db().getFavouriteStatus("1", "7").getCount());
        assertEquals("Status added to favourite", ShadowToast.getTextOfLatestToast());

        row(activity, 0, R.id.inf_status_iv_like).performClick();

        assertEquals(R.mipmap.like, heart(activity, 0));
        assertEquals(0, db().getFavouriteStatus("1", "7").getCount());
        assertEquals("Status removed from favourite", ShadowToast.getTextOfLatestToast());
    }
}
