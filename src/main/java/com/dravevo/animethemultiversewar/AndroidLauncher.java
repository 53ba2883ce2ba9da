/*
 * Hosts the libGDX game on Android and serves as its TournamentHost, connecting the game to Play
 * Billing, AdMob interstitial and rewarded ads, and the UMP consent flow. onCreate starts ads and
 * builds the billing client on a background thread. It connects that client, replays owned
 * purchases through handlePurchase, and fills the product id and query lists. postAction later
 * uses those lists to fetch product details and prices, which showDialog needs before it can
 * launch a purchase. Purchase results reach purchaseListener, and handlePurchase either consumes
 * coin packs or acknowledges the other products, then credits the profile and runs the callback
 * saved by showDialog.
 */
package com.dravevo.animethemultiversewar;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import app.progress.Game;

import screens.GameRoot;
import screens.TournamentHost;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.android.gms.ads.AdError;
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

public class AndroidLauncher extends AndroidApplication implements TournamentHost {
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Set by showDialog after the billing flow launches, and run on the UI thread by
     * handlePurchase when a purchase is consumed or first acknowledged. It is never cleared, so a
     * later purchase that arrives without a new showDialog reuses the last callback.
     */
    Runnable purchaseCallback;
    /**
     * Holds every ProductDetails from the last postAction response; findProductDetails searches
     * it, and it stays null until that response arrives.
     */
    List productDetails;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Amount from the last reward item a rewarded ad granted; it stays 0 until a reward is earned.
     */
    int rewardAmount = 0;
    /**
     * Product ids sent to billing, filled on the onCreate background thread. Besides the six coin
     * packs it holds no_ads and 200000_ads, and its order sets the order of priceList.
     */
    List coinSkuIds = new ArrayList<>();
    /**
     * Formatted prices in coinSkuIds order, rebuilt by postAction. Ids missing from the response
     * are skipped, so the prices after them shift to lower indices.
     */
    List priceList;
    /**
     * One inapp query product for each entry of coinSkuIds, built in onCreate; postAction sends
     * this whole list.
     */
    List productQueryParams = new ArrayList<>();
    Activity activity;
    /**
     * Receives the results of purchase flows launched by showDialog. Response code 0 is
     * BillingResponseCode.OK, and each purchase is handled under its first product id only.
     */
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List purchases) {
            if (result.getResponseCode() == 0 && purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    handlePurchase(purchase, (String) purchase.getProducts().get(0));
                }
            } else {
                result.getResponseCode();
            }
        }
    };
    private BillingClient billingClient;
    /**
     * Only logs the acknowledge result; handlePurchase grants the product without waiting for this
     * answer.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Gdx.app.log("AndroidLauncher", "AcknowledgePurchase: " + billingResult.getDebugMessage());
        }
    };
    /**
     * Product ids of the purchases found at startup by queryPurchasesAsync, returned by
     * getCharacters; entries are only ever appended.
     */
    List ownedProducts = new ArrayList();

    /**
     * Linear search by product id; returns null when the id was not in the last product details
     * response.
     */
    private ProductDetails findProductDetails(String sku) {
        for (int i = 0; i < productDetails.size(); i++) {
            if (((ProductDetails) productDetails.get(i)).getProductId().equals(sku)) {
                return (ProductDetails) productDetails.get(i);
            }
        }
        return null;
    }

    /**
     * Shows the loaded rewarded ad on the UI thread; if none is loaded, nothing happens and
     * callback never runs. The reference is dropped as soon as the ad shows, so loadRewardedAd
     * must run again before the next show. The callback is posted to the render thread only when
     * the user earns the reward, after rewardAmount has been stored.
     */
    @Override
    public void showRewardedAd(Runnable callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {

                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            rewardedAd = null;
                        }
                    });
                    rewardedAd.show(AndroidLauncher.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            rewardAmount = rewardItem.getAmount();
                            Gdx.app.postRunnable(callback);
                        }
                    });

                }
            }
        });
    }

    /**
     * True from a successful load in loadRewardedAd until that ad starts showing.
     */
    @Override
    public boolean isRewardedAdLoaded() {
        return rewardedAd != null;
    }

    /**
     * Launches the Play purchase sheet for one product, and returns silently when postAction has
     * not yet fetched details for that id. callback is stored after the launch and runs later from
     * handlePurchase, not here.
     */
    @Override
    public void showDialog(String purchaseItemID, Runnable callback) {

        ProductDetails productDetails = findProductDetails(purchaseItemID);
        if (productDetails == null) {
            return;
        }
        List productDetailsParamsList = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        purchaseCallback = callback;
    }

    /**
     * Acts only on purchase state 1, which is PURCHASED, so pending purchases fall through
     * untouched. Every id other than no_ads and 200000_ads is consumed. Those two are acknowledged
     * once, which runs the callback, grants 200000 coins for 200000_ads and calls
     * Game.Profile.setEnabled(false) for both.
     */
    void handlePurchase(Purchase purchase, String productId) {
        Gdx.app.log("AndroidLauncher", "handlePurchase sku: " + productId);
        if (purchase.getPurchaseState() == 1) {

            // Coin packs are consumed so they can be bought again; the other products are acknowledged once.
            if (!productId.equals("200000_ads") && !productId.equals("no_ads")) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        // Coins are credited only after Play confirms the consume, so a failed
                        // consume leaves the purchase owned and the startup query finds it again.
                        if (billingResult.getResponseCode() == 0) {
                            if (purchaseCallback != null)
                                runOnUiThread(purchaseCallback);
                            // The coin count comes from the id itself, for example 32000_coins
                            // becomes 32000; an id that is not digits followed by _coins makes
                            // parseInt throw.
                            String coins = productId.replace("_coins", "");
                            Game.Profile.addCoins(Integer.parseInt(coins));
                        }
                    }
                };

