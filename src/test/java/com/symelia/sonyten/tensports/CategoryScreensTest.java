/*
 * Checks CategoryActivity, SubCategoryActivity and EventsActivity against StandInServer's data:
 * the lists shown, search narrowing by text typed into the search box, the intent a tap sends, the
 * category kept after a list change, and the error layout with its retry button. The helpers build
 * each screen from the intent the previous screen started, and waitUntil lets the network loads
 * finish before rows are read. Every test calls installFromStore before its first screen.
 */
package com.symelia.sonyten.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelia.sonyten.tensports.activities.CategoryActivity;
import com.symelia.sonyten.tensports.activities.EventsActivity;
import com.symelia.sonyten.tensports.activities.SubCategoryActivity;
import com.symelia.sonyten.tensports.activities.VideoPlayerActivity;
import com.symelia.sonyten.tensports.model.CategoryList;
import com.symelia.sonyten.tensports.model.servers.Headers;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.auth.AppConfig;
import utils.SettingsStore;

/** The category, sub-category and events screens against the stand-in server's data. */
public class CategoryScreensTest extends AppTestBase {

    /**
     * The tests read the saved details under these keys and expect each opened screen's intent to
     * carry them, so they must match the keys the app uses.
     */
    private static final String KEY1 = "standin-category-key-one", KEY2 = "standin-category-key-two";

    /** The names of the rows the screen's list shows. */
    private static List<String> rows(Activity screen, int nameId) {
        ListView list = screen.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // The adapter is checked again every round; with none set, the result is an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, and its name is read from the given
            // text view id.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static boolean listShown(Activity screen) {
        return screen.findViewById(R.id.layout_listView).getVisibility() == View.VISIBLE
                && ((ListView) screen.findViewById(R.id.list)).getAdapter() != null;
    }

