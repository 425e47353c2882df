package com.garberia.lateststatus;

import static com.garberia.lateststatus.StatusActivityTest.LINK;
import static com.garberia.lateststatus.StatusActivityTest.assertSentAsPlainText;
import static com.garberia.lateststatus.StatusActivityTest.clipboard;
import static com.garberia.lateststatus.StatusActivityTest.db;
import static com.garberia.lateststatus.StatusActivityTest.row;
import static com.garberia.lateststatus.StatusActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteStatusActivityTest {
    FavouriteStatusActivity activity;

    @Before
    public void start() {
        db().insertIntoFavouriteStatus("1", "From love", "7");
        db().insertIntoFavouriteStatus("1", "From life", "8");
        activity = Robolectric.buildActivity(FavouriteStatusActivity.class).setup().get();
    }

    @Test
    public void listsTheFavouritesOfEveryCategory() {
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvStatus)).getAdapter().getItemCount());
        assertEquals("From love", text(activity, 0, R.id.inf_status_tv_status));
        assertEquals("2.", text(activity, 1, R.id.inf_status_tv_index));
        assertEquals("From life", text(activity, 1, R.id.inf_status_tv_status));
    }

    @Test
    public void copyPutsTheStatusAndLinkOnTheClipboard() {
        row(activity, 1, R.id.inf_status_iv_copy).performClick();

        assertEquals("From life" + LINK, clipboard());
        assertEquals("Status Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStatusAndLinkAsPlainText() {
        row(activity, 0, R.id.inf_status_iv_share).performClick();

        assertSentAsPlainText(activity, "From love" + LINK);
    }

    @Test
    public void removeAsksThenDeletesThatRow() {
        row(activity, 0, R.id.inf_status_iv_like).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, db().getFavouriteStatus("1", "7").getCount());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, db().getFavouriteStatus("1", "7").getCount());
        assertEquals(1, db().getFavouriteStatus("1", "8").getCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvStatus)).getAdapter().getItemCount());
        assertEquals("Status removed from favourite", ShadowToast.getTextOfLatestToast());
    }
}