// Consume the purchase async
                billingClient.consumeAsync(consumeParams, listener);
                // Returning here keeps coin packs out of the acknowledge branch below.
                return;

            }

            // Already acknowledged purchases, such as those replayed by the startup query, skip
            // the callback and the grants, so they are not credited twice.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);

                // The callback and grants run right after the acknowledge request is sent, without
                // waiting for acknowledgeListener.
                if (purchaseCallback != null)
                    runOnUiThread(purchaseCallback);
                if (productId.equals("200000_ads")) {
                    Game.Profile.addCoins(200000);
                }

                boolean ppp = false;
                Game.Profile.setEnabled(ppp);
            }
        }
    }

    /**
     * Loads the UMP consent form and shows it only while the consent status is 2, which the log
     * marks as REQUIRED. After each dismissal it calls itself again, so the form is reloaded and
     * shown until the status stops being required. A load failure ends the cycle silently. It
     * relies on consentInformation, which is set in onCreate.
     */
    public void showConsentForm() {

        UserMessagingPlatform.loadConsentForm(
                this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm cForm) {
                        Gdx.app.log("ConsentInfo", "onConsentFormLoadSuccess");
                        consentForm = cForm;
                        if (consentInformation.getConsentStatus() == 2) {
                            Gdx.app.log("ConsentInfo", "ConsentStatus.REQUIRED");
                            if (consentForm != null) {
                                consentForm.show(AndroidLauncher.this, new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        consentInformation.getConsentStatus();
                                        showConsentForm();
                                    }
                                });
                            }
                        }
                    }

                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );


    }

    /**
     * Fetches details for every id in productQueryParams, so the onCreate background thread must
     * have filled that list and the billing client must be connected. The response replaces
     * productDetails and rebuilds priceList, and then callback runs on the UI thread.
     */
    @Override
    public void postAction(Runnable callback) {
        priceList = new ArrayList<>();
        QueryProductDetailsParams.Builder queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder();
        queryProductDetailsParams.setProductList(productQueryParams);
        billingClient.queryProductDetailsAsync(queryProductDetailsParams.build(), new ProductDetailsResponseListener() {


            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
                List prices = result.getProductDetailsList();
                // The outer loop walks coinSkuIds, so priceList follows that order whatever the
                // response order is; for example, if 5000_coins is absent, index 1 holds the
                // 12000_coins price.
                for (int i = 0; i < coinSkuIds.size(); i++) {
                    for (int j = 0; j < prices.size(); j++) {
                        if (((ProductDetails) prices.get(j)).getProductId().equals(coinSkuIds.get(i))) {
                            priceList.add(((ProductDetails) prices.get(j)).getOneTimePurchaseOfferDetails().getFormattedPrice());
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

    /**
     * Requests a new interstitial. interstitialAd is set when it loads and cleared on failure, and
     * a failed load is not retried until the next show or load call.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

// Load an ad in the InterstitialAd.

        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,

                new InterstitialAdLoadCallback() {

                    @Override

                    public void onAdFailedToLoad(LoadAdError loadAdError) {

// Handle ad failed to load scenario

                        interstitialAd = null;
                    }

                    @Override

                    public void onAdLoaded(InterstitialAd ad) {

// Handle ad loaded scenario

                        interstitialAd = ad;
                    }

                });


    }

    /**
     * Starts the Mobile Ads SDK and begins loading the first interstitial at once, without waiting
     * for initialization to complete.
     */
    public void initAds() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {


            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {


            }

        });
        loadInterstitialAd();
    }

    /**
     * Shows the interstitial if one is loaded; otherwise it starts a new load and posts callback
     * right away, so the game goes on without an ad. A shown ad clears its reference on display.
     * The callback and the next load then run after the ad is dismissed or fails to show.
     */
    @Override
    public void showInterstitialAd(Runnable callback) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null callback no content callback is attached, so the ad still shows but
                // no reload follows its dismissal.
                if (callback != null && interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                        @Override

                        public void onAdDismissedFullScreenContent() {
                            Gdx.app.postRunnable(callback);
                            loadInterstitialAd();
                        }


                        @Override

                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                            Gdx.app.postRunnable(callback);
                            loadInterstitialAd();
                        }


                    });

                }
                if (interstitialAd != null) {
                    interstitialAd.show(AndroidLauncher.this);
                } else {
                    loadInterstitialAd();
                    Gdx.app.postRunnable(callback);
                }
            }
        });


    }


    /**
     * True only when there is an active network that reports itself as connected.
     */
    @Override
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * Billing setup runs on a separate thread while initialize starts the game on this one. Game
     * code can therefore call TournamentHost methods before billingClient, coinSkuIds or
     * productQueryParams are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getParent();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initAds();
        new Thread() {
            @Override
            public void run() {
                billingClient = BillingClient.newBuilder(getContext())
                        .setListener(purchaseListener)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                        .enableAutoServiceReconnection()
                        .build();
                // A freshly built client is not connected yet, so the connection starts here. Once
                // it succeeds, owned inapp purchases are queried and replayed through
                // handlePurchase.
                if (!billingClient.isReady()) {
// Start the setup.
                    tryPurchase(new Runnable() {
                        @Override
                        public void run() {

                            QueryPurchasesParams queryPurchasesParams =
                                    QueryPurchasesParams.newBuilder()

                                            .setProductType("inapp")
                                            .build();
                            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
                                    // Each owned purchase is handled before its id is recorded, so
                                    // coin packs left unconsumed are consumed and credited now.
                                    for (int i = 0; i < purchasesList.size(); i++) {
                                        handlePurchase((Purchase) purchasesList.get(i), (String) ((Purchase) purchasesList.get(i)).getProducts().get(0));
                                        ownedProducts.add((String) ((Purchase) purchasesList.get(i)).getProducts().get(0));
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

                // These ids are added after startConnection is called, so the list fills while the
                // connection is still being set up.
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
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId((String) coinSkuIds.get(i))
                                    .setProductType("inapp")
                                    .build());
                }


            }

        }.start();

        initialize(new GameRoot(this), config);

        // Consent info is refreshed on every launch, and the form is loaded only when UMP reports
        // that one is available.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();


        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Kept in the field because showConsentForm reads it.
        this.consentInformation = consentInformation;

        consentInformation.requestConsentInfoUpdate(
                this, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {

                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        Gdx.app.log("ConsentInfo", "onConsentInfoUpdateSuccess");
// The consent information state was updated.
// You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            Gdx.app.log("ConsentInfo", "isConsentFormAvailable");
                            showConsentForm();
                        }
                    }

                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {

                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
// Handle the error.
                        Gdx.app.log("ConsentInfo", "onConsentInfoUpdateFailure");
                    }

                });
    }

    /**
     * The billing connection is ended only if it is ready.
     */
    @Override
    public void onDestroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the live ownedProducts list itself, which the startup query fills.
     */
    @Override
    public List getCharacters() {
        Gdx.app.log("AndroidLauncher", "ownedProducts: " + ownedProducts);
        return ownedProducts;
    }

    @Override
    public int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Starts the billing connection and returns true without waiting for it. The first runnable
     * runs on the UI thread only for response code 0, so a setup error runs neither runnable. A
     * disconnect runs the second one.
     */
    @Override
    public boolean tryPurchase(Runnable onBillingSetupFinished, Runnable onBillingServiceDisconnected) {
        BillingClientStateListener listener = new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == 0) {
                    Log.d("AndroidLauncher", "onBillingSetupFinished");
                    runOnUiThread(onBillingSetupFinished);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("AndroidLauncher", "onBillingServiceDisconnected");
                runOnUiThread(onBillingServiceDisconnected);
            }

        };
        billingClient.startConnection(listener);
        return true;
    }


    /**
     * Returns priceList as last rebuilt by postAction; it is null before the first postAction
     * call.
     */
    @Override
    public List getOpponents() {
        return this.priceList;
    }

    /**
     * Loads a rewarded ad on the UI thread. callback is posted to the render thread only when
     * loading fails, while a successful load just stores the ad for showRewardedAd.
     */
    @Override
    public void loadRewardedAd(Runnable callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
// Handle the error.
                        rewardedAd = null;
                        Gdx.app.postRunnable(callback);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {


                        rewardedAd = ad;
                    }

                };
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(AndroidLauncher.this, "YOUR_REWARDED_AD_UNIT_ID", adRequest, rewardedAdLoadCallback);
            }
        });


    }

}
