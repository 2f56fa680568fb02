/*
 * Shows the stored blog posts. The first two, in saved post-id order, go into a grid, and any
 * further posts go into a list beneath it. onCreate reads the post ids and the post maps from
 * SharedPreferenceClass and matches them by "id" into an ordered list. It then splits that list
 * and gives each view a PagesAdapter, mode 1 for the grid and mode 2 for the list. Tapping an item
 * opens Content with that post's fields as extras, and setListViewHeight grows the list so all of
 * its rows fit.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvivik.adecapp.Adapters.PagesAdapter;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BlogActivity extends AppCompatActivity {

    /**
     * Filled by the view injector; listView is instead looked up by id in onCreate.
     */
    GridView gridView;
    ListView listView;
    private DrawerLayout drawerLayout;
    NavigationDrawerFragment navigationDrawerFragment;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        // Must come before gridView is used below, since this call fills it.
        ButterKnife.inject(this);
        toolbar=SetUpToolbar.setUp("Blog",this);
        setSupportActionBar(toolbar);
        listView= (ListView) findViewById(R.id.blog_last_two);
        // The order of these ids sets the order in which posts are shown.
        ArrayList<String>ids= SharedPreferenceClass.getBlogPostIds(this);
        Log.d("postids",new Gson().toJson(ids));
        final ArrayList<HashMap<String,String>> pagelist= SharedPreferenceClass.getPosts(this);
        ArrayList<HashMap<String,String>> newBlogdata=new ArrayList<HashMap<String,String>>();
        int j=0;

        // Keep the stored pages in the order of the saved post ids
        for(int i=0;i<ids.size();i++){
            String id=ids.get(i);

            // A null post list leaves newBlogdata empty, so the grid gets an adapter with no
            // items.
            if(pagelist!=null){
                for(j=0;j<pagelist.size();j++){
                    String idFromPageList=pagelist.get(j).get("id");
                    // Takes the first stored post whose "id" matches and stops. Ids with no stored
                    // post are skipped, and stored posts with no listed id are not shown. For
                    // example, ids [7, 3] against stored posts 3, 7 and 9 give [post 7, post 3].
                    // Every stored map needs an "id", because its value is dereferenced.
                    if(idFromPageList.equals(id)){
                        newBlogdata.add(pagelist.get(j));
                        break;
                    }
                }

            }

        }


        // Two or fewer posts all go into the grid, and the list gets no adapter. With five posts,
        // the grid holds posts 0 and 1 and the list holds posts 2 to 4.
        if(newBlogdata.size()<=2){
            // A final copy so the click listener can read it; the position is an index into this
            // same list.
            final ArrayList<HashMap<String,String>> finalNewBlogdata = newBlogdata;
            PagesAdapter pagesAdapter=new PagesAdapter(newBlogdata,BlogActivity.this,1);
            gridView.setAdapter(pagesAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HashMap<String, String> item = finalNewBlogdata.get(position);
                    Intent intent = new Intent(BlogActivity.this,Content.class);
                    intent.putExtra("title",item.get("title"));
                    intent.putExtra("content",item.get("content"));
                    intent.putExtra("authorid",item.get("authorid"));
                    intent.putExtra("id",item.get("id"));
                    intent.putExtra("date",item.get("date"));
                    intent.putExtra("posttype","blog");
                    intent.putExtra("imageurl",item.get("featuredImage"));
                    // The author name and avatar are passed only when the post map has them, so
                    // Content may receive neither extra.
                    if(item.containsKey("authorname")){
                        Log.d("containsyeaaa",item.get("authorname")+"alksdjf");
                        intent.putExtra("authorname",item.get("authorname"));
                    }
                    if(item.containsKey("avatar")){
                        intent.putExtra("avatar",item.get("avatar"));
                    }
                    startActivity(intent);
                }
            });
        }else{
            // This branch has at least three posts, so indexes 0 and 1 always exist.
            ArrayList<HashMap<String,String>> lastTwoItems=new ArrayList<>();
            lastTwoItems.add(newBlogdata.get(0));
            lastTwoItems.add(newBlogdata.get(1));

            ArrayList<HashMap<String,String>> otherItems=new ArrayList<>();
            // Everything from index 2 on goes to the list, so this branch always gives the list at
            // least one row.
            for(int i=2;i<newBlogdata.size();i++){
                otherItems.add(newBlogdata.get(i));
            }

            final ArrayList<HashMap<String,String>> finalLastTwoItems = lastTwoItems;
            PagesAdapter pagesAdapter=new PagesAdapter(lastTwoItems,BlogActivity.this,1);
            gridView.setAdapter(pagesAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HashMap<String, String> item = finalLastTwoItems.get(position);
                    Intent intent = new Intent(BlogActivity.this,Content.class);
                    intent.putExtra("title",item.get("title"));
                    intent.putExtra("content",item.get("content"));
                    intent.putExtra("authorid",item.get("authorid"));
                    intent.putExtra("id",item.get("id"));
                    intent.putExtra("date",item.get("date"));
                    intent.putExtra("posttype","blog");
                    intent.putExtra("imageurl",item.get("featuredImage"));
                    if(item.containsKey("authorname")){
                        Log.d("containsyeaaa",item.get("authorname")+"alksdjf");
                        intent.putExtra("authorname",item.get("authorname"));
                    }
                    if(item.containsKey("avatar")){
                        intent.putExtra("avatar",item.get("avatar"));
                    }
                    startActivity(intent);
                }
            });

            final ArrayList<HashMap<String,String>> finalOtherItems = otherItems;
            PagesAdapter pagesAdapterList=new PagesAdapter(otherItems,BlogActivity.this,2);
            listView.setAdapter(pagesAdapterList);
            // Must follow setAdapter, because the height is summed from the adapter's item views.
            // It is posted so that it runs once the list is laid out and has its width.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    setListViewHeight(listView);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes otherItems, the list backing this adapter, not
                    // newBlogdata.
                    HashMap<String, String> item = finalOtherItems.get(position);
                    Intent intent = new Intent(BlogActivity.this,Content.class);
                    intent.putExtra("title",item.get("title"));
                    intent.putExtra("content",item.get("content"));
                    intent.putExtra("authorid",item.get("authorid"));
                    intent.putExtra("id",item.get("id"));
                    intent.putExtra("date",item.get("date"));
                    intent.putExtra("posttype","blog");
                    intent.putExtra("imageurl",item.get("featuredImage"));
                    if(item.containsKey("authorname")){
                        Log.d("containsyeaaa",item.get("authorname")+"alksdjf");
                        intent.putExtra("authorname",item.get("authorname"));
                    }
                    if(item.containsKey("avatar")){
                        intent.putExtra("avatar",item.get("avatar"));
                    }
                    startActivity(intent);
                }
            });
        }
        // Logs the stored posts as JSON, before any matching by id.
        Log.d("newblogdatassdkfk",new Gson().toJson(pagelist));

        drawerLayout= (DrawerLayout) findViewById(R.id.allcategoryDrawer);
        navigationDrawerFragment= (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Passes the blog drawer item id so the drawer knows which screen this is.
        navigationDrawerFragment.setUp(drawerLayout,R.id.navdrawerBlog);

    }

    // Sizes the list view to the full height of its items so it can sit inside a scrolling layout
    private static void setListViewHeight(ListView listView) {
        // With no adapter the method returns without changing the height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int paddingTopAndbottom = listView.getPaddingTop() + listView.getPaddingBottom();
            // Rows may be at most as wide as the list, so their text wraps as it will on screen.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                    View.MeasureSpec.AT_MOST);
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passing null as convertView makes the adapter build a new row each time, so this
                // row is only measured and never attached.
                View view = listAdapter.getView(i, null, listView);
                if (view != null) {
                    view.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // An UNSPECIFIED height lets each row report its full content height.
                    view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += view.getMeasuredHeight();
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Sums row heights, a divider between each pair of rows, and padding. For example, 3
            // rows of 120 px, a 2 px divider and 16 px of padding give 360 + 4 + 16 = 380.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1))+paddingTopAndbottom;

            listView.setLayoutParams(params);
            listView.requestLayout();
        }

    }




}
