/*
 * Binds each cart entry, a string map with keys such as "id", "prodName", "image", "prodPrice" and
 * "count", to a row with plus, minus and remove buttons. Plus and minus change the count in the
 * row's map and in stored preferences through SharedPreferenceClass. They then refresh the toolbar
 * through SetUpToolbar and recompute the cart total through CartFragment.updateTotal. Remove asks
 * for confirmation in a dialog and drops the entry from the list and from storage. When the stored
 * cart total reaches zero, it also shows the empty-cart overlay and greys the checkout area. The
 * list is held by reference, so removals here change the caller's list.
 */
package com.pelvivik.adecapp.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class CartAdapter extends BaseAdapter {
    /**
     * Each map's "count" must stay a decimal integer string, since the price line and the click
     * handlers parse it with Integer.parseInt.
     */
    ArrayList<HashMap<String,String>> items;
    Activity activity;
    /**
     * Application context, used for preferences, fonts and image loading; the activity is kept for
     * the dialog, the toolbar refresh and finding the overlay and checkout views.
     */
    Context context;
    public CartAdapter(ArrayList<HashMap<String,String>> items, Activity activity) {
        this.items=items;
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click handlers below edit the very map the list holds, and a redraw after
        // notifyDataSetChanged shows their change.
        final HashMap<String, String> map = items.get(position);
        View itemView = convertView;
        // A recycled row skips inflation but is fully rebound below, and every listener is
        // replaced, so no handler keeps an old row's map or position.
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_in_cart_container, parent, false);}
        // Final because the remove dialog reuses it to apply the same stored font to the dialog's
        // views.
        final Calligrapher calligrapher = new Calligrapher(context);
        calligrapher.setFont(itemView, SharedPreferenceClass.getFontPath(context));
        ImageView prodIv = (ImageView) itemView.findViewById(R.id.prodImageIv);
        LinearLayout removeButton = (LinearLayout) itemView.findViewById(R.id.Wishlist_removeItem);
        TextView prodName = (TextView) itemView.findViewById(R.id.HometvProdName);
        final TextView count = (TextView) itemView.findViewById(R.id.prodCount);
        final TextView priceTv = (TextView) itemView.findViewById(R.id.itemPrice);
        prodName.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));

        // "image" may list several comma-separated URLs; only the first is loaded, scaled to 200
        // by 200.
        Picasso.with(context).load(map.get("image").split(",")[0]).noPlaceholder().resize(200, 200).into(prodIv, null);
        prodName.setText(map.get("prodName"));
        count.setText(map.get("count"));
        count.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        // The line total is unit price times count. For example, 12.5 × 3 = 37.5, which "#.00"
        // formats as "37.50". A value below 1, such as 0.5, formats as ".50". A price that is not
        // a number (an empty one, say) is shown as stored.
        String tempPrice = map.get("prodPrice");
        try {
            // A count that is not an integer also ends in the catch, so the unit price is then
            // shown as stored.
            double priceItem = Double.parseDouble(map.get("prodPrice")) * Integer.parseInt(map.get("count"));
            tempPrice = new DecimalFormat("#.00").format(priceItem);
        } catch (NumberFormatException e) {
            // tempPrice stays as stored
        }
        // The currency symbol goes through Html.fromHtml with the price, so an HTML entity stored
        // as the symbol is shown as its character.
        priceTv.setText(Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(context)+  tempPrice));

        IconTextView plus  = (IconTextView) itemView.findViewById(R.id.plusButton);
        IconTextView minus  = (IconTextView) itemView.findViewById(R.id.minusButton);
        plus.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        minus.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read from the row's text, which matches the map after each bind.
                // For example, "3" becomes 4: the text and map get "4", the stored cart total
                // grows by 1, the product's stored count becomes 4, and the total is recomputed.
                int curCount = Integer.parseInt(count.getText().toString());
                curCount++;
                count.setText(String.valueOf(curCount));
                map.put("count",String.valueOf(curCount));
                CartAdapter.this.notifyDataSetChanged();
                SharedPreferenceClass.addToCartTotal(1,context);
                SetUpToolbar.refresh(activity);
                // The cart now holds at least one item, so the empty-cart overlay is hidden.
                activity.findViewById(R.id.tvOverlayCart).setVisibility(View.GONE);
                SharedPreferenceClass.setProductCartCount(map.get("id"),curCount,context);
                CartFragment.updateTotal(context);
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1, so a product leaves the cart only through the remove button;
                // at "1" the tap does nothing.
                if(!count.getText().toString().equals("1")) {
                    int curCount = Integer.parseInt(count.getText().toString());
                    curCount--;
                    count.setText(String.valueOf(curCount));
                    map.put("count",String.valueOf(curCount));
                    CartAdapter.this.notifyDataSetChanged();
                    // The count stays at least 1, so unlike plus, the empty-cart overlay is left
                    // alone.
                    SharedPreferenceClass.addToCartTotal(-1,context);
                    SetUpToolbar.refresh(activity);
                    SharedPreferenceClass.setProductCartCount(map.get("id"),curCount,context);
                    CartFragment.updateTotal(context);

                }
            }
        });
        // The empty listener makes the row body take taps without acting on them.
        itemView.findViewById(R.id.cartItemContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        removeButton.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LayoutInflater inflater = activity.getLayoutInflater();
                // A new dialog view is inflated on each tap, so the colours and texts below are
                // set afresh each time.
                final View dialogView = inflater.inflate(R.layout.dialogue_from_middle,null);
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setView(dialogView)
                        .create();

                calligrapher.setFont(dialogView,SharedPreferenceClass.getFontPath(context));

                // The dialog's texts, colours and buttons are set up in onShow, once the dialog is
                // displayed.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialogInterface) {
                        TextView message = (TextView) dialogView.findViewById(R.id.tv1);
                         message.setText("Do you want to remove this item from cart?");
                        TextView title = (TextView)  dialogView.findViewById(R.id.title);
                        title.setText("Confirm Remove");
                        // Only the light theme gets a fixed title colour; other themes keep the
                        // layout's own.
                        if (SharedPreferenceClass.getThemeName(context).equals("light")) {
                            title.setTextColor(Color.parseColor("#067eb0"));
                        }
                        dialogView.findViewById(R.id.title_divider).setBackgroundColor(SharedPreferenceClass.getAccentColor(context));
                        TextView no = (TextView) dialogView.findViewById(R.id.noButton);
                        TextView yes = (TextView) dialogView.findViewById(R.id.yesButton);
                        yes.setBackgroundColor(Color.parseColor("#d30000"));
                        no.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogInterface.dismiss();
                            }
                        });
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is the one captured when this row was bound. The
                                // map is still held by the closure, so its "id" and "count" stay
                                // readable after the entry leaves the list.
                                items.remove(position);
                                notifyDataSetChanged();
                                SharedPreferenceClass.removeFromCart(map.get("id"),context);
                                // The whole quantity leaves the stored total, for example 3 for a
                                // row showing "3".
                                SharedPreferenceClass.subtractFromCartTotal(Integer.parseInt(map.get("count")),context);
                                SetUpToolbar.refresh(activity);
                                CartFragment.updateTotal(context);
                                dialogInterface.dismiss();
                                // The stored total is a string parsed as a double. At exactly 0,
                                // the overlay is shown and given an empty listener so it takes
                                // taps, and the checkout area is greyed and its click handler is
                                // replaced by one that does nothing.
                                if (Double.parseDouble(SharedPreferenceClass.getCartTotal(context)) == 0) {
                                    activity.findViewById(R.id.tvOverlayCart).setVisibility(View.VISIBLE);
                                    activity.findViewById(R.id.tvOverlayCart).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                    activity.findViewById(R.id.checkout_container).setBackgroundColor(Color.parseColor("#b7b7b7"));
                                    activity.findViewById(R.id.checkout_container).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                dialog.show();



            }
        });
        return itemView;
    }
}
