// Stand-in for the Facebook SDK's GameRequestContent: a request sent to friends.
package com.facebook.share.model;

import java.util.List;

/**
 * Keeps the title without a getter for it, unlike the SDK class, which has getTitle.
 */
public final class GameRequestContent {
    private final String title;
    private final String message;
    private final String data;
    private final List<String> recipients;

    private GameRequestContent(Builder builder) {
        title = builder.title;
        message = builder.message;
        data = builder.data;
        recipients = builder.recipients;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public static class Builder {
        private String title;
        private String message;
        private String data;
        private List<String> recipients;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
