package com.pelvivik.adecapp.Fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.widget.IconTextView;
import com.pelvivik.adecapp.Classes.ConnectionDetector;
import com.pelvivik.adecapp.Classes.NetworkStateReceiver;
import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.MainActivities.ProductsUnderCategory;
import com.pelvivik.adecapp.MainActivities.ShopPagesData;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;

import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    private boolean learnedDrawer;
    private boolean savedStateRestored;
    private View drawerHeader;
    Calligrapher calligrapher;

    LinearLayout accountRow, profileRow, ordersRow, wishListRow, shopLocationRow, shopRow, allCategoriesRow, tagsRow, expandRow,
            pagesContainer, chatRow, blogRow, categoryContainer, expandableContainer, logoutRow;
    LinearLayout offlineBanner;
    TextView loginLabel;
    HashMap<Integer, String> categoryIdMap = new HashMap<>();
    ArrayList<String> parentCategoryNames = new ArrayList<String>();
    ArrayList<ArrayList<String>> childCategoryNames = new ArrayList<ArrayList<String>>();
    IconTextView categoryArrowIcon,offlineIcon;
    TextView statusText;
    ImageView expandArrowIcon;
    int expandedState = 0;
    int categoryExpandedState = 0;
    int accentColor;
    int textColor;
    int[] themedRowIds = {R.id.account, R.id.account_to_hide, R.id.profile, R.id.orders, R.id.wishlist, R.id.shop, R.id.allcategories, R.id.tagscloud, R.id.shoplocation, 2131624282, R.id.blogrow, R.id.chatrow};
    int[] singleRowIds = {R.id.account};
    int dimColor = ColorUtils.b( Color.parseColor("#000000"), 20);
    int lightColor = ColorUtils.b(Color.parseColor("#ffffff"), 40);
    ProgressBar progressBar;
    ObjectAnimator progressAnimator;
    ScrollView scrollView;
    Handler handler = new Handler();
    Runnable delayedTask;

    DrawerLayout drawerLayout;
    NetworkStateReceiver networkReceiver;
    Runnable connectionCheckTask;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Iconify.with(new FontAwesomeModule());
        calligrapher = new Calligrapher(f());
        SharedPreferences sharedPref = g().getSharedPreferences("mypref", 0);
        learnedDrawer = Boolean.valueOf(sharedPref.getString("user_learned_drawer", "false"));
        if (savedInstanceState != null) {
            savedStateRestored = true;
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout;
        String THEME = SharedPreferenceClass.getAppTheme(f());
        if (THEME.equals("light"))
            layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        else
            layout = inflater.inflate(R.layout.fragment_navigation_drawer_dark, container, false);
        return layout;
    }

    public void setUp(final DrawerLayout drawerLayout, int selectedId) {
        Calligrapher calliGraphy1 = new Calligrapher(f());
        calliGraphy1.a(g(), SharedPreferenceClass.getFontPath(f()));

        drawerHeader = g().findViewById(2131624353);
        accountRow = (LinearLayout) g().findViewById(R.id.account_to_hide);
        profileRow = (LinearLayout) g().findViewById(R.id.profile);
        ordersRow = (LinearLayout) g().findViewById(R.id.orders);
        wishListRow = (LinearLayout) g().findViewById(R.id.wishlist);
        allCategoriesRow = (LinearLayout) g().findViewById(R.id.allcategories);
        tagsRow = (LinearLayout) g().findViewById(R.id.tagscloud);
        shopRow = (LinearLayout) g().findViewById(R.id.shop);
        blogRow = (LinearLayout) g().findViewById(R.id.blogrow);
        shopLocationRow = (LinearLayout) g().findViewById(R.id.shoplocation);
        expandRow = (LinearLayout) g().findViewById(2131624326);
        expandableContainer = (LinearLayout) g().findViewById(R.id.categoryexpand);
        categoryContainer = (LinearLayout) g().findViewById(R.id.categorycontainer);
        progressBar = (ProgressBar) g().findViewById(R.id.splashprogress);
        pagesContainer = (LinearLayout) g().findViewById(R.id.pagescontainer);
        chatRow = (LinearLayout) g().findViewById(R.id.chatrow);
        categoryArrowIcon = (IconTextView) g().findViewById(R.id.dashboardarrowview);
        expandArrowIcon = (ImageView) g().findViewById(R.id.dashboardarrow);
        scrollView = (ScrollView) g().findViewById(R.id.mainscroll);
        offlineIcon = (IconTextView) g().findViewById(R.id.offlineicon);
        statusText = (TextView) g().findViewById(R.id.statustext);
        offlineBanner = (LinearLayout) g().findViewById(R.id.offlinebanner);

        accentColor = Color.parseColor(SharedPreferenceClass.getThemeColor(f()));
        textColor = SharedPreferenceClass.getTextColor(f());
        loginLabel = (TextView) g().findViewById(2131624311);
        drawerHeader.setBackgroundColor(accentColor);
        // Consume clicks on the header so they do not reach the views below
        drawerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        int alphaColor = ColorUtils.b(Color.parseColor("#ffffff"), 80);
        g().findViewById(R.id.accentview1).setBackgroundColor(alphaColor);
        g().findViewById(R.id.accentview2).setBackgroundColor(alphaColor);

        if (!ConnectionDetector.isConnected(this.f())) {
            offlineBanner.setVisibility(View.VISIBLE);
            offlineBanner.setBackgroundColor(Color.parseColor("#fd9b2c"));
            offlineIcon.setVisibility(View.VISIBLE);
        } else {
            offlineBanner.setVisibility(View.GONE);
        }

        animateProgress(progressBar, 1000);

        connectionCheckTask = new HideOfflineBannerTask(this);
        networkReceiver = new ConnectionStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.setPriority(999);
        f().registerReceiver(networkReceiver, intentFilter);

        if (SharedPreferenceClass.isBlogEnabled(g())) {
            blogRow.setVisibility(View.VISIBLE);
        } else blogRow.setVisibility(View.GONE);

        logoutRow = (LinearLayout) g().findViewById(R.id.logoutrow);
        if (ProfileSharedPreference.hasBasicInfo(g().getApplicationContext())) {
            loginLabel.setText("Log Out");
            logoutRow.setVisibility(View.VISIBLE);
        } else {
            loginLabel.setText("Log In");
            logoutRow.setVisibility(View.GONE);
        }
        SharedPreferences categoryPrefererences = g().getApplicationContext().getSharedPreferences("CategoryPref", 0);
        if (categoryPrefererences.contains("parentcatname") && categoryPrefererences.contains("childcatname") && categoryPrefererences.contains("idcatmap")) {
            parentCategoryNames = SharedPreferenceClass.getParentCategories(g().getApplicationContext());
            Gson gson = new Gson();
            String parent = gson.a(parentCategoryNames);
            Log.d("gsons", parent);
            childCategoryNames = SharedPreferenceClass.getChildCategories(g().getApplicationContext());
            categoryIdMap = SharedPreferenceClass.getCategoryIdMap(g().getApplicationContext());
            buildCategoryMenu();
        } else {
            String category_url = SharedPreferenceClass.getBaseUrl(g().getApplicationContext()) + "dynamic_apk/woo_api_cat/?token=" + SharedPreferenceClass.getToken(g().getApplicationContext());

            // Requesting to get list of all categories
            HashMap<String, String> categoryPostData = new HashMap<>();
            VolleyRequest.requestWithParams(g().getApplicationContext(), category_url, categoryPostData, new CategoriesResponseCallback(this));
        }
        final Context context = g().getApplicationContext();

        g().findViewById(2131624282).setOnClickListener(new ExpandToggleListener(this));
        g().findViewById(R.id.account).setOnTouchListener(new DashboardTouchListener(this, context));
        g().findViewById(R.id.account_to_hide).setOnTouchListener(new LoginTouchListener(this, context));
        g().findViewById(R.id.profile).setOnTouchListener(new ProfileTouchListener(this, context));
        ordersRow.setOnTouchListener(new OrdersTouchListener(this, context));
        wishListRow.setOnTouchListener(new WishListTouchListener(this, context));
        shopLocationRow.setOnTouchListener(new ShopLocationTouchListener(this, context));
        allCategoriesRow.setOnTouchListener(new AllCategoriesTouchListener(this, context));
        tagsRow.setOnTouchListener(new TagsTouchListener(this, context));
        shopRow.setOnTouchListener(new ShopTouchListener(this, context));
        chatRow.setOnTouchListener(new ChatTouchListener(this));
        blogRow.setOnTouchListener(new BlogTouchListener(this, context));

        if (!SharedPreferenceClass.isExpandRowEnabled(g().getApplicationContext())) {
            expandRow.setVisibility(View.GONE);
        }

        expandRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandedState == 0) {
                    expandArrowIcon.setImageResource(2130837650);
                    expandableContainer.setVisibility(View.VISIBLE);
                    expandedState = 1;
                } else {
                    expandArrowIcon.setImageResource(2130837630);
                    expandableContainer.setVisibility(View.GONE);
                    expandedState = 0;
                }
            }
        });
        this.drawerLayout = drawerLayout;
        this.drawerLayout.d(3);

        for (int i = 0; i < themedRowIds.length; i++) {
            if (!SharedPreferenceClass.getAppTheme(f()).equals("light")) {
                int alphaColor1 = ColorUtils.b(Color.parseColor("#ffffff"), 40);
                g().findViewById(themedRowIds[i]).setBackgroundColor(alphaColor1);
            }
        }

        if (selectedId!=0) {
            if (SharedPreferenceClass.getAppTheme(f()).equals("light")) {
                // if its a selected row

               if(g().findViewById(selectedId) instanceof LinearLayout)
               {
                   LinearLayout selectedLayout = (LinearLayout) g().findViewById(selectedId);
                   for (int i = 0; i < selectedLayout.getChildCount(); i++) {
                       View v = selectedLayout.getChildAt(i);
                       if (v instanceof TextView) {
                           ((TextView) v).setTextColor(Color.parseColor("#067eb0"));
                       }
                   }
               }

            } else {
                // if dark theme
                g().findViewById(selectedId).setBackgroundColor(dimColor);
            }
        }

        g().findViewById(R.id.menuview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.g(drawerHeader)) {
                    drawerLayout.d(3);
                } else {
                    drawerLayout.c(3);
                }
            }
        });
        populateShopPages();

        final CartFragment fragment = (CartFragment) g().b_().a(R.id.cartfragment);
        fragment.bindDrawer(drawerLayout);

    }

    @Override
    public void o() {
        super.o();
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void onClick(View v) {

    }

    private void populateShopPages() {
        final Context context = g().getApplicationContext();
        ArrayList<HashMap<String, String>> shopPagesArray = SharedPreferenceClass.getShopPages(context);
        Gson gson = new Gson();
        String pagesString = gson.a(shopPagesArray);
        Log.d("seetinguppages", pagesString);
        if (shopPagesArray != null) {
            // Add a drawer row for each shop page

            for (int i = 0; i < shopPagesArray.size(); i++) {
                HashMap<String, String> pageDetail = shopPagesArray.get(i);
                final String title = pageDetail.get("title");

                Log.d("title" + i, title);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View entry = layoutInflater.inflate(R.layout.reusable_drawer, null);
                calligrapher.a(entry, SharedPreferenceClass.getFontPath(f()));
                int alphaColor = ColorUtils.b(Color.parseColor("#ffffff"), 40);
                entry.findViewById(R.id.divider).setBackgroundColor(alphaColor);
                entry.findViewById(R.id.drawerline).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
                TextView textView = (TextView) entry.findViewById(R.id.dashboard_row_label);
                textView.setText(title);
                textView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ShopPagesData.class).putExtra("title", title).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                pagesContainer.addView(entry);
            }
        }
    }

    void animateProgress(final ProgressBar bar, int time) {
        progressAnimator = ObjectAnimator.ofInt(bar, "progress", 100);
        progressAnimator.setDuration(time);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    final void startProgressAnimation() {
        progressBar.setVisibility(View.VISIBLE);
        progressAnimator.start();
    }

    void showLoginDialog(final boolean checkChatClick) {
        final Context context = g().getApplicationContext();
        final View dialogView = g().getLayoutInflater().inflate(R.layout.login_dialog, null);
        calligrapher.a(dialogView, SharedPreferenceClass.getFontPath(f()));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(g()).setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final LinearLayout loginButton = (LinearLayout) dialogView.findViewById(R.id.loginbutton);
                final LinearLayout topRow = (LinearLayout) dialogView.findViewById(2131624194);
                final IconTextView emailIcon = (IconTextView) dialogView.findViewById(2131624210);
                final IconTextView lockIcon = (IconTextView) dialogView.findViewById(2131624209);
                final TextView emailLabel = (TextView) dialogView.findViewById(2131624208);
                final TextView lockLabel = (TextView) dialogView.findViewById(R.id.passwordlabel);
                final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.signinprogress);
                emailIcon.setTextColor(textColor);
                lockIcon.setTextColor(textColor);
                if (SharedPreferenceClass.getAppTheme(f()).equals("light")) {
                    topRow.setBackgroundColor(Color.parseColor("#f4f5f5"));
                    loginButton.setBackgroundColor(Color.parseColor("#f4f5f5"));
                    lockLabel.setTextColor(Color.parseColor("#067eb0"));
                    emailLabel.setTextColor(Color.parseColor("#067eb0"));
                } else {

                    loginButton.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
                    topRow.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));

                }
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginButton.setAlpha((float) 0.8);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                loginButton.setAlpha((float) 1);
                            }
                        }, 100);
                        CustomizedEditText emailEditText = (CustomizedEditText) dialogView.findViewById(R.id.edit_text_email);
                        CustomizedEditText passwordEditText = (CustomizedEditText) dialogView.findViewById(R.id.edit_text_password);
                        final String email = emailEditText.getText().toString();
                        final String password = passwordEditText.getText().toString();
                        if (email.isEmpty() || password.isEmpty()) {
                            Toast.makeText(context, "Please fill up all information", Toast.LENGTH_SHORT).show();
                        } else {
                            animateProgress(progressBar, 2000);
                            progressBar.setVisibility(View.VISIBLE);
                            progressAnimator.start();

                            Toast.makeText(g().getApplicationContext(), "Please wait, Signing In....", Toast.LENGTH_SHORT).show();
                            String url_wc_user_login = SharedPreferenceClass.getBaseUrl(g().getApplicationContext()) + "dynamic_apk/wc_user_login/?token=" + SharedPreferenceClass.getToken(g().getApplicationContext());
                            Log.d("loginurl", url_wc_user_login);
                            HashMap<String, String> userdata = new HashMap<String, String>();
                            userdata.put("username", email);
                            userdata.put("password", password);
                            userdata.put("token", SharedPreferenceClass.getToken(g().getApplicationContext()));
                            VolleyRequest.requestWithParams(g().getApplicationContext(), url_wc_user_login, userdata, new LoginResponseCallback(NavigationDrawerFragment.this, password, checkChatClick, dialog));
                        }
                    }
                });
                final TextView signupLabel = (TextView) dialogView.findViewById(2131624212);
                signupLabel.setTextColor(textColor);
                signupLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        final Context context = g().getApplicationContext();
                        final View dialogView = g().getLayoutInflater().inflate(R.layout.signup_dialog, null);
                        calligrapher.a(dialogView, SharedPreferenceClass.getFontPath(f()));
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(g()).setView(dialogView);
                        final AlertDialog dialog = dialogBuilder.create();
                        dialog.setOnShowListener(new SignUpDialogShowListener(NavigationDrawerFragment.this, dialogView, context, dialog));
                        dialog.show();
                    }
                });
            }
        });
        dialog.show();
    }

    final void buildCategoryMenu() {
        final int alphaColor = ColorUtils.b(Color.parseColor("#ffffff"), 40);
        // Let Iterate from the parent category list and for each item inflate a parent category name
        for (int i = 0; i < parentCategoryNames.size(); i++) {
            String parent_name = parentCategoryNames.get(i);
            LayoutInflater layoutInflater = (LayoutInflater) f().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View getView;
            if (SharedPreferenceClass.getAppTheme(f()).equals("light")) {
                getView = layoutInflater.inflate(R.layout.category_parent_light, null);
            } else
                getView = layoutInflater.inflate(R.layout.category_parent, null);
            calligrapher.a(getView, SharedPreferenceClass.getFontPath(f()));
            final View parentCategoryView = getView;
            final View dividerView = layoutInflater.inflate(R.layout.divider, null);
            dividerView.findViewById(R.id.drawerline).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(f())));
            parentCategoryView.findViewById(2131624282).setBackgroundColor(alphaColor);
            // Get the text
            TextView nameText = (TextView) parentCategoryView.findViewById(R.id.category_name);
            nameText.setText(Html.fromHtml(parent_name));
            final IconTextView arrowView = (IconTextView) parentCategoryView.findViewById(R.id.parentarrowicon);
            // Add to this  category menu

            g().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    categoryContainer.addView(parentCategoryView);
                    if (!SharedPreferenceClass.getAppTheme(f()).equals("light"))
                        categoryContainer.addView(dividerView);
                }
            });
            // Get the appropriate child list
            final ArrayList<String> childs = childCategoryNames.get(i);

            // Inflate the container for the child rows
            LayoutInflater layoutInflater2 = (LayoutInflater) f().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View getView2 = layoutInflater2.inflate(R.layout.category_childs, null);
            final LinearLayout childContainer = (LinearLayout) getView2.findViewById(R.id.child_container);

            // Without children the parent row shows no arrow

            if (childs.size() == 0) {
                // Make the arrow cat icon as gone
                arrowView.setVisibility(View.GONE);
            }

            // Add the children with clicklisteners
            for (int j = 0; j < childs.size(); j++) {
                final LayoutInflater divideInflator = (LayoutInflater) f().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dividerView2 = divideInflator.inflate(R.layout.divider, null);
                dividerView2.findViewById(R.id.drawerline).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(f())));
                final View getChildView;

                if (SharedPreferenceClass.getAppTheme(f()).equals("light")) {
                    getChildView = layoutInflater.inflate(R.layout.category_child_view_light, null);
                } else
                    getChildView = layoutInflater.inflate(R.layout.category_child_view, null);
                calligrapher.a(getChildView, SharedPreferenceClass.getFontPath(f()));
                getChildView.findViewById(2131624282).setBackgroundColor(alphaColor);
                TextView childNameText = (TextView) getChildView.findViewById(R.id.category_name);
                childNameText.setText(Html.fromHtml(childs.get(j)));

                final int finalJ = j;
                getChildView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerLayout.d(3);
                        startProgressAnimation();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                a(new Intent(g().getApplicationContext(), ProductsUnderCategory.class).putExtra("catname", childs.get(finalJ)));
                            }
                        }, 300);
                    }
                });
                g().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        childContainer.addView(getChildView);
                        if (!SharedPreferenceClass.getAppTheme(f()).equals("light"))
                            childContainer.addView(dividerView2);
                    }
                });
            }
            g().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    childContainer.setVisibility(View.GONE);
                    categoryContainer.addView(getView2);
                    parentCategoryView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (childs.size() != 0) {
                                // If the views visibility was already set to visible. i.e. through subsequent clicks

                                if (childContainer.getVisibility() == View.VISIBLE) {
                                    childContainer.setVisibility(View.GONE);
                                    arrowView.setText("{fa-angle-down}");
                                } else if (childContainer.getVisibility() == View.GONE) {
                                    childContainer.setVisibility(View.VISIBLE);
                                    arrowView.setText("{fa-angle-up}");
                                }
                            } else {
                                // Just close the drawer with animation and open the category page
                                drawerLayout.d(3);
                                startProgressAnimation();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        a(new Intent(g().getApplicationContext(), ProductsUnderCategory.class).putExtra("catname", parent_name));
                                    }
                                }, 300);
                            }
                        }
                    });
                }
            });
        }
    }

}
