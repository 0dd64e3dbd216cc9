/*
 * Checks that the HTML test screen shows its text at once and then fills in each of its eight
 * inline pictures once they load, with every picture request answered by a local StubServer. setUp
 * starts the server and swaps Glide's GlideUrl loader for one that rewrites each picture URL onto
 * the server's img/ path. tearDown puts the stock loader back before stopping the server, because
 * the Glide instance is shared between tests.
 */
package com.app.shanghai.metro.ui;

import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Arrays;

import stubserver.AppBackend;
import stubserver.StubServer;

/** Job 26: the HTML test page: the text at once, each picture in place once it has loaded. */
@RunWith(RobolectricTestRunner.class)
public class HtmlTestActTest {
    /**
     * A new server for each test, since JUnit makes a fresh instance of the class for every test
     * method.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        AppBackend.register(server);
        server.start();
        // the page's pictures come from the server stand-in instead of the hosts the page names
        String pictures = AppBackend.url(server) + "img/";
        // Only the last path segment before the query is kept: for example, .../a/pic.png?w=1 is
        // fetched as the server's img/pic.png. The URL needs a '?' for this; without one the regex
        // does not match and the whole URL is appended.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                ModelLoader<GlideUrl, InputStream> http = new HttpUrlGlideUrlLoader();
                // ModelLoader has one abstract method, so this lambda is the loader; it hands the
                // rewritten URL to a plain HttpUrlGlideUrlLoader along with the requested size.
                return (url, width, height) -> http.getResourceFetcher(
                        new GlideUrl(pictures + url.toStringUrl().replaceAll(".*/([^/?]+)\\?.*", "$1")), width, height);
            }

            @Override
            public void teardown() {
            }
        });
    }

    @After
    public void tearDown() {
        // Restoring the stock factory keeps later tests from loading pictures through a server
        // that is about to stop.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
        server.stop();
    }

    @Test
    public void theTextShowsAndThePicturesComeIn() throws Exception {
        HtmlTestAct page = Robolectric.buildActivity(HtmlTestAct.class).setup().get();
        TextView text = page.findViewById(R.id.description);
        assertTrue(text.getText().toString().startsWith("我啊，作为一名美女纸，每天都过得很养生！"));
        ImageSpan[] pictures = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
        assertEquals(8, pictures.length);
        // The spans are checked in place: a picture counts as loaded once its drawable has been
        // given a non-zero width.
        idleUntil(() -> Arrays.stream(pictures).allMatch(picture -> picture.getDrawable().getBounds().width() > 0));
        // each the server's 16 px picture, drawn at its size
        for (ImageSpan picture : pictures) {
            assertEquals(16, picture.getDrawable().getBounds().width());
            assertEquals(1, picture.getDrawable().getLevel());
        }
    }
}
