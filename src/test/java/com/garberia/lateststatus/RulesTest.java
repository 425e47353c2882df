package com.garberia.lateststatus;

import static com.garberia.lateststatus.StatusActivityTest.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garberia.lateststatus.database.DbHelper;
import com.garberia.lateststatus.utils.DialogAsync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aFavouriteMatchesByStatusAndCategoryAndIsRemovedByRowId() {
        DbHelper db = db();
        long first = db.insertIntoFavouriteStatus("5", "A", "7");
        db.insertIntoFavouriteStatus("1", "B", "8");
        db.insertIntoFavouriteStatus("1", "C", "9");

        assertEquals(1, db.getFavouriteStatus("1", "8").getCount());
        assertEquals(0, db.getFavouriteStatus("8", "1").getCount());
        assertEquals(1, db.getFavouriteStatusByCategoryId("9").getCount());

        db.deleteFavouriteStatus("1", "9");
        assertEquals(1, db.getFavouriteStatus("1", "8").getCount());
        // The one-argument delete takes the row id (1), not status_id "1".
        db.deleteFavouriteStatus(String.valueOf(first));
        assertEquals(0, db.getFavouriteStatus("5", "7").getCount());
        assertEquals(1, db.getAllFavouriteStatus().getCount());
    }

    @Test
    public void dialogAsyncClosesOnlyOnceEveryShowIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAsync dialog = DialogAsync.getInstance(activity);
        dialog.show();
        DialogAsync.getInstance(activity).show();
        assertTrue(dialog.isShowing());

        DialogAsync.getInstance(activity).dismiss();
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertNull(DialogAsync.dialogAsync);
    }

    @Test
    public void dialogAsyncIsBuiltAgainWhenItsActivityWasDestroyedBeforeTheLastDismiss() {
        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        DialogAsync stale = DialogAsync.getInstance(gone.get());
        stale.show();
        gone.pause().stop().destroy();
        DialogAsync.getInstance(gone.get()).dismiss();

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAsync dialog = DialogAsync.getInstance(next);
        assertNotSame(stale, dialog);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }
}
