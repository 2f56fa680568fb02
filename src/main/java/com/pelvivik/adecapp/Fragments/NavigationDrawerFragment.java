/*
 * Builds and runs the app's left navigation drawer. onCreateView only inflates the light or dark
 * layout. The host activity must then call setUp, which finds every row through the activity,
 * themes it, registers a connectivity receiver, loads the category menu from preferences or the
 * server, and attaches the touch listeners in this package. Those listeners, the category parse
 * task and the receiver all work through this fragment's package-private fields, such as
 * drawerLayout, dimColor, progressBar, handler and the category lists, so setUp must run before
 * any of them fires. onDestroy unregisters the receiver.
 */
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
import android.view.Gravity;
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
    /**
     * Applies the saved font to inflated dialog and menu views; LoginTouchListener uses it too.
     */
    Calligrapher calligrapher;

    LinearLayout accountRow, profileRow, ordersRow, wishListRow, shopLocationRow, shopRow, allCategoriesRow, tagsRow, expandRow,
            pagesContainer, chatRow, blogRow, categoryContainer, expandableContainer, logoutRow;
    LinearLayout offlineBanner;
    TextView loginLabel;
    /**
     * Maps ids to names for top-level categories and their direct children. It is filled by
     * CategoriesParseTask or restored from preferences.
     */
    HashMap<Integer, String> categoryIdMap = new HashMap<>();
    ArrayList<String> parentCategoryNames = new ArrayList<String>();
    /**
     * childCategoryNames.get(i) holds the children of parentCategoryNames.get(i), and
     * buildCategoryMenu relies on that index match.
     */
    ArrayList<ArrayList<String>> childCategoryNames = new ArrayList<ArrayList<String>>();
    IconTextView categoryArrowIcon,offlineIcon;
    TextView statusText;
    ImageView expandArrowIcon;
    /**
     * 0 means collapsed and 1 expanded, for the expand row and the category row respectively.
     */
    int expandedState = 0;
    int categoryExpandedState = 0;
    int accentColor;
    int textColor;
    /**
     * Rows that get a white background at alpha 40 in any theme other than light.
     */
    int[] themedRowIds = {R.id.account, R.id.account_to_hide, R.id.profile, R.id.orders, R.id.wishlist, R.id.shop, R.id.allcategories, R.id.tagscloud, R.id.shoplocation, R.id.categoryrow, R.id.blogrow, R.id.chatrow};
    int[] singleRowIds = {R.id.account};
    /**
     * Press tint: black at alpha 20 of 255. lightColor, white at alpha 40, is what
     * ResetBackgroundTask sets afterwards.
     */
    int dimColor = ColorUtils.setAlphaComponent( Color.parseColor("#000000"), 20);
    int lightColor = ColorUtils.setAlphaComponent(Color.parseColor("#ffffff"), 40);
    ProgressBar progressBar;
    /**
     * Single shared animator. Every animateProgress call replaces it, so the drawer, login and
     * sign-up bars all go through this field.
     */
    ObjectAnimator progressAnimator;
    ScrollView scrollView;
    /**
     * Created with the fragment, so it posts to the main thread. ConnectionStateReceiver clears
     * everything on it at each broadcast.
     */
    Handler handler = new Handler();
    /**
     * The last banner text task that ConnectionStateReceiver posted.
     */
    Runnable delayedTask;

    DrawerLayout drawerLayout;
    NetworkStateReceiver networkReceiver;
    /**
     * Hides the offline banner. setUp creates it before registering the receiver that posts it.
     */
    Runnable hideBannerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the FontAwesome icons, so that "{fa-...}" texts in IconTextViews render as
        // glyphs.
        Iconify.with(new FontAwesomeModule());
        calligrapher = new Calligrapher(getContext());
        SharedPreferences sharedPref = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Stored as a string. Boolean.valueOf gives true only for "true" in any letter case, so a
        // missing key or any other text reads as false.
        learnedDrawer = Boolean.valueOf(sharedPref.getString("user_learned_drawer", "false"));
        if (savedInstanceState != null) {
            savedStateRestored = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout;
        String THEME = SharedPreferenceClass.getThemeName(getContext());
        // Any theme name other than "light" gets the dark layout.
        if (THEME.equals("light"))
            layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        else
            layout = inflater.inflate(R.layout.fragment_navigation_drawer_dark, container, false);
        return layout;
    }

    /**
     * Must run once this fragment's view is in the activity, since every lookup goes through
     * getActivity().findViewById. selectedId names the row to highlight, with 0 for none.
     */
    public void setUp(final DrawerLayout drawerLayout, int selectedId) {
        Calligrapher activityCalligrapher = new Calligrapher(getContext());
        // Applies the saved font across the activity's views, including the drawer.
        activityCalligrapher.setFont(getActivity(), SharedPreferenceClass.getFontPath(getContext()), true);

        drawerHeader = getActivity().findViewById(R.id.fragment_navigation_drawer);
        accountRow = (LinearLayout) getActivity().findViewById(R.id.account_to_hide);
        profileRow = (LinearLayout) getActivity().findViewById(R.id.profile);
        ordersRow = (LinearLayout) getActivity().findViewById(R.id.orders);
        wishListRow = (LinearLayout) getActivity().findViewById(R.id.wishlist);
        allCategoriesRow = (LinearLayout) getActivity().findViewById(R.id.allcategories);
        tagsRow = (LinearLayout) getActivity().findViewById(R.id.tagscloud);
        shopRow = (LinearLayout) getActivity().findViewById(R.id.shop);
        blogRow = (LinearLayout) getActivity().findViewById(R.id.blogrow);
        shopLocationRow = (LinearLayout) getActivity().findViewById(R.id.shoplocation);
        expandRow = (LinearLayout) getActivity().findViewById(R.id.expandrow);
        expandableContainer = (LinearLayout) getActivity().findViewById(R.id.categoryexpand);
        categoryContainer = (LinearLayout) getActivity().findViewById(R.id.categorycontainer);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.splashprogress);
        pagesContainer = (LinearLayout) getActivity().findViewById(R.id.pagescontainer);
        chatRow = (LinearLayout) getActivity().findViewById(R.id.chatrow);
        categoryArrowIcon = (IconTextView) getActivity().findViewById(R.id.dashboardarrowview);
        expandArrowIcon = (ImageView) getActivity().findViewById(R.id.dashboardarrow);
        scrollView = (ScrollView) getActivity().findViewById(R.id.mainscroll);
        offlineIcon = (IconTextView) getActivity().findViewById(R.id.offlineicon);
        statusText = (TextView) getActivity().findViewById(R.id.statustext);
        offlineBanner = (LinearLayout) getActivity().findViewById(R.id.offlinebanner);

        accentColor = Color.parseColor(SharedPreferenceClass.getThemeColor(getContext()));
        textColor = SharedPreferenceClass.getTextColor(getContext());
        loginLabel = (TextView) getActivity().findViewById(R.id.loginlabel);
        drawerHeader.setBackgroundColor(accentColor);
        // Consume clicks on the header so they do not reach the views below
        drawerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // White at alpha 80 of 255 for the two accent views.
        int alphaColor = ColorUtils.setAlphaComponent(Color.parseColor("#ffffff"), 80);
        getActivity().findViewById(R.id.accentview1).setBackgroundColor(alphaColor);
        getActivity().findViewById(R.id.accentview2).setBackgroundColor(alphaColor);

        // The initial banner state comes from the current connection; later changes come from
        // ConnectionStateReceiver.
        if (!ConnectionDetector.isConnected(this.getContext())) {
            offlineBanner.setVisibility(View.VISIBLE);
            offlineBanner.setBackgroundColor(Color.parseColor("#fd9b2c"));
            offlineIcon.setVisibility(View.VISIBLE);
        } else {
            offlineBanner.setVisibility(View.GONE);
        }

        // Only builds the animator for progressBar; nothing starts it here.
        animateProgress(progressBar, 1000);

        hideBannerTask = new HideOfflineBannerTask(this);
        // Unregisters a receiver left by an earlier setUp call, so only one stays registered.
        if (networkReceiver != null) getContext().unregisterReceiver(networkReceiver);
        networkReceiver = new ConnectionStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.setPriority(999);
        getContext().registerReceiver(networkReceiver, intentFilter);

        if (SharedPreferenceClass.isBlogEnabled(getActivity())) {
            blogRow.setVisibility(View.VISIBLE);
        } else blogRow.setVisibility(View.GONE);

        logoutRow = (LinearLayout) getActivity().findViewById(R.id.logoutrow);
        // Stored basic info counts as logged in: the account row then reads Log Out and the logout
        // row is shown.
        if (ProfileSharedPreference.hasBasicInfo(getActivity().getApplicationContext())) {
            loginLabel.setText("Log Out");
            logoutRow.setVisibility(View.VISIBLE);
        } else {
            loginLabel.setText("Log In");
            logoutRow.setVisibility(View.GONE);
        }
        SharedPreferences categoryPrefererences = getActivity().getApplicationContext().getSharedPreferences("CategoryPref", Context.MODE_PRIVATE);
        // The cached menu is used only when all three keys exist; otherwise the categories are
        // fetched.
        if (categoryPrefererences.contains("parentcatname") && categoryPrefererences.contains("childcatname") && categoryPrefererences.contains("idcatmap")) {
            parentCategoryNames = SharedPreferenceClass.getParentCategories(getActivity().getApplicationContext());
            Gson gson = new Gson();
            String parent = gson.toJson(parentCategoryNames);
            Log.d("gsons", parent);
            childCategoryNames = SharedPreferenceClass.getChildCategories(getActivity().getApplicationContext());
            categoryIdMap = SharedPreferenceClass.getCategoryIdMap(getActivity().getApplicationContext());
            buildCategoryMenu();
        } else {
            // The token is appended as a query parameter to the saved base url plus the category
            // path.
            String category_url = SharedPreferenceClass.getBaseUrl(getActivity().getApplicationContext()) + "dynamic_apk/woo_api_cat/?token=" + SharedPreferenceClass.getToken(getActivity().getApplicationContext());

            // Requesting to get list of all categories
            HashMap<String, String> categoryPostData = new HashMap<>();
            // Posts an empty body. CategoriesResponseCallback parses the reply on a new thread,
            // and that thread then builds the menu.
            VolleyRequest.postRequest(getActivity().getApplicationContext(), category_url, categoryPostData, new CategoriesResponseCallback(this));
        }
        // Application context handed to the row listeners and their launch tasks.
        final Context context = getActivity().getApplicationContext();

        // Each row gets its own listener from this package. On a touch, the listeners read
        // drawerLayout, dimColor and progressBar from this fragment.
        getActivity().findViewById(R.id.categoryrow).setOnClickListener(new ExpandToggleListener(this));
        getActivity().findViewById(R.id.account).setOnTouchListener(new DashboardTouchListener(this, context));
        getActivity().findViewById(R.id.account_to_hide).setOnTouchListener(new LoginTouchListener(this, context));
        getActivity().findViewById(R.id.profile).setOnTouchListener(new ProfileTouchListener(this, context));
        ordersRow.setOnTouchListener(new OrdersTouchListener(this, context));
        wishListRow.setOnTouchListener(new WishListTouchListener(this, context));
        shopLocationRow.setOnTouchListener(new ShopLocationTouchListener(this, context));
        allCategoriesRow.setOnTouchListener(new AllCategoriesTouchListener(this, context));
        tagsRow.setOnTouchListener(new TagsTouchListener(this, context));
        shopRow.setOnTouchListener(new ShopTouchListener(this, context));
        chatRow.setOnTouchListener(new ChatTouchListener(this));
        blogRow.setOnTouchListener(new BlogTouchListener(this, context));

        // The expand row is hidden unless enabled, but its click listener below is attached either
        // way.
        if (!SharedPreferenceClass.isExpandRowEnabled(getActivity().getApplicationContext())) {
            expandRow.setVisibility(View.GONE);
        }

        // Toggles expandableContainer and its arrow image using expandedState.
        expandRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandedState == 0) {
                    expandArrowIcon.setImageResource(R.drawable.arrow_up);
                    expandableContainer.setVisibility(View.VISIBLE);
                    expandedState = 1;
                } else {
                    expandArrowIcon.setImageResource(R.drawable.arrow_down);
                    expandableContainer.setVisibility(View.GONE);
                    expandedState = 0;
                }
            }
        });
        // Kept for the row listeners and the category clicks, which close the drawer through this
        // field.
        this.drawerLayout = drawerLayout;
        this.drawerLayout.closeDrawer(Gravity.LEFT);

        // In non-light themes every row in themedRowIds gets the same translucent white
        // background. The theme name is read again on each pass.
        for (int i = 0; i < themedRowIds.length; i++) {
            if (!SharedPreferenceClass.getThemeName(getContext()).equals("light")) {
                int rowColor = ColorUtils.setAlphaComponent(Color.parseColor("#ffffff"), 40);
                getActivity().findViewById(themedRowIds[i]).setBackgroundColor(rowColor);
            }
        }

        // Highlights the current screen's row. In the light theme, only the direct TextView
        // children of a LinearLayout row get a fixed text colour, and rows of other types are left
        // unchanged. In other themes, the row's background becomes dimColor.
        if (selectedId!=0) {
            if (SharedPreferenceClass.getThemeName(getContext()).equals("light")) {
                // if its a selected row

               if(getActivity().findViewById(selectedId) instanceof LinearLayout)
               {
                   LinearLayout selectedLayout = (LinearLayout) getActivity().findViewById(selectedId);
                   for (int i = 0; i < selectedLayout.getChildCount(); i++) {
                       View v = selectedLayout.getChildAt(i);
                       if (v instanceof TextView) {
                           ((TextView) v).setTextColor(Color.parseColor("#067eb0"));
                       }
                   }
               }

            } else {
                // if dark theme
                getActivity().findViewById(selectedId).setBackgroundColor(dimColor);
            }
        }

        // The menu button opens or closes the drawer, depending on whether the drawer header is
        // open.
        getActivity().findViewById(R.id.menuview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(drawerHeader)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        populateShopPages();

        // The activity must hold a CartFragment tagged cartfragment; it is bound to the same
        // drawer.
        final CartFragment fragment = (CartFragment) getActivity().getSupportFragmentManager().findFragmentByTag("cartfragment");
        fragment.bindDrawer(drawerLayout);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in setUp; networkReceiver stays null if setUp never ran.
        if (networkReceiver != null) getContext().unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds one row to pagesContainer for each saved shop page. Tapping a row's label opens
     * ShopPagesData with that page's title. A null page list adds no rows.
     */
    private void populateShopPages() {
        final Context context = getActivity().getApplicationContext();
        ArrayList<HashMap<String, String>> shopPagesArray = SharedPreferenceClass.getShopPages(context);
        Gson gson = new Gson();
        String pagesString = gson.toJson(shopPagesArray);
        Log.d("seetinguppages", pagesString);
        if (shopPagesArray != null) {
            // Add a drawer row for each shop page

            for (int i = 0; i < shopPagesArray.size(); i++) {
                HashMap<String, String> pageDetail = shopPagesArray.get(i);
                final String title = pageDetail.get("title");

                Log.d("title" + i, title);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View entry = layoutInflater.inflate(R.layout.reusable_drawer, null);
                calligrapher.setFont(entry, SharedPreferenceClass.getFontPath(getContext()));
                // The divider is white at alpha 40, and the drawer line takes the theme colour.
                int alphaColor = ColorUtils.setAlphaComponent(Color.parseColor("#ffffff"), 40);
                entry.findViewById(R.id.divider).setBackgroundColor(alphaColor);
                entry.findViewById(R.id.drawerline).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
                TextView textView = (TextView) entry.findViewById(R.id.dashboard_row_label);
                textView.setText(title);
                textView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Started from the application context, which is why the new-task flag is
                        // set.
                        context.startActivity(new Intent(context, ShopPagesData.class).putExtra("title", title).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                pagesContainer.addView(entry);
            }
        }
    }

    /**
     * Builds, but does not start, a decelerating animation of the bar's progress from its current
     * value to 100 over time ms; when it ends, the bar is hidden. The listener captures bar, so
     * the end hides the bar that was passed in, even after progressAnimator has been replaced.
     */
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
        // the login and sign-up dialogs point the shared animator at their own bars
        animateProgress(progressBar, 1000);
        // Shown before the start; the end listener hides it again after 1000 ms.
        progressBar.setVisibility(View.VISIBLE);
        progressAnimator.start();
    }

    /**
     * Shows the login dialog. Its views are wired in onShow, when the dialog appears, and
     * checkChatClick is only passed on to LoginResponseCallback.
     */
    void showLoginDialog(final boolean checkChatClick) {
        final Context context = getActivity().getApplicationContext();
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.login_dialog, null);
        calligrapher.setFont(dialogView, SharedPreferenceClass.getFontPath(getContext()));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final LinearLayout loginButton = (LinearLayout) dialogView.findViewById(R.id.loginbutton);
                final LinearLayout topRow = (LinearLayout) dialogView.findViewById(R.id.toprow);
                final IconTextView emailIcon = (IconTextView) dialogView.findViewById(R.id.emailicon);
                final IconTextView lockIcon = (IconTextView) dialogView.findViewById(R.id.lockicon);
                final TextView emailLabel = (TextView) dialogView.findViewById(R.id.emaillabel);
                final TextView lockLabel = (TextView) dialogView.findViewById(R.id.passwordlabel);
                final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.signinprogress);
                // Icons take the saved text colour. The light theme uses fixed background and
                // label colours, and other themes use the theme colour.
                emailIcon.setTextColor(textColor);
                lockIcon.setTextColor(textColor);
                if (SharedPreferenceClass.getThemeName(getContext()).equals("light")) {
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
                        // Dims the button to 0.8 alpha for 100 ms as press feedback.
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
                        // Both fields are required; an empty one only shows a toast, and nothing
                        // is sent.
                        if (email.isEmpty() || password.isEmpty()) {
                            Toast.makeText(context, "Please fill up all information", Toast.LENGTH_SHORT).show();
                        } else {
                            // Points the shared animator at the dialog's own bar for 2000 ms and
                            // starts it.
                            animateProgress(progressBar, 2000);
                            progressBar.setVisibility(View.VISIBLE);
                            progressAnimator.start();

                            Toast.makeText(getActivity().getApplicationContext(), "Please wait, Signing In....", Toast.LENGTH_SHORT).show();
                            String url_wc_user_login = SharedPreferenceClass.getBaseUrl(getActivity().getApplicationContext()) + "dynamic_apk/wc_user_login/?token=" + SharedPreferenceClass.getToken(getActivity().getApplicationContext());
                            Log.d("loginurl", url_wc_user_login);
                            // The email field is sent as username, and the token goes both in the
                            // url and in the body.
                            HashMap<String, String> userdata = new HashMap<String, String>();
                            userdata.put("username", email);
                            userdata.put("password", password);
                            userdata.put("token", SharedPreferenceClass.getToken(getActivity().getApplicationContext()));
                            // LoginResponseCallback receives the password, checkChatClick and this
                            // dialog to handle the reply.
                            VolleyRequest.postRequest(getActivity().getApplicationContext(), url_wc_user_login, userdata, new LoginResponseCallback(NavigationDrawerFragment.this, password, checkChatClick, dialog));
                        }
                    }
                });
                final TextView signupLabel = (TextView) dialogView.findViewById(R.id.signuplink);
                signupLabel.setTextColor(textColor);
                signupLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swaps to the sign-up dialog. The new dialog variable shadows the login
                        // one, and SignUpDialogShowListener receives the sign-up dialog.
                        dialog.dismiss();
                        final Context context = getActivity().getApplicationContext();
                        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.signup_dialog, null);
                        calligrapher.setFont(dialogView, SharedPreferenceClass.getFontPath(getContext()));
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(dialogView);
                        final AlertDialog dialog = dialogBuilder.create();
                        dialog.setOnShowListener(new SignUpDialogShowListener(NavigationDrawerFragment.this, dialogView, context, dialog));
                        dialog.show();
                    }
                });
            }
        });
        // Showing the dialog triggers the onShow wiring above.
        dialog.show();
    }

    /**
     * Builds the category rows in categoryContainer from parentCategoryNames and
     * childCategoryNames. It runs on the UI thread from setUp's cached path and on a worker thread
     * from CategoriesParseTask. Views are therefore inflated on the calling thread, while every
     * addView and each click listener goes through runOnUiThread, which runs at once on the UI
     * thread and otherwise queues the work in order. E.g. parents [A, C] with children [[B], []]
     * give row A with an arrow that expands to B, and row C with no arrow, which opens its
     * products.
     */
    final void buildCategoryMenu() {
        final int alphaColor = ColorUtils.setAlphaComponent(Color.parseColor("#ffffff"), 40);
        // Let Iterate from the parent category list and for each item inflate a parent category name
        for (int i = 0; i < parentCategoryNames.size(); i++) {
            String parent_name = parentCategoryNames.get(i);
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View parentView;
            if (SharedPreferenceClass.getThemeName(getContext()).equals("light")) {
                parentView = layoutInflater.inflate(R.layout.category_parent_light, null);
            } else
                parentView = layoutInflater.inflate(R.layout.category_parent, null);
            calligrapher.setFont(parentView, SharedPreferenceClass.getFontPath(getContext()));
            final View parentCategoryView = parentView;
            final View dividerView = layoutInflater.inflate(R.layout.divider, null);
            dividerView.findViewById(R.id.drawerline).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(getContext())));
            parentCategoryView.findViewById(R.id.categoryrow).setBackgroundColor(alphaColor);
            // Get the text
            TextView nameText = (TextView) parentCategoryView.findViewById(R.id.category_name);
            // Names are read as HTML, so tags or entities in them are rendered rather than shown
            // literally.
            nameText.setText(Html.fromHtml(parent_name));
            final IconTextView arrowView = (IconTextView) parentCategoryView.findViewById(R.id.parentarrowicon);
            // Add to this  category menu

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    categoryContainer.addView(parentCategoryView);
                    // Other themes add a divider after each parent row, and likewise after each
                    // child row.
                    if (!SharedPreferenceClass.getThemeName(getContext()).equals("light"))
                        categoryContainer.addView(dividerView);
                }
            });
            // Get the appropriate child list
            final ArrayList<String> childs = childCategoryNames.get(i);

            // Inflate the container for the child rows
            LayoutInflater childListInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The child list read above needs childCategoryNames to have an entry at every parent
            // index; a shorter list throws there.
            final View childListView = childListInflater.inflate(R.layout.category_childs, null);
            final LinearLayout childContainer = (LinearLayout) childListView.findViewById(R.id.child_container);

            // Without children the parent row shows no arrow

            if (childs.size() == 0) {
                // Make the arrow cat icon as gone
                arrowView.setVisibility(View.GONE);
            }

            // Add the children with clicklisteners
            for (int j = 0; j < childs.size(); j++) {
                final LayoutInflater dividerInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View childDividerView = dividerInflater.inflate(R.layout.divider, null);
                childDividerView.findViewById(R.id.drawerline).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(getContext())));
                final View childView;

                if (SharedPreferenceClass.getThemeName(getContext()).equals("light")) {
                    childView = layoutInflater.inflate(R.layout.category_child_view_light, null);
                } else
                    childView = layoutInflater.inflate(R.layout.category_child_view, null);
                calligrapher.setFont(childView, SharedPreferenceClass.getFontPath(getContext()));
                childView.findViewById(R.id.categoryrow).setBackgroundColor(alphaColor);
                TextView childNameText = (TextView) childView.findViewById(R.id.category_name);
                childNameText.setText(Html.fromHtml(childs.get(j)));

                // Copy of j that the click handler below can capture.
                final int finalJ = j;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the drawer and shows the bar. After 300 ms it opens
                        // ProductsUnderCategory with the child's raw name as catname.
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        startProgressAnimation();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(getActivity().getApplicationContext(), ProductsUnderCategory.class).putExtra("catname", childs.get(finalJ)));
                            }
                        }, 300);
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        childContainer.addView(childView);
                        if (!SharedPreferenceClass.getThemeName(getContext()).equals("light"))
                            childContainer.addView(childDividerView);
                    }
                });
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Children start hidden, and the parent click toggles them.
                    childContainer.setVisibility(View.GONE);
                    categoryContainer.addView(childListView);
                    parentCategoryView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A parent with children toggles their container and its arrow. A
                            // parent without children opens its own products, using the raw parent
                            // name, after the same 300 ms delay.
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
                                drawerLayout.closeDrawer(Gravity.LEFT);
                                startProgressAnimation();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(getActivity().getApplicationContext(), ProductsUnderCategory.class).putExtra("catname", parent_name));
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
