// Stand-in for Google App Indexing's Action: a value the indexing calls take.
package com.google.android.gms.appindexing;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    public static final class Builder {
        /**
         * The type, object and status are dropped; the library's Action keeps them.
         */
        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