    /** Types the query into the search box, then taps the first row left; returns what it opens. */
    private static Intent searchAndTap(Activity screen, String query) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.editText_channle_list)).setText(query);
        ListView list = screen.findViewById(R.id.list);
        // Taps whatever row is first after filtering, so the query decides the choice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return nextStarted(screen);
    }

    /** The category screen with its list and the app details loaded. */
    private CategoryActivity categories() throws InterruptedException {
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Waits until the list is shown and the app details can be read under KEY1 and KEY2; a
        // false result fails the test.
        assertTrue(waitUntil(() -> listShown(screen) && SettingsStore.getAppDetails(KEY1, KEY2) != null));
        return screen;
    }

    private static String categoryId(Intent intent) {
        // The chosen category travels as Gson JSON in the "categoryObject" extra.
        return new Gson().fromJson(intent.getStringExtra("categoryObject"), CategoryList.class).getCategoryId();
    }

    @Test
    public void categoriesShowSearchNarrowsAndAChoiceOpensItsScreen() throws Exception {
        startServer(null);
        installFromStore();
        CategoryActivity screen = categories();
        assertEquals(List.of("Cricket", "Football"), rows(screen, R.id.textView_category_name));

        ((EditText) screen.findViewById(R.id.editText_channle_list)).setText("foot");
        // Matching ignores case: "foot" keeps "Football".
        assertEquals(List.of("Football"), rows(screen, R.id.textView_category_name));

        // searchAndTap replaces the query, so "crick" leaves Cricket first and the tap opens its
        // sub-categories.
        Intent next = searchAndTap(screen, "crick");
        assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", categoryId(next));
        assertEquals(KEY1, next.getStringExtra("authKey1"));
        assertEquals(KEY2, next.getStringExtra("authKey2"));
    }

    @Test
    public void subCategoriesShowSearchNarrowsAndAChoiceOpensItsEvents() throws Exception {
        startServer(null);
        installFromStore();
        // Opens the sub-category screen from the intent that Cricket's tap produced.
        Intent open = searchAndTap(categories(), "crick");
        SubCategoryActivity screen = Robolectric.buildActivity(SubCategoryActivity.class, open).setup().get();
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Cricket Live", "Cricket Replays"), rows(screen, R.id.textView_category_name));

        Intent next = searchAndTap(screen, "replay");
        assertEquals(EventsActivity.class.getName(), next.getComponent().getClassName());
        // Only "Cricket Replays" matches "replay", and its id is c12.
        assertEquals("c12", categoryId(next));
        assertEquals(KEY1, next.getStringExtra("authKey1"));
        assertEquals(KEY2, next.getStringExtra("authKey2"));
    }

    @Test
    public void eventsShowAfterTheAddressCheckAndAChoicePlaysWithItsHeaders() throws Exception {
        startServer(null);
        installFromStore();
        // Football has no sub-category step: its tap opens the events screen directly.
        Intent open = searchAndTap(categories(), "foot");
        assertEquals(EventsActivity.class.getName(), open.getComponent().getClassName());
        EventsActivity screen = Robolectric.buildActivity(EventsActivity.class, open).setup().get();
        assertTrue(waitUntil(() -> listShown(screen)));
        // By the time the list shows, the address check has stored the loopback address under
        // "address".
        assertEquals("127.0.0.1", AppConfig.prefs.getString("address", ""));
        assertEquals(List.of("Football Channel 1", "Football Channel 2"), rows(screen, R.id.textView_event_name));

        Intent next = searchAndTap(screen, "channel 2");
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The stream URL points at the running server's port, so it is compared with that port
        // rather than a fixed one.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/media/fc2.mp3", next.getStringExtra("urlStreaming"));
        assertTrue(next.getBooleanExtra("isHeader", false));
        List<Headers> headers = new Gson().fromJson(next.getStringExtra("headersList"),
                new TypeToken<List<Headers>>() { }.getType());
        // The second header carries the row's own value; the first header is not checked.
        assertEquals("X-Stand-In", headers.get(1).getName());
        assertEquals("fc2", headers.get(1).getValue());
    }

    /** The category list changes while a searched-for choice is open: the open screen keeps that choice. */
    @Test
    @SuppressWarnings("unchecked")
    public void aChangeAfterASearchPostsTheChosenCategory() throws Exception {
        startServer(null);
        installFromStore();
        CategoryActivity categories = categories();
        EventsActivity screen = Robolectric.buildActivity(EventsActivity.class, searchAndTap(categories, "foot")).setup().get();
        assertTrue(waitUntil(() -> listShown(screen)));

        // The server restarts with the first category renamed, and CategoryActivity must notice
        // the changed data while the events screen stays open.
        server.stop(0);
        startServer(tree -> ((List<Map<String, Object>>) node(tree, "rtdb", "category-list-demo").get("categories"))
                .get(0).put("categoryName", "Cricket Classics"));
        assertTrue(waitUntil(() -> rows(categories, R.id.textView_category_name).contains("Cricket Classics")));
        // The events screen still holds Football's id c2, not c1, the id of the row at position 0
        // in the unfiltered list.
        assertEquals("c2", screen.category.getCategoryId());
    }

    /** The IP-lookup URL answers 404 (an error without a message): its text shows with the retry button. */
    @Test
    public void ipLookupErrorOnTheEventsScreenShowsItsMessage() throws Exception {
        // Edits the app details that the category screen saves, so the events screen uses the
        // changed IP-lookup address.
        startServer(tree -> node(tree, "rtdb", "app-details-demo", "app_details").put("checkIpAddressApiUrl", "{server}/no-ip"));
        installFromStore();
        EventsActivity screen = Robolectric.buildActivity(EventsActivity.class, searchAndTap(categories(), "foot")).setup().get();
        assertTrue(waitUntil(() -> screen.findViewById(R.id.retry).getVisibility() == View.VISIBLE));
        // Compares against R.string.something_went_wrong, the text shown when the error has no
        // message of its own.
        assertEquals(screen.getString(R.string.something_went_wrong),
                ((TextView) screen.findViewById(R.id.notification_text)).getText().toString());
    }

    /** With no server the error shows with the retry button; retry loads the list. */
    @Test
    public void failedLoadShowsErrorAndRetryLoadsTheList() throws Exception {
        // No startServer call yet, so the first load fails to connect.
        installFromStore();
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View retry = screen.findViewById(R.id.retry);
        assertTrue(waitUntil(() -> retry.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) screen.findViewById(R.id.notification_text)).getText().length() > 0);
        // The list layout is gone while the error shows.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_listView).getVisibility());

        // Starting the server on the same port before the tap lets the retried load succeed.
        startServer(null);
        retry.performClick();
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Cricket", "Football"), rows(screen, R.id.textView_category_name));
    }
}
