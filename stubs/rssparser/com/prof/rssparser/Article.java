// Stand-in for the RSS parser's Article (com.prof.rssparser 2.x API, not served): one feed item.
// The app caches lists of these with Gson, so the field names are the cached format.
package com.prof.rssparser;

public class Article {
    String title;
    String link;
    String pubDate;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }
}
