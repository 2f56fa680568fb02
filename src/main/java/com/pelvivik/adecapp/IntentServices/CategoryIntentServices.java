/*
 * A background IntentService, named "CategoryIntentService" for its worker thread, that asks for
 * its intent to be redelivered if the process dies before handling finishes, and keeps lists of
 * category names and child names.
 */
package com.pelvivik.adecapp.IntentServices;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

public class CategoryIntentServices extends IntentService {

    public CategoryIntentServices() {
        super("CategoryIntentService");
        setIntentRedelivery(true);
    }

    ArrayList<String>categoryNames=new ArrayList<>();
    ArrayList<ArrayList<String>>childCategoryNames=new ArrayList<>();


    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
