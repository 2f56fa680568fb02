/*
 * A background IntentService whose worker thread is named "ProductLoaderIntentService" and
 * receives each started intent in onHandleIntent, one at a time.
 */
package com.pelvivik.adecapp.IntentServices;

import android.app.IntentService;
import android.content.Intent;

public class ProductLoaderIntentService extends IntentService {


    public ProductLoaderIntentService() {
        super("ProductLoaderIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
