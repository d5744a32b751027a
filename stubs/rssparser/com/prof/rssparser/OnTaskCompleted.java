// Stand-in for the RSS parser's callback (com.prof.rssparser 2.x API, not served).
package com.prof.rssparser;

import java.util.List;

public interface OnTaskCompleted {
    void onTaskCompleted(List<Article> list);

    void onError(Exception e);
}
