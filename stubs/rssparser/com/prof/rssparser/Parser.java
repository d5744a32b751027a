// Small working replacement for the RSS parser (com.prof.rssparser 2.x API; only an incompatible 5.x is
// served): fetches the feed at the given URL on a background thread, reads its <item>s with
// XmlPullParser and delivers the articles (or the error) on the main thread.
package com.prof.rssparser;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Parser {
    private OnTaskCompleted onComplete;

    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    public void execute(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler main = new Handler(Looper.getMainLooper());
                try (InputStream in = new URL(url).openStream()) {
                    final List<Article> articles = parse(in);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onComplete != null) {
                                onComplete.onTaskCompleted(articles);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onComplete != null) {
                                onComplete.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private static List<Article> parse(InputStream in) throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(in, null);
        List<Article> articles = new ArrayList<>();
        Article article = null;
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = xml.getName();
                // Only title, link and pubDate are read from an item; the library's parser also
                // reads fields such as description, author and categories, which this Article does
                // not hold.
                if (name.equalsIgnoreCase("item")) {
                    article = new Article();
                } else if (article != null && name.equalsIgnoreCase("title")) {
                    article.title = xml.nextText().trim();
                } else if (article != null && name.equalsIgnoreCase("link")) {
                    article.link = xml.nextText().trim();
                } else if (article != null && name.equalsIgnoreCase("pubDate")) {
                    article.pubDate = xml.nextText().trim();
                }
            } else if (event == XmlPullParser.END_TAG && xml.getName().equalsIgnoreCase("item") && article != null) {
                articles.add(article);
                article = null;
            }
        }
        return articles;
    }
}
