package com.dravevo.animethemultiversewar;

import O.e_2;
import O.i_2;
import O.j_2;

import V.b_2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import progress.Game;

import screens.GameRoot;
import screens.TournamentHost;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.h_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidLauncher extends b_2 implements TournamentHost {
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    Runnable purchaseCallback;
    List productDetails;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    int rewardAmount = 0;
    List coinSkuIds = new ArrayList<>();
    List priceList;
    List productQueryParams = new ArrayList<>();
    Activity activity;
    private i_2 purchaseListener = new i_2() {
        @Override
        public void a(BillingResult result, List purchases) {
            if (result.c() == 0 && purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    handlePurchase(purchase, (String) purchase.f().get(0));
                }
            } else {
                result.c();
            }
        }
    };
    private BillingClient billingClient;
    O.b_2 acknowledgeListener = new O.b_2() {
        @Override
        public void a(BillingResult billingResult) {
            P.i_2.a.b("AndroidLauncher", "AcknowledgePurchase: " + billingResult.a());
        }
    };
    List ownedProducts = new ArrayList();

    private ProductDetails findProductDetails(String sku) {
        for (int i = 0; i < productDetails.size(); i++) {
            if (((ProductDetails) productDetails.get(i)).c().equals(sku)) {
                return (ProductDetails) productDetails.get(i);
            }
        }
        return null;
    }

    @Override
    public void runWhenFaded(Runnable callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {

                    rewardedAd.c(new FullScreenContentCallback() {
                        @Override
                        public void e() {
                            rewardedAd = null;
                        }
                    });
                    rewardedAd.d(AndroidLauncher.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void a(RewardItem rewardItem) {
                            // Handle the reward.
                            rewardAmount = rewardItem.a();
                            P.i_2.a.w(callback);
                        }
                    });

                }
            }
        });
    }

    @Override
    public boolean isBusy() {
        return rewardedAd != null;
    }

    @Override
    public void showDialog(String purchaseItemID, Runnable callback) {

        ProductDetails productDetails = findProductDetails(purchaseItemID);
        if (productDetails == null) {
            return;
        }
        List productDetailsParamsList = Collections.singletonList(
                BillingFlowParams.b_2.a()
                        .b(productDetails)
                        .a()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.a()
                .b(productDetailsParamsList)
                .a();
        billingClient.e(this, billingFlowParams).c();
        purchaseCallback = callback;
    }

    void handlePurchase(Purchase purchase, String productId) {
        P.i_2.a.b("AndroidLauncher", "handlePurchase sku: " + productId);
        if (purchase.c() == 1) {

            // Coin packs are consumed so they can be bought again; the other products are acknowledged once.
            if (!productId.equals("200000_ads") && !productId.equals("no_ads")) {
                e_2 consumeParams =
                        e_2.b()
                                .b(purchase.d())
                                .a();

                O.f_2 listener = new O.f_2() {
                    @Override
                    public void a(BillingResult billingResult, String purchaseToken) {
                        if (billingResult.c() == 0) {
                            if (purchaseCallback != null)
                                runOnUiThread(purchaseCallback);
                            String coins = productId.replace("_coins", "");
                            Game.Profile.addCoins(Integer.parseInt(coins));
                        }
                    }
                };

// Consume the purchase async
                billingClient.b(consumeParams, listener);
                return;

            }

            if (!purchase.g()) {
                O.a_2 acknowledgePurchaseParams =
                        O.a_2.b()
                                .b(purchase.d())
                                .a();
                billingClient.a(acknowledgePurchaseParams, acknowledgeListener);

                if (purchaseCallback != null)
                    runOnUiThread(purchaseCallback);
                if (productId.equals("200000_ads")) {
                    Game.Profile.addCoins(200000);
                }

                boolean ppp = false;
                Game.Profile.setAdsEnabled(ppp);
            }
        }
    }

    public void showConsentForm() {

        UserMessagingPlatform.b(
                this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void b(ConsentForm cForm) {
                        P.i_2.a.b("ConsentInfo", "onConsentFormLoadSuccess");
                        consentForm = cForm;
                        if (consentInformation.b() == 2) {
                            P.i_2.a.b("ConsentInfo", "ConsentStatus.REQUIRED");
                            if (consentForm != null) {
                                consentForm.a(AndroidLauncher.this, new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void a(FormError formError) {
                                        consentInformation.b();
                                        showConsentForm();
                                    }
                                });
                            }
                        }
                    }

                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void a(FormError formError) {
                    }
                }
        );


    }

    @Override
    public void postAction(Runnable callback) {
        priceList = new ArrayList<>();
        QueryProductDetailsParams.a_2 queryProductDetailsParams =
                QueryProductDetailsParams.a();
        queryProductDetailsParams.b(productQueryParams);
        billingClient.g(queryProductDetailsParams.a(), new O.g_2() {


            @Override
            public void a(BillingResult billingResult, h_2 result) {
                List prices = result.a();
                for (int i = 0; i < coinSkuIds.size(); i++) {
                    for (int j = 0; j < prices.size(); j++) {
                        if (((ProductDetails) prices.get(j)).c().equals(coinSkuIds.get(i))) {
                            priceList.add(((ProductDetails) prices.get(j)).a().a());
                            break;
                        }
                    }
                }
                productDetails = new ArrayList<>();
                productDetails.addAll(prices);
                runOnUiThread(callback);
            }
        });


    }

    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().m();

