/*
 * Plays a looping video beside a pulsing pay button, loads the price of one subscription from
 * Google Play Billing and, once a purchase of it is acknowledged, moves on to MainActivity.
 * onCreate wires it all: a timer drives the button animation, the billing client connects and then
 * fills skuDetails, and the button starts the purchase flow only after those details arrive. The
 * client's purchase listener receives the flow's result and calls payComplete.
 */
package com.beltatia.best.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.beltatia.best.R;
import com.beltatia.best.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PayActivity extends AppCompatActivity {
    VideoView videoView;
    Button button;
    /**
     * Used both to query product details and to filter incoming purchases.
     */
    String SKU_ID = "enter_luxury";
    /**
     * Stays null until the details query succeeds; the click handler checks it.
     */
    SkuDetails skuDetails;
    BillingClient billingClient;
    TextView a, after;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        videoView = findViewById(R.id.videoView);
        button = findViewById(R.id.buttonPay);
        a = findViewById(R.id.a);
        after = findViewById(R.id.after);

        Timer pulseTimer = new Timer();
        // Fires first after 700 ms, then every 700 ms, alternating grow and shrink; each animation
        // also lasts 700 ms, so the button pulses without pause.
        pulseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the animation is posted to the UI thread,
                // which is the only place buttonEnlarged is read or written.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (buttonEnlarged == 0) {
                            buttonEnlarged = 1;
                            button.animate().scaleX(1.15f).scaleY(1.2f).setDuration(700);
                        } else {
                            buttonEnlarged = 0;
                            button.animate().scaleX(1f).scaleY(1f).setDuration(700);
                        }
                    }
                });
            }
        }, 700L, 700L);

        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                        // Pending purchases can reach this listener; only a PURCHASED purchase of
                        // SKU_ID is acknowledged, and all others are left alone.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (Purchase purchase : list) {
                                if (purchase.getSku().equals(SKU_ID)
                                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams
                                                    .newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken())
                                                    .build();
                                    // payComplete runs only when the acknowledgement itself
                                    // returns OK; a failed one leaves the user on this screen.
                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                payComplete();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Details can be queried only after the connection reports OK, and the query asks
                // for the SUBS type only.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(SKU_ID);
                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build();
                    billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                                // Only the first entry is kept since one id was requested; each
                                // label puts the localized price between two string resources.
                                skuDetails = list.get(0);
                                a.setText(getString(R.string.a1) + " " + skuDetails.getPrice() + " " + getString(R.string.a2));
                                after.setText(getString(R.string.after1) + " " + skuDetails.getPrice() + " " + getString(R.string.after2));

                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        // A resource URI built from the package name and raw resource id lets VideoView play the
        // bundled file.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.pay_video);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                videoView.start();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before the details arrive, or after their query failed, shows only an
                // Error toast.
                if (skuDetails != null) {
                    BillingFlowParams billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    billingClient.launchBillingFlow(PayActivity.this, billingFlowParams);
                } else {
                    Toast.makeText(PayActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 0 means normal size and 1 means enlarged; toggled on each pulse tick.
     */
    int buttonEnlarged = 0;


    /**
     * Finishing removes the pay screen, so Back from MainActivity does not return here.
     */
    public void payComplete() {
        startActivity(new Intent(PayActivity.this, MainActivity.class));
        finish();
    }


    /**
     * These take a View so they can serve as click handlers; each opens its page with ACTION_VIEW
     * in whatever app handles the link.
     */
    public void onUrlClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url))));
    }

    public void onPolicyClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy")));
    }

    public void onTermsClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/terms-of-use")));
    }
}
