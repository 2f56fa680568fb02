/*
 * Drives the last checkout step: the user picks PayPal or cash on delivery, taps the checkout
 * layout, confirms in a dialog, and the order is sent as a GET to a URL taken from the launching
 * intent. Cash on delivery requests the "url" extra at once. PayPal first opens PaymentActivity
 * with request code 123, and onActivityResult then requests the "paidurl" extra with the payment
 * id appended. On a reply whose success field is 1, both paths clear the stored cart, refresh the
 * toolbar and show a done dialog. The PayPal path relies on clientId and payPalConfig from
 * onCreate.
 */
package com.pelvivik.adecapp.MainActivities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONException;
import org.json.JSONObject;

public class FinalCheckOut extends AppCompatActivity {
    /**
     * Set in onCreate only when PayPal is enabled in the stored settings, and null otherwise. The
     * confirm button checks it for null to decide between starting a PayPal payment and showing
     * the not-available notice.
     */
    String clientId;
    /**
     * Built in onCreate together with clientId. The same object is handed to PayPalService when
     * the service starts and to every PaymentActivity intent.
     */
    PayPalConfiguration payPalConfig;
    /**
     * Filled from the stored amount when a PayPal payment starts. It is saved in
     * onSaveInstanceState and restored in onCreate, so onActivityResult still has it if the
     * activity was recreated while PayPal was open.
     */
    String totalAmount;
    CustomizedTextView message;
    CustomizedTextView errorOrSuccessMessage;
    LinearLayout checkoutLayout;
    TextView paypalNotAvailable;
    RadioButton cashOnDeliveryRadio;
    ProgressBar progressBar;
    /**
     * Replaced by a new animator each time a payment is confirmed. It fills progressBar to 100
     * over 5000 ms and hides the bar when the run ends.
     */
    ObjectAnimator progressAnimator;
    int themeColor;
    Toolbar toolbar;
    RadioGroup radioGroupMain;
    RadioButton paypalRadio;
    /**
     * paymentMethod, paymentMethodName and paidStatus start as the cash-on-delivery, unpaid
     * values. They are switched to the PayPal, paid values in onActivityResult once PayPal returns
     * a confirmation.
     */
    String paymentMethod = "cod";
    String paymentMethodName = "Cash On Delivery";
    String paidStatus = "false";
    Calligrapher calligrapher;
    Drawable drawableOne, drawableTwo, drawableThree, drawableFour;

    private DrawerLayout drawerLayout;