// Load an ad in the InterstitialAd.

        InterstitialAd.b(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,

                new InterstitialAdLoadCallback() {

                    @Override

                    public void a(LoadAdError loadAdError) {

// Handle ad failed to load scenario

                        interstitialAd = null;
                    }

                    @Override

                    public void b(InterstitialAd ad) {

// Handle ad loaded scenario

                        interstitialAd = ad;
                    }

                });


    }

    public void initAds() {

        MobileAds.a(this, new OnInitializationCompleteListener() {


            @Override
            public void a(InitializationStatus initializationStatus) {


            }

        });
        loadInterstitialAd();
    }

    @Override
    public void runLater(Runnable callback) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null && interstitialAd != null) {
                    interstitialAd.c(new FullScreenContentCallback() {


                        @Override

                        public void b() {
                            P.i_2.a.w(callback);
                            loadInterstitialAd();
                        }


                        @Override

                        public void e() {
                            interstitialAd = null;
                        }


                    });

                }
                if (interstitialAd != null) {
                    interstitialAd.e(AndroidLauncher.this);
                } else {
                    loadInterstitialAd();
                    P.i_2.a.w(callback);
                }
            }
        });


    }


    @Override
    public boolean isReady() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getParent();
        V.d_2 config = new V.d_2();
        initAds();
        new Thread() {
            @Override
            public void run() {
                billingClient = BillingClient.f(getContext())
                        .d(purchaseListener)
                        .c(com.android.billingclient.api.e_2.c().b().a())
                        .b()
                        .a();
                if (!billingClient.d()) {
// Start the setup.
                    tryPurchase(new Runnable() {
                        @Override
                        public void run() {

                            j_2 queryPurchasesParams =
                                    j_2.a()

                                            .b("inapp")
                                            .a();
                            billingClient.h(queryPurchasesParams, new O.h_2() {
                                @Override
                                public void a(BillingResult billingResult, List purchasesList) {
                                    for (int i = 0; i < purchasesList.size(); i++) {
                                        handlePurchase((Purchase) purchasesList.get(i), (String) ((Purchase) purchasesList.get(i)).b().get(0));
                                        ownedProducts.add((String) ((Purchase) purchasesList.get(i)).b().get(0));
                                    }
                                }
                            });

                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                coinSkuIds.add("2000_coins");
                coinSkuIds.add("5000_coins");
                coinSkuIds.add("12000_coins");
                coinSkuIds.add("32000_coins");
                coinSkuIds.add("80000_coins");
                coinSkuIds.add("160000_coins");

                coinSkuIds.add("no_ads");
                coinSkuIds.add("200000_ads");

                for (int i = 0; i < coinSkuIds.size(); i++) {
                    productQueryParams.add(
                            QueryProductDetailsParams.b_2.a()
                                    .b((String) coinSkuIds.get(i))
                                    .c("inapp")
                                    .a());
                }


            }

        }.start();

        R(new GameRoot(this), config);

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .b(false)
                .a();


        ConsentInformation consentInformation = UserMessagingPlatform.a(this);
        this.consentInformation = consentInformation;

        consentInformation.a(
                this, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {

                    @Override
                    public void a() {
                        P.i_2.a.b("ConsentInfo", "onConsentInfoUpdateSuccess");
// The consent information state was updated.
// You are now ready to check if a form is available.
                        if (consentInformation.c()) {
                            P.i_2.a.b("ConsentInfo", "isConsentFormAvailable");
                            showConsentForm();
                        }
                    }

                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {

                    @Override
                    public void a(FormError formError) {
// Handle the error.
                        P.i_2.a.b("ConsentInfo", "onConsentInfoUpdateFailure");
                    }

                });
    }

    @Override
    public void onDestroy() {
        if (billingClient.d()) {
            billingClient.c();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public List getCharacters() {
        P.i_2.a.b("AndroidLauncher", "ownedProducts: " + ownedProducts);
        return ownedProducts;
    }

    @Override
    public int getCoins() {
        return rewardAmount;
    }

    @Override
    public boolean tryPurchase(Runnable onBillingSetupFinished, Runnable onBillingServiceDisconnected) {
        O.d_2 listener = new O.d_2() {

            @Override
            public void a(BillingResult billingResult) {

                if (billingResult.c() == 0) {
                    Log.d("AndroidLauncher", "onBillingSetupFinished");
                    runOnUiThread(onBillingSetupFinished);
                }
            }

            @Override
            public void b() {
                Log.d("AndroidLauncher", "onBillingServiceDisconnected");
                runOnUiThread(onBillingServiceDisconnected);
            }

        };
        billingClient.i(listener);
        return true;
    }


    @Override
    public List getOpponents() {
        return this.priceList;
    }

    @Override
    public void runOnClose(Runnable callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {


                    @Override
                    public void a(LoadAdError loadAdError) {
// Handle the error.
                        rewardedAd = null;
                        P.i_2.a.w(callback);
                    }

                    @Override
                    public void b(RewardedAd ad) {


                        rewardedAd = ad;
                    }

                };
                AdRequest adRequest = new AdRequest.Builder().m();
                RewardedAd.b(AndroidLauncher.this, "YOUR_REWARDED_AD_UNIT_ID", adRequest, rewardedAdLoadCallback);
            }
        });


    }

}
