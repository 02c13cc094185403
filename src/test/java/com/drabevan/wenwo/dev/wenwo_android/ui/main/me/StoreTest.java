/*
 * Exercises the points store end to end. A product is listed, its detail screen opened and the
 * purchase confirmed in a dialog. Then the gifticon screen, the saved coupon image, the store's
 * point label and the points history are checked. buy is the shared path and leaves the caller on
 * the detail screen, from which the next started activity or the latest dialog shows whether the
 * order went through. Point checks read text on live screens, so each one waits for the
 * server-driven update instead of asserting at once.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point.GifticonActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point.PointActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point.ProductDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point.StoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points store, a product bought with points, its gifticon and the points history. */
public class StoreTest extends MeTest {

    /**
     * Searches only the row views the RecyclerView has laid out, not its adapter. It returns null
     * for an item not yet bound or scrolled off, so callers poll it with waitUntil.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /** Opens the store, taps the product and confirms buying it on its detail screen. */
    static ProductDetailActivity buy(StoreActivity store, String title) {
        RecyclerView products = store.findViewById(R.id.recyclerView);
        waitUntil("products listed", () -> row(products, title) != null);
        // Tapping the image of the matched row opens the detail, which is then built from the
        // intent the store recorded.
        row(products, title).findViewById(R.id.image).performClick();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, started(store)).setup().get();
        waitUntil("product shown", () -> text(detail, R.id.answer_title).equals(title));
        detail.findViewById(R.id.arrow_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return detail;
    }

    @Test
    public void productBoughtWithPointsShowsGifticonAndLowersPoints() {
        signIn("buyer@test.example");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ProductDetailActivity detail = buy(store, "Coffee coupon");

        Intent gifticon = started(detail);
        GifticonActivity coupon = Robolectric.buildActivity(GifticonActivity.class, gifticon).setup().get();
        waitUntil("coupon shown", () -> text(coupon, R.id.usable).equals(coupon.getString(R.string.usable_coupon)));
        waitUntil("coupon image loaded", () -> ((ImageView) coupon.findViewById(R.id.image)).getDrawable() != null);
        // Write permission is granted before tapping save, so the coupon image can be written
        // under the public pictures directory.
        shadowOf(coupon.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        coupon.findViewById(R.id.save_layout).performClick();
        // Only the first file listed in Pictures/Wenwo is checked, and it must be non-empty.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wenwo").listFiles()[0].length() > 0);
        // The store screen opened before the purchase is expected to refresh its point label by
        // itself. A label of 700 after one coffee coupon means the coupon cost 300 points, the
        // value the history row shows.
        waitUntil("store points lowered", () -> text(store, R.id.tv_point).equals("700"));

        PointActivity points = Robolectric.buildActivity(PointActivity.class).setup().get();
        RecyclerView history = points.findViewById(R.id.recyclerView);
        waitUntil("order listed", () -> row(history, "Coffee coupon Hot") != null);
        assertEquals("300", ((TextView) row(history, "Coffee coupon Hot").findViewById(R.id.point)).getText().toString());
    }

    @Test
    public void storePointsFollowEveryOrder() {
        signIn("twice@test.example");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        buy(store, "Coffee coupon");
        waitUntil("store points lowered", () -> text(store, R.id.tv_point).equals("700"));
        buy(store, "Coffee coupon");
        // Each coffee coupon takes 300 points, so the second order drops the label from 700 to
        // 400; the label must follow every order, not only the first.
        waitUntil("store points lowered again", () -> text(store, R.id.tv_point).equals("400"));
    }

    @Test
    public void productCostingMoreThanThePointsIsNotOrdered() {
        signIn("short@test.example");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ProductDetailActivity detail = buy(store, "T-money card");
        // The refusal appears as a dialog on the detail screen carrying the not-enough-points
        // message.
        waitUntil("refused", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(detail.getString(R.string.dialog_buy_gifticon_no_point)));
        assertNull(shadowOf(detail).getNextStartedActivity());
        // The balance stays at 1000, the same total that a 300-point coffee order lowers to 700 in
        // the other tests.
        assertEquals(1000, myInfo().getPoint());
    }
}
