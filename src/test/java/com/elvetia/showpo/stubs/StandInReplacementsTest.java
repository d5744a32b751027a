package com.elvetia.showpo.stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.prof.rssparser.Article;
import com.prof.rssparser.OnTaskCompleted;
import com.prof.rssparser.Parser;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Job-level checks of the stand-ins in stubs/ that do real work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInReplacementsTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void rssParserReadsTheFeedItems() throws Exception {
        File feed = File.createTempFile("feed", ".xml");
        Files.write(feed.toPath(), ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Blog</title>"
                + "<link>https://blog.example/</link>"
                + "<item><title><![CDATA[First & best]]></title><link>https://blog.example/1</link>"
                + "<pubDate>Mon, 01 Jun 2020 10:00:00 +0000</pubDate><description>d</description></item>"
                + "<item><title>Second</title><link>https://blog.example/2</link></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        final AtomicReference<List<Article>> articles = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        OnTaskCompleted callback = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(List<Article> list) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                articles.set(list);
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
            }
        };
        Parser parser = new Parser();
        parser.onFinish(callback);
        parser.execute(Uri.fromFile(feed).toString());
        idleUntil(() -> articles.get() != null);

        assertEquals(2, articles.get().size());
        assertEquals("First & best", articles.get().get(0).getTitle());
        assertEquals("https://blog.example/1", articles.get().get(0).getLink());
        assertEquals("Mon, 01 Jun 2020 10:00:00 +0000", articles.get().get(0).getPubDate());
        assertNull(articles.get().get(1).getPubDate());

        Parser missing = new Parser();
        missing.onFinish(callback);
        missing.execute(Uri.fromFile(new File(feed.getParent(), "no-such-feed.xml")).toString());
        idleUntil(() -> error.get() != null);
    }

    @Test
    public void htmlSpannerStylesTagsAndUsesRegisteredHandlers() {
        HtmlSpanner spanner = new HtmlSpanner();
        Spannable text = spanner.fromHtml("<p>Hello <b>bold</b> &amp; <a href=\"https://x.example/\">link</a></p><p>next</p>");
        assertEquals("Hello bold & link\n\nnext", text.toString().trim());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("bold", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://x.example/", links[0].getURL());
        assertEquals("link", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        final List<String> seen = new ArrayList<>();
        spanner.unregisterHandler("a");
        spanner.registerHandler("b", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
                seen.add(builder.subSequence(start, end).toString());
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
        Spannable custom = spanner.fromHtml("a <b>b</b> <a href=\"https://x.example/\">c</a>");
        assertEquals(List.of("b"), seen);
        assertEquals(Typeface.ITALIC, custom.getSpans(0, custom.length(), StyleSpan.class)[0].getStyle());
        assertEquals(0, custom.getSpans(0, custom.length(), URLSpan.class).length);
    }

    @Test
    public void storageKeepsUploadsAsLocalFilesUntilDeleted() throws Exception {
        byte[] bytes = new byte[200_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        final StorageReference ref = FirebaseStorage.getInstance().getReference().child("returns/images/a.jpg");
        final List<Long> progress = new ArrayList<>();
        final AtomicReference<UploadTask.TaskSnapshot> uploaded = new AtomicReference<>();
        ref.putBytes(bytes)
                .addOnSuccessListener(uploaded::set)
                .addOnProgressListener(snapshot -> progress.add(snapshot.getBytesTransferred()));
        idleUntil(() -> uploaded.get() != null);
        assertTrue(progress.size() > 1);
        assertEquals(Long.valueOf(bytes.length), progress.get(progress.size() - 1));
        assertEquals(bytes.length, uploaded.get().getTotalByteCount());

        Task<Uri> url = ref.getDownloadUrl();
        assertTrue(url.isSuccessful());
        assertEquals("file", url.getResult().getScheme());
        assertArrayEquals(bytes, Files.readAllBytes(new File(url.getResult().getPath()).toPath()));

        File copy = File.createTempFile("photo", ".jpg");
        Files.write(copy.toPath(), new byte[]{1, 2, 3});
        final StorageReference second = FirebaseStorage.getInstance().getReference().child("returns/images/b.jpg");
        final AtomicReference<UploadTask.TaskSnapshot> fromFile = new AtomicReference<>();
        second.putFile(Uri.fromFile(copy)).addOnSuccessListener(fromFile::set);
        idleUntil(() -> fromFile.get() != null);
        assertEquals(3, fromFile.get().getBytesTransferred());

        assertTrue(ref.delete().isSuccessful());
        assertFalse(ref.getDownloadUrl().isSuccessful());
        assertNotNull(ref.delete().getException());
        assertTrue(second.getDownloadUrl().isSuccessful());
    }

    @Test
    public void rangeSeekbarReportsDraggedRange() {
        CrystalRangeSeekbar bar = new CrystalRangeSeekbar(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        final List<String> finals = new ArrayList<>();
        bar.setMinValue(0).setMaxValue(100).apply();
        bar.setMinStartValue(20).setMaxStartValue(80).apply();
        bar.setOnRangeSeekbarChangeListener((min, max) -> changes.add(min + "-" + max));
        bar.setOnRangeSeekbarFinalValueListener((min, max) -> finals.add(min + "-" + max));
        assertEquals(List.of("20.0-80.0"), changes);

        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        bar.layout(0, 0, (int) (1000 + 2 * radius), 100);
        touch(bar, MotionEvent.ACTION_DOWN, radius + 790);
        touch(bar, MotionEvent.ACTION_MOVE, radius + 900);
        touch(bar, MotionEvent.ACTION_UP, radius + 900);
        assertEquals("20.0-90.0", changes.get(changes.size() - 1));
        assertEquals(List.of("20.0-90.0"), finals);

        // the low thumb stops at the high one
        touch(bar, MotionEvent.ACTION_DOWN, radius + 200);
        touch(bar, MotionEvent.ACTION_MOVE, radius + 950);
        touch(bar, MotionEvent.ACTION_UP, radius + 950);
        assertEquals("90.0-90.0", finals.get(1));
    }

    private static void touch(CrystalRangeSeekbar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }
}
