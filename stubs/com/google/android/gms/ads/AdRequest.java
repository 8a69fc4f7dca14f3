/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: an immutable holder of the targeting that
 * callers build.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This stub exposes none of the stored targeting, unlike the SDK's AdRequest, which has getters
 * such as getKeywords and getContentUrl.
 */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Set<String> keywords;
    private final String contentUrl;
    private final List<String> neighboringContentUrls;

    private AdRequest(Builder builder) {
        keywords = new HashSet<>(builder.keywords);
        contentUrl = builder.contentUrl;
        neighboringContentUrls = new ArrayList<>(builder.neighboringContentUrls);
    }

    public static class Builder {
        private final Set<String> keywords = new HashSet<>();
        private String contentUrl;
        private List<String> neighboringContentUrls = new ArrayList<>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> urls) {
            neighboringContentUrls = urls;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
