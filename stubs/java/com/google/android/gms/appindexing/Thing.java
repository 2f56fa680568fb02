// Stand-in for Google App Indexing's Thing: the page an Action is about.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
    public static final class Builder {
        /**
         * The name and URL are dropped; the library's Thing keeps them.
         */
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
