/*
 * Serializable container for a list of search hits, each with a link, text and title, plus a time
 * value. The getters replace a null list or null strings with empty ones in place.
 */
package com.mc.miband1.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResponse implements Serializable {
    
    public List<Search> results;
    public long time;
    
    public SearchResponse() {

    }

    public List<Search> getResults() {
        if (results == null) {
            results = new ArrayList<>();
        }
        return results;
    }
    
    public long getTime() {
        return time;
    }

    /**
     * Declared inner rather than static, so each Search holds a reference to its enclosing
     * SearchResponse, and Java serialization writes that outer object along with it.
     */
    public class Search implements Serializable {

        public String link;
        public String text;
        public String title;

        public String getLink() {
            if (link == null) {
                link = "";
            }
            return link;
        }

        public String getText() {
            if (text == null) {
                text = "";
            }
            return text;
        }

        public String getTitle() {
            if (title == null) {
                title = "";
            }
            return title;
        }
    }

}
