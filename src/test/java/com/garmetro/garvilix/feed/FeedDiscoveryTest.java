/*
 * Tests discovery's article flow against the test backend. The first test signs in, opens the
 * first tag's page through FeedTagTest's helpers, taps the first news card and launches the intent
 * that tap started. It then likes the article, checks that the reopened tag page counts the like
 * and one more read, and reopens the article twice with the same intent to see that the backend
 * kept the like and then its removal. The second test captures standard output during a car news
 * load to check that the printed requests carry a signature but not the key. Every detail screen
 * waits for its recommendations before the test moves on.
 */
package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.tag.DiscoveryTagDetailFragment;

import app.news.load.NewsService;
import app.news.model.NewsListResult;
import d.e.e.c.mvp.RequestCallbacks;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

/** Discovery's article page: a news card tapped on a tag's page opens it with the backend's article, and a like is kept, also on the article's card in its tag's news. */
@RunWith(RobolectricTestRunner.class)
public class FeedDiscoveryTest {
    /**
     * As a JUnit rule, this resource runs around each test, so each test begins with a signed-out
     * backend.
     */
    @Rule
    public final ExternalResource backend = AppBackend.startSignedOut();
    Context context = RuntimeEnvironment.getApplication();

    /** The page's recommendations answered, so no answer of this test reaches the next one. */
    static void recommended(DetailActivity detail) throws InterruptedException {
        // An answer still pending when the test ends could reach the next test's backend, so each
        // detail screen is held until its recommendation list has at least one item.
        AppBackend.await("no recommendations", () -> detail.recommendAdapter.getItemCount() > 0);
    }

    @Test
    public void aTappedNewsCardOpensItsArticleAndALikeOrItsTakingBackIsKept() throws Exception {
        // The backend starts signed out under the rule, so the test signs in before loading the
        // tag's page.
        FeedTagTest.signIn(context);
        DiscoveryTagDetailFragment page = FeedTagTest.firstTagsPage();

        // The card's read count is saved before the tap so that the later check can expect exactly
        // one more.
        String read = ((TextView) FeedTagTest.row(page.recyclerView, 0).findViewById(R.id.browse)).getText().toString();
        FeedTagTest.row(page.recyclerView, 0).performClick();
        // The tap only starts an activity, so the test takes that intent from the application's
        // shadow and opens the activity itself.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());

        // The same intent is reused below for the second and third openings, so all three screens
        // show the same article.
        DetailActivity detail = AppBackend.open(DetailActivity.class, opened).get();
        assertFalse(detail.isFinishing());
        // The title is filled in only when the backend answers, so the test waits for it before
        // checking the content.
        AppBackend.await("the article was not shown", () -> detail.titleView.getText().length() > 0);
        assertEquals("用车资讯 1", detail.titleView.getText().toString());
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("用车相关的第1条资讯"));
        // The article starts with zero likes, which the later counts of 1 and 0 rely on.
        assertEquals("0", detail.praiseCount.getText().toString());

        // A like changes the icon only after the backend answers, so the test waits for the
        // selected state before reading the count.
        detail.findViewById(R.id.rl_praise).performClick();
        AppBackend.await("the like was not answered", () -> detail.praiseIcon.isSelected());
        assertEquals("1", detail.praiseCount.getText().toString());
        recommended(detail);

        // the tag's page opened again counts the like and the read on the article's card
        DiscoveryTagDetailFragment pageAgain = FeedTagTest.firstTagsPage();
        assertEquals("赞 1", ((TextView) FeedTagTest.row(pageAgain.recyclerView, 0).findViewById(R.id.thumbs_up)).getText().toString());
        // The browse text reads as "阅读 N": "阅读 " is three characters, so substring(3) leaves the
        // number. For example, "阅读 12" becomes 12, and the card must now show "阅读 13".
        assertEquals("阅读 " + (Integer.parseInt(read.substring(3)) + 1),
                ((TextView) FeedTagTest.row(pageAgain.recyclerView, 0).findViewById(R.id.browse)).getText().toString());

        // The backend keeps it: the page opened again shows the article liked.
        DetailActivity again = AppBackend.open(DetailActivity.class, opened).get();
        // A new screen shows the article as liked only if the backend kept the like.
        AppBackend.await("the liked article was not shown", () -> again.praiseIcon.isSelected());
        assertEquals("1", again.praiseCount.getText().toString());
        recommended(again);

        // tapped again, the like is taken back, and the backend keeps that too
        again.findViewById(R.id.rl_praise).performClick();
        // The second tap takes the like back, and the count returns to "0".
        AppBackend.await("the unlike was not answered", () -> !again.praiseIcon.isSelected());
        assertEquals("0", again.praiseCount.getText().toString());
        // A third screen, opened after the unlike, shows whether the backend kept the removal.
        DetailActivity third = AppBackend.open(DetailActivity.class, opened).get();
        AppBackend.await("the article was not shown", () -> third.titleView.getText().length() > 0);
        assertFalse(third.praiseIcon.isSelected());
        recommended(third);
    }

    /** The car news load signs its requests with the secure key but sends only the signature, not the key. */
    @Test
    public void theCarNewsLoadSendsItsSignatureAndNotTheKeyItSignsWith() throws Exception {
        // The requests are checked through what is printed to standard output while the load runs,
        // so System.out is redirected into a buffer.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        AtomicReference<NewsListResult> loaded = new AtomicReference<>();
        try {
            // Only onSuccess records anything. If the load fails, nothing is set and the await
            // below fails.
            new NewsService().loadSubvCar(context, new RequestCallbacks.Callback<NewsListResult>() {
                @Override
                public void onSuccess(NewsListResult response) {
                    loaded.set(response);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onError(int type, Exception cause) {
                }
            }, false, "discovery");
            AppBackend.await("the car news were not loaded", () -> loaded.get() != null);
        } finally {
            // Standard output is restored in finally, so a failed wait does not leave later tests
            // writing into the buffer.
            System.setOut(out);
        }
        assertNotNull(loaded.get().cards);
        String requests = printed.toString();
        // Each assertion passes the captured output as its message, so a failure shows what was
        // printed.
        assertTrue(requests, requests.contains("/access_token/register/device/v2") && requests.contains("/data/stream/v3"));
        assertTrue(requests, requests.contains("signature="));
        // The output must contain "signature=" but never "secure_key".
        assertFalse(requests, requests.contains("secure_key"));
    }
}
