/*
 * Covers searching. TrendSearchActivity, opened from the main menu, loads trending videos and a
 * keyword list. As the user types it filters the keywords and swaps which RecyclerView is shown.
 * The search action or a keyword tap starts SearchVideoActivity with a SearchModel that carries
 * the keyword. The results tests build SearchVideoActivity directly through openResults and check
 * its results, the ad rows, its own suggestion filter, and the empty and refusal messages.
 * Expected filter counts are computed from the keywords array of the bundled data.json, so they
 * follow that file rather than a fixed number.
 */
package com.valrono.status.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrono.status.R;
import com.valrono.status.TestSupport;
import com.valrono.status.category.MainActivity;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.search.model.SearchResponse;
import com.valrono.status.videodetails.VideoDetailsActivity;

import java.io.InputStreamReader;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SearchTest extends TestSupport {

    /**
     * The screen counts as ready only when trending holds five entries and the keyword adapter
     * exists; both must hold before a test touches either list.
     */
    private TrendSearchActivity openTrendSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.main_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendSearchActivity.class.getName(), intent.getComponent().getClassName());
        TrendSearchActivity search = Robolectric.buildActivity(TrendSearchActivity.class, intent).setup().get();
        // Both conditions are checked in a single poll because they can become true at different
        // times.
        waitUntil("trending and the keywords", () -> search.mTrendModelsList.size() == 5 && search.mSearchAdapter != null);
        return search;
    }

    /**
     * openResults skips the trending screen. It passes a SearchModel with only its title set as
     * search_data, the same extra a keyword tap produces.
     */
    private SearchVideoActivity openResults(String keyword) {
        SearchResponse.SearchModel model = new SearchResponse.SearchModel();
        model.setTTitle(keyword);
        return Robolectric.buildActivity(SearchVideoActivity.class, new Intent().putExtra("search_data", model)).setup().get();
    }

    /**
     * Confirms that the intent targets the results screen and reads back the keyword it carries.
     */
    private static String keywordOf(Intent intent) {
        assertEquals(SearchVideoActivity.class.getName(), intent.getComponent().getClassName());
        return ((SearchResponse.SearchModel) intent.getSerializableExtra("search_data")).getTTitle();
    }

    @Test
    public void typingFiltersTheKeywordsAndSwapsTheLists() {
        TrendSearchActivity search = openTrendSearch();
        // Video 21 first pins the order of trending as received.
        assertEquals(21, search.mTrendModelsList.get(0).getVId());
        EditText keyword = search.findViewById(R.id.aSearch_edtSearchKeyword);
        // "RA" is typed in upper case while the expected count lowercases each keyword, so the
        // filter must be a case-insensitive substring match.
        keyword.setText("RA");
        int expected = 0;
        for (JsonElement word : mServerKeywords()) {
            expected += word.getAsString().toLowerCase(Locale.ROOT).contains("ra") ? 1 : 0;
        }
        assertEquals(expected, search.mSearchModelsList.size());
        for (SearchResponse.SearchModel model : search.mSearchModelsList) {
            assertTrue(model.getTTitle().toLowerCase(Locale.ROOT).contains("ra"));
        }
        // Any text shows the keyword list and hides trending; clearing the text at the end turns
        // both back.
        assertEquals(View.VISIBLE, search.findViewById(R.id.aSearch_rvSearchList).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.aSearch_rvTrendList).getVisibility());

        // Tapping the first filtered keyword opens results for exactly that keyword's title.
        tapRow(search.findViewById(R.id.aSearch_rvSearchList), 0);
        assertEquals(search.mSearchModelsList.get(0).getTTitle(), keywordOf(shadowOf(search).getNextStartedActivity()));

        keyword.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.aSearch_rvTrendList).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.aSearch_rvSearchList).getVisibility());
    }

    /**
     * Reads the keywords array from data.json on the test class path, the same list the filter
     * count is checked against.
     */
    private Iterable<JsonElement> mServerKeywords() {
        return new JsonParser().parse(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("stubserver/data.json"))).getAsJsonObject().getAsJsonArray("keywords");
    }

    @Test
    public void theSearchActionOpensTypedTextButNotABlankAndTrendingOpensDetails() {
        TrendSearchActivity search = openTrendSearch();
        EditText keyword = search.findViewById(R.id.aSearch_edtSearchKeyword);
        // Input of only spaces starts nothing. " holi " is passed on trimmed to "holi".
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        keyword.setText(" holi ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("holi", keywordOf(shadowOf(search).getNextStartedActivity()));

        // Clearing the text brings trending back so its row 1 can be tapped, which opens details
        // for video 3.
        keyword.setText("");
        tapRow(search.findViewById(R.id.aSearch_rvTrendList), 1);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVId());
    }

    @Test
    public void offlineTrendingSaysSo() {
        // The no-internet toast is already shown when setup returns, so no wait is needed.
        setOnline(false);
        Robolectric.buildActivity(TrendSearchActivity.class).setup();
        assertEquals(mApp.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsHoldTheKeywordWithABannerEveryFourthRowAndOpenDetails() {
        // "Status" yields 48 results. Row 3, the fourth row, is an ad row: its card is visible and
        // adMobView holds an AdView.
        SearchVideoActivity results = openResults("Status");
        waitUntil("the results", () -> results.mSearchVideosList.size() == 48);
        RecyclerView list = results.findViewById(R.id.aSearch_rvVideoList);
        waitUntil("row 3", () -> list.findViewHolderForAdapterPosition(3) != null);
        View fourth = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.ad_card_view).getVisibility());
        assertTrue(((ViewGroup) fourth.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);
        // One holder of the ad view type is bound to 3 and then to 7, both ad positions. adMobView
        // must still hold a single child, so rebinding a recycled holder does not stack banners.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(3));
        list.getAdapter().bindViewHolder(recycled, 3);
        list.getAdapter().bindViewHolder(recycled, 7);
        assertEquals(1, ((ViewGroup) recycled.itemView.findViewById(R.id.adMobView)).getChildCount());

        EditText keyword = results.findViewById(R.id.aSearch_edtSearchKeyword);
        // The upper-case "HOLI" gives three results whose titles start with "Holi ". Tapping row 1
        // then opens item 1 of mSearchVideosList, so the row positions here match list indices.
        keyword.setText("HOLI");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the new results", () -> results.mSearchVideosList.size() == 3);
        for (VideoResponse.VideoModel video : results.mSearchVideosList) {
            assertTrue(video.getVTitle().startsWith("Holi "));
        }
        tapRow(list, 1);
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(results.mSearchVideosList.get(1).getVId(), ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVId());
    }

    @Test
    public void typingFiltersTheSuggestions() {
        // The results screen keeps its own keyword filter. The test first waits for the adapter
        // and the results, so the typing filters a loaded list: "holi" leaves the single
        // suggestion "Holi" and shows the suggestion list.
        SearchVideoActivity results = openResults("Rain");
        waitUntil("the suggestions", () -> results.mSearchAdapter != null && results.mSearchVideosList.size() > 0);
        ((EditText) results.findViewById(R.id.aSearch_edtSearchKeyword)).setText("holi");
        assertEquals(1, results.mSearchModelsList.size());
        assertEquals("Holi", results.mSearchModelsList.get(0).getTTitle());
        assertEquals(View.VISIBLE, results.findViewById(R.id.aSearch_rvSearchList).getVisibility());
    }

    @Test
    public void noResultOrARefusalSaysSo() {
        // "zzz" matches nothing and ends in a "No data found" toast.
        openResults("zzz");
        waitUntil("the empty toast", () -> "No data found".equals(ShadowToast.getTextOfLatestToast()));

        // With failWith set, the given message reaches the results screen as snackbar text.
        mServer.failWith = "Search is down";
        SearchVideoActivity refused = openResults("Rain");
        waitUntil("the refusal", () -> "Search is down".equals(snackbarText(refused)));
    }
}
