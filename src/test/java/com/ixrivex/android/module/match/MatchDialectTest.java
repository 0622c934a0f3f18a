/*
 * Signs in, opens SearchDialectActivity, waits for five recommended dialects from the server,
 * types a keyword, and checks that the single matching row is returned as the activity's result.
 */
package com.ixrivex.android.module.match;

import static com.ixrivex.android.module.match.MatchVoiceCardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.module.match.activity.SearchDialectActivity;
import com.ixrivex.awoo.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

/** Choosing a dialect by keyword from the server's list. */
public class MatchDialectTest extends AppTestBase {

    @Test
    public void keywordFiltersServerDialectsAndTheChosenOneIsReturned() {
        newAccount("5553001", "pw", "Sam");
        signIn("5553001", "pw");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        SearchDialectActivity activity = Robolectric.buildActivity(SearchDialectActivity.class).setup().get();
        RecyclerView recommend = activity.findViewById(R.id.rv_recommend);
        // Exactly five recommended entries must be in the adapter before the search starts.
        assertTrue(idleUntil(() -> recommend.getAdapter().getItemCount() == 5));
        // Also checks that the dialect colour configured for Cantonese maps to the audio_item_bg1
        // background.
        assertEquals(R.drawable.audio_item_bg1, app.session.TagStyler.getAudioBgRes(app.session.AppConfig.getInstance().getDialectColour("Cantonese")));

        ((EditText) activity.findViewById(R.id.et_search)).setText("Can");
        // After "Can" is typed, the search list must be shown with exactly one row, named
        // Cantonese.
        RecyclerView search = activity.findViewById(R.id.rv_search);
        assertTrue(idleUntil(() -> search.isShown() && search.getChildCount() == 1));
        assertEquals("Cantonese", ((TextView) search.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        tap(search.getChildAt(0));
        assertTrue(activity.isFinishing());
        // Tapping the row must finish the screen with RESULT_OK and put a parcelable DialectInfo
        // named Cantonese under the Dialect extra.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        DialectInfo chosen = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("Dialect");
        assertEquals("Cantonese", chosen.name);
    }
}