    // paymentType: 1 = PayPal, 2 = cash on delivery
    private void showPaymentConfirmation(final int paymentType) {
        // Inflates a fresh view on every call, so each confirmation dialog has its own buttons and
        // listeners. The view is set on the builder before create so the dialog displays it.
        final View dialogView = getLayoutInflater().inflate(R.layout.content, null);
        final AlertDialog simpleDialogs = new AlertDialog.Builder(this).setView(dialogView).create();
        // calligrapher is created in onCreate, so this method depends on onCreate having run
        // first; it applies the stored font to every view in the dialog.
        calligrapher.setFont(dialogView, SharedPreferenceClass.getFontPath(this));
        // The text is fixed here, before the dialog shows. Html.fromHtml turns a stored symbol
        // given as an HTML entity into its character. For example, with symbol "$", amount "20.00"
        // and paymentType 1 the text is "Total Amount: $20.00" with "Payment Method: Paypal" on
        // the next line. Any other paymentType gives an empty text.
        final String confirmText;
        switch (paymentType) {
            case 1:

                confirmText =   "Total Amount: "+ Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(FinalCheckOut.this)) +SharedPreferenceClass.getAmount(FinalCheckOut.this) + "\nPayment Method: Paypal";
                break;
            case 2:
                confirmText = "Total Amount: "+ Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(FinalCheckOut.this)) +SharedPreferenceClass.getAmount(FinalCheckOut.this) +"\nPayment Method: Cash On Delivery";
                break;
            default:
                confirmText = "";
                break;
        }
        // Views inside dialogView are looked up in onShow, after the dialog has attached its
        // content. All button wiring happens here and is redone each time this dialog is shown.
        simpleDialogs.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView messageBox = (TextView) dialogView.findViewById(R.id.dialogMessage);
                messageBox.setText(confirmText);
                messageBox.setTextColor(SharedPreferenceClass.getAccentColor(FinalCheckOut.this));
                ((TextView) dialogView.findViewById(R.id.title)).setText("Confirm Payment");
                dialogView.findViewById(R.id.toolbar).setBackgroundColor(SharedPreferenceClass.getAccentColor(getApplicationContext()));
                TextView button1 = (TextView) dialogView.findViewById(R.id.button1);
                TextView button2 = (TextView) dialogView.findViewById(R.id.button2);
                button2.setBackgroundColor(SharedPreferenceClass.getAccentColor(getApplicationContext()));
                // button1 is the cancel action and only dismisses the dialog; button2 confirms,
                // starts the chosen payment and then dismisses the dialog in every case.
                button1.setBackgroundColor(Color.parseColor("#d30000"));
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The paymentType captured from the outer call picks the action, so the
                        // action taken always matches the text the user confirmed.
                        switch (paymentType) {
                            case 1:
                                // A null clientId means PayPal was not enabled when onCreate ran,
                                // so the timed notice is shown instead of a payment screen.
                                if (clientId!=null) {
                                    // ofInt with a single value animates from the bar's current
                                    // progress to 100, slowing toward the end over five seconds.
                                    // The listener only hides the bar once the run ends.
                                    progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100);
                                    progressAnimator.setDuration(5000);
                                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                                    progressAnimator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            progressBar.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressAnimator.start();
                                // The amount is read again from the stored settings at confirm
                                // time, not from the dialog text. It must be a plain decimal
                                // string such as "20.00" for BigDecimal to accept it.
                                totalAmount=SharedPreferenceClass.getAmount(FinalCheckOut.this);
                                Log.d("currency", SharedPreferenceClass.getCurrencyCode(FinalCheckOut.this)+"...");
                                // PAYMENT_INTENT_SALE requests an immediate sale. The currency
                                // code comes from stored settings and must be one PayPal accepts,
                                // which onCreate checks with isProcessable.
                                PayPalPayment payment = new PayPalPayment(new BigDecimal(String.valueOf(totalAmount)), SharedPreferenceClass.getCurrencyCode(FinalCheckOut.this),
                                        "Simplified Coding Fee", PayPalPayment.PAYMENT_INTENT_SALE);
                                Intent intent = new Intent(FinalCheckOut.this, PaymentActivity.class);
                                intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfig);
                                intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
                                // Request code 123 is the value onActivityResult matches to
                                // recognise this PayPal result.
                                startActivityForResult(intent, 123);}
                                else {
                                    paypalNotAvailable.setVisibility(View.VISIBLE);
                                    // The Handler is bound to the main thread's looper here, so
                                    // the hide runs on the UI thread after 10000 ms, leaving the
                                    // notice up for ten seconds.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            paypalNotAvailable.setVisibility(View.GONE);
                                        }
                                    }, 10000);
                                    //if clientID is not found
                                }
                                break;
                            case 2:
                                // Same five-second progress animation as the PayPal branch,
                                // started before the order request is sent. The success branch
                                // below also hides the bar before the animation ends.
                                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100);
                                progressAnimator.setDuration(5000);
                                progressAnimator.setInterpolator(new DecelerateInterpolator());
                                progressAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                progressBar.setVisibility(View.VISIBLE);
                                progressAnimator.start();
                                Log.d("Checkualksjfd", "ckjalkd");
                                // Cash on delivery has no payment step, so the order is placed
                                // straight away with a GET to the "url" extra of the launching
                                // intent. The callback receives the reply body as a string.
                                VolleyRequest.getRequest(FinalCheckOut.this, getIntent().getStringExtra("url"), new VolleyRequest.VolleyCallback() {
                                    @Override
                                    public void onResponse(String result) {
                                        System.out.println(result);
                                        Log.d("orderresultas", result);
                                        try {
                                            JSONObject success_object = new JSONObject(result);
                                            // Only a JSON reply whose success field is the integer
                                            // 1 counts as a placed order; any other value shows
                                            // the timed error. A reply that is not JSON, or has no
                                            // success field, throws JSONException and lands in the
                                            // catch below.
                                            if (success_object.getInt("success") == 1) {
                                                // The cart is emptied in two places: the "cartjson"
                                                // key of the CartPref preferences and whatever
                                                // clearCart removes. The toolbar is refreshed only
                                                // after both have been cleared.
                                                getApplicationContext().getSharedPreferences("CartPref", MODE_PRIVATE).edit().remove("cartjson").commit();
                                                SharedPreferenceClass.clearCart(getApplicationContext());
                                                SetUpToolbar.refresh(FinalCheckOut.this);
                                                progressBar.setVisibility(View.GONE);

                                                // The done dialog reuses the
                                                // get_address_for_checkout layout. It only recolours
                                                // the toolbar and button and replaces the message
                                                // text.
                                                final View dialogView = getLayoutInflater().inflate(R.layout.get_address_for_checkout, null);
                                                final AlertDialog simpleDialogs = new AlertDialog.Builder(FinalCheckOut.this).setView(dialogView).create();
                                                simpleDialogs.setOnShowListener(new DialogInterface.OnShowListener() {
                                                    @Override
                                                    public void onShow(DialogInterface dialog) {
                                                        TextView doneDialog = (TextView)dialogView.findViewById(R.id.button);
                                                        TextView message=(TextView)dialogView.findViewById(R.id.dialogMessage);
                                                        ((LinearLayout)dialogView.findViewById(R.id.toolbar)).setBackgroundColor(SharedPreferenceClass.getAccentColor(FinalCheckOut.this));
                                                    doneDialog.setBackgroundColor(SharedPreferenceClass.getAccentColor(FinalCheckOut.this));
                                                    message.setText("Your order has been submitted");
                                                        doneDialog.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Users who have basic profile info are sent to
                                                                // SeeOrders; everyone else goes to Dashboard.
                                                                if(ProfileSharedPreference.hasBasicInfo(FinalCheckOut.this))
                                                                    startActivity(new Intent(FinalCheckOut.this, SeeOrders.class));
                                                                else
                                                                    startActivity(new Intent(FinalCheckOut.this, Dashboard.class));
                                                            }});
                                                    }
                                                });
                                                simpleDialogs.show();
                                                } else {
                                                errorOrSuccessMessage.setVisibility(View.VISIBLE);
                                                errorOrSuccessMessage.setText("There were some error, please try again");
                                                // On this path the error text hides again after 8000
                                                // ms. The JSON failure path below sets the same text
                                                // without scheduling a hide.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        errorOrSuccessMessage.setVisibility(View.GONE);
                                                    }
                                                }, 8000);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            errorOrSuccessMessage.setVisibility(View.VISIBLE);
                                            errorOrSuccessMessage.setText("There were some error, please try again");
                                        }

                                    }
                                     });

                                break;
                        }
                        // Runs after either branch, so the confirmation closes whether PayPal was
                        // started, the not-available notice was shown or the order request was
                        // sent.
                        simpleDialogs.dismiss();
                    }
                });

            }
        });
        simpleDialogs.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_check_out);
        // Must follow setContentView, because the injector looks up every bound view in the
        // inflated layout and requires each one to be present.
        ButterKnife.inject(this);
        // Only totalAmount is carried across recreation; the payment method and paid fields
        // restart at their cash-on-delivery defaults.
        if (savedInstanceState != null) {
            totalAmount = savedInstanceState.getString("totalAmount");
        }
        // The stored theme colour must be a string that Color.parseColor accepts, such as
        // "#RRGGBB". It colours the toolbar and the checkout layout unless the theme is "light".
        themeColor = Color.parseColor(SharedPreferenceClass.getThemeColor(this));
        toolbar = SetUpToolbar.setUp("Check Out", this);
        setSupportActionBar(toolbar);
        drawerLayout =  (DrawerLayout)findViewById(R.id.drawer);
        calligrapher = new Calligrapher(this);
        // Loads a tinted and an untinted icon from the paypal and cod resources into the four
        // drawable fields.
        drawableOne = getResources().getDrawable(R.drawable.paypal_no_tint);
        drawableTwo = getResources().getDrawable(R.drawable.paypal);
        drawableThree=getResources().getDrawable(R.drawable.cod);
        drawableFour=getResources().getDrawable(R.drawable.cod_no_tint);

        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigationDrawer)).setUp(drawerLayout, 0);


        // The "light" theme uses one fixed colour for both the toolbar and the checkout layout in
        // place of the stored theme colour.
        if (SharedPreferenceClass.getThemeName(this).equals("light")) {
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor("#067eb0"));
            checkoutLayout.setBackgroundColor(Color.parseColor("#067eb0"));
        } else {
            findViewById(R.id.toolbar).setBackgroundColor(themeColor);
            checkoutLayout.setBackgroundColor(themeColor);
        }
        radioGroupMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read from the radio group when the layout is tapped. With nothing
                // checked, getCheckedRadioButtonId returns -1, and the default branch asks the
                // user to pick a method.
                switch (radioGroupMain.getCheckedRadioButtonId()) {
                    case R.id.payPal_radio:
                        showPaymentConfirmation(1);
                        break;
                    case R.id.cod_radio:
                        showPaymentConfirmation(2);
                        break;
                    default:
                        Toast.makeText(FinalCheckOut.this, "Select a payment method", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });
        // PayPal setup runs only when it is enabled in the stored settings. The service starts
        // with the same configuration later passed to each payment, and the PayPal radio button is
        // made visible. Otherwise clientId stays null.
        if (SharedPreferenceClass.isPaypalEnabled(this)) {
            clientId = SharedPreferenceClass.getPaypalClientId(this);
            Log.d("clientid", clientId);
            // The configuration targets PayPal's sandbox environment with the stored client id.
            payPalConfig = new PayPalConfiguration()
                    .environment("sandbox")
                    .clientId(clientId);
            Intent intent = new Intent(this, PayPalService.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfig);
            startService(intent);
            paypalRadio.setVisibility(View.VISIBLE);
        }

        // A one-unit payment in the stored currency is built only to ask isProcessable, which is
        // false for a currency PayPal does not accept. The result only toggles the warning
        // message; it does not disable either payment option.
        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal("1.0"), SharedPreferenceClass.getCurrencyCode(FinalCheckOut.this),
        "Simplified Coding Fee", PayPalPayment.PAYMENT_INTENT_SALE);
        if (!thingToBuy.isProcessable()) {
            message.setVisibility(View.VISIBLE);
            message.setText("You have to set a paypal supported currency");
        } else {
            message.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, under the same "totalAmount" key.
        outState.putString("totalAmount", totalAmount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 matches the startActivityForResult call in the confirmation dialog; results for any
        // other request code are ignored.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                // A RESULT_OK without a confirmation extra does nothing, so no order is sent.
                if (confirm != null) {
                    try {
                        // toString(4) pretty-prints with a four-space indent. If this conversion
                        // throws JSONException, the outer catch logs it and the order request
                        // below is skipped.
                        Log.i("paymentExample", confirm.toJSONObject().toString(4));
                        Log.i("paymentAmount", totalAmount);
                        paymentMethod = "paypal";
                        paymentMethodName = "PayPal";
                        paidStatus = "true";
                        // The payment id from the proof of payment is URL-encoded and added as a
                        // payment_id parameter. "&" is used, so "paidurl" must already contain a
                        // query string. For example, "...?order=5" with id "PAY-1" becomes
                        // "...?order=5&payment_id=PAY-1".
                        VolleyRequest.getRequest(FinalCheckOut.this, getIntent().getStringExtra("paidurl") + "&payment_id=" + Uri.encode(confirm.getProofOfPayment().getPaymentId()), new VolleyRequest.VolleyCallback() {
                            @Override
                            public void onResponse(String result) {
                                System.out.println(result);
                                Log.d("orderresultas", result);
                                try {
                                    JSONObject success_object = new JSONObject(result);
                                    // Same success rule and cart clearing as the cash-on-delivery
                                    // path. Here the done dialog keeps the message text from the
                                    // layout, and the progress bar is left to its animator.
                                    if (success_object.getInt("success") == 1) {
                                        getApplicationContext().getSharedPreferences("CartPref", MODE_PRIVATE).edit().remove("cartjson").commit();
                                        SharedPreferenceClass.clearCart(getApplicationContext());
                                        SetUpToolbar.refresh(FinalCheckOut.this);
                                        final View dialogView = getLayoutInflater().inflate(R.layout.get_address_for_checkout, null);
                                        final AlertDialog simpleDialogs = new AlertDialog.Builder(FinalCheckOut.this).setView(dialogView).create();
                                        simpleDialogs.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialog) {
                                                TextView doneDialog = (TextView) dialogView.findViewById(R.id.button);
                                                ((LinearLayout) dialogView.findViewById(R.id.toolbar)).setBackgroundColor(SharedPreferenceClass.getAccentColor(FinalCheckOut.this));
                                                doneDialog.setBackgroundColor(SharedPreferenceClass.getAccentColor(FinalCheckOut.this));
                                                doneDialog.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if(ProfileSharedPreference.hasBasicInfo(FinalCheckOut.this))
                                                            startActivity(new Intent(FinalCheckOut.this, SeeOrders.class));
                                                        else
                                                            startActivity(new Intent(FinalCheckOut.this, Dashboard.class));
                                                    }
                                                });
                                            }
                                        });
                                        simpleDialogs.show();
                                    } else {
                                        errorOrSuccessMessage.setVisibility(View.VISIBLE);
                                        errorOrSuccessMessage.setText("There were some error, please try again");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                errorOrSuccessMessage.setVisibility(View.GONE);
                                            }
                                        }, 8000);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    errorOrSuccessMessage.setVisibility(View.VISIBLE);
                                    errorOrSuccessMessage.setText("There were some error, please try again");
                                }

                            }
                        });


                    } catch (JSONException e) {
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancellation and invalid extras are only logged. No order request is sent, and
                // the payment fields keep their cash-on-delivery values.
                Log.i("paymentExample", "The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        "paymentExample",
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }


}
