/*
 * Hosts a Unity player and connects it to device services, Facebook login and sharing, Adjust
 * attribution and Google Play Billing. onCreate sets up each listener and SDK once: battery and
 * network broadcasts, a one-shot location lookup, Facebook callbacks routed through a shared
 * CallbackManager, Adjust, and the billing connection. Public methods start flows such as
 * purchases, logins and shares. Their results come back later through those listeners, which
 * encode them as strings or JSON and push them to named Unity GameObjects with UnitySendMessage.
 * The purchase path relies on shared state: isConnectGoogle decides whether a purchase can be
 * launched, and skuList carries the product id being queried.
 */
package com.game.GameVault.hall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.game.GameVault.hall.location.LocationUtils;
import com.game.GameVault.hall.location.OnLocationChangeListener;
import com.game.GameVault.hall.port.BatteryBack;
import com.game.GameVault.hall.port.NetBack;
import com.game.GameVault.hall.utils.ChannelCodeUtil;
import com.game.GameVault.hall.utils.NetBatteryManager;
import com.game.GameVault.hall.utils.PhoneModelManager;
import com.game.GameVault.hall.utils.SchemeUtil;
import com.shijian.channelcore.util.LogUtil;
import com.shijian.channelcore.util.SystemUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set only by the billing connection callbacks in onCreate. googlePay reads it and reports
     * failure code 2 instead of launching the purchase flow while it is false, including before
     * setup has finished.
     */
    private boolean isConnectGoogle = false;
    /**
     * Holds the product id passed to the most recent googlePay call and is overwritten on each
     * call.
     */
    private String mOrderId ="";//订单id（商品id）

    /**
     * Receives every purchase update for billingClient. It is assigned before the client is built
     * because the builder takes it as the listener.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Created and connected in onCreate. googlePay and handlePurchase both dereference it, so they
     * depend on onCreate having run first.
     */
    private BillingClient billingClient;



    //回调管理类(处理 Login或share的 handles 回来的结果)
    CallbackManager callbackManager;
    /**
     * Created in onCreate with its result callback registered on callbackManager, and used by both
     * link and photo sharing.
     */
    ShareDialog shareDialog;

    /**
     * Runs each one-time setup step. The CallbackManager must exist before the login and share
     * callbacks register on it, and billingClient must be built with its listener before
     * startConnection is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes the launching intent to SchemeUtil; onNewIntent does the same for intents
        // delivered while the activity is already running.
        SchemeUtil.getData(getIntent());
        /*注册电池充电信息广播*/
        NetBatteryManager manager = new NetBatteryManager();
        // Each battery result string is forwarded unchanged to the JavaManager object's
        // ReceiveBatteryChangeBrocast method.
        manager.registBatteryBroad(this, new BatteryBack() {
            @Override
            public void onBatteryResult(String result) {
                UnityPlayer.UnitySendMessage("JavaManager", "ReceiveBatteryChangeBrocast", result);
            }
        });

        /*注册网络变化的广播*/
        manager.registNetBroad(this, new NetBack() {
            @Override
            public void onNetResult(String result) {
                // Network change results are forwarded the same way, to ReceiveNetChangeBrocast.
                UnityPlayer.UnitySendMessage("JavaManager", "ReceiveNetChangeBrocast", result);
            }
        });

        //获取最近一次离开手机的地址信息
        LocationUtils.register(this, 0, 0, new OnLocationChangeListener() {
                    // 获取定位信息
                    public void getLastKnownLocation(Location location) {
                        // Resolves the fix's coordinates to a city and a country name, which are
                        // joined as "CountryName|City" and sent to ThirdPlatform.LocationBack.
                        String City = LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude());
                        String CountryName = LocationUtils.getCountryName(MainActivity.this, location.getLatitude(), location.getLongitude());
                        LogUtil.out("\u56fd\u5bb6\ufffd\ufffd?" + CountryName + "   \u57ce\u5e02\ufffd\ufffd?" + City);
                        // Unregistering after the first fix makes the lookup one-shot: whichever
                        // callback fires first sends the LocationBack message, and no further
                        // fixes arrive until onRequestPermissionsResult registers again.
                        LocationUtils.unregister();
                        String result = CountryName+"|"+City;
                        UnityPlayer.UnitySendMessage("ThirdPlatform", "LocationBack", result);
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        // Same handling as getLastKnownLocation, but for a fix delivered by
                        // location updates rather than the cached last position.
                        String City = LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude());
                        String CountryName = LocationUtils.getCountryName(MainActivity.this, location.getLatitude(), location.getLongitude());
                        LogUtil.out("\u56fd\u5bb6\ufffd\ufffd?" + CountryName + "   \u57ce\u5e02\ufffd\ufffd?" + City);
                        LocationUtils.unregister();
                        String result = CountryName+"|"+City;
                        UnityPlayer.UnitySendMessage("ThirdPlatform", "LocationBack", result);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        // 不需要
                    }
                }
        );

        //facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The SDK is initialized before the CallbackManager, LoginManager and ShareDialog below
        // are used.
        AppEventsLogger.activateApp(this);

        // One manager is shared by the login and share callbacks; onActivityResult feeds it
        // activity results so that these callbacks fire.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("Facebook","------------------------ onSuccess ==  ");
                        AccessToken accessToken = loginResult.getAccessToken();
                        // Code 0 means success and is the only case that passes a token;
                        // handleFacebookLoginResult then fetches the profile before reporting to
                        // Unity.
                        handleFacebookLoginResult(0,accessToken);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("Facebook","------------------------ onCancel ==  ");
                        // Cancel maps to code 1 and an error maps to code 2; both report an empty
                        // account and nickname.
                        handleFacebookLoginResult(1,null);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("Facebook","------------------------ onError ==  ");
                        handleFacebookLoginResult(2,null);
                    }

                });

        shareDialog = new ShareDialog(this);
        // this part is optional
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("Facebook","------------------------ share onSuccess ==  ");
            }

            @Override
            public void onCancel() {
                Log.d("Facebook","------------------------ share onCancel ==  ");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("Facebook","------------------------ share onError ==  "+e.getMessage());
            }
        });


        String appToken = AppConst.App_Token_Adjust;
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;  //正式环境
        // Uses the production environment with the app token from AppConst.
        AdjustConfig config = new AdjustConfig(this, appToken, environment);

        Adjust.onCreate(config);
        config.setLogLevel(LogLevel.WARN);


        // When the app was opened from a link, its URI is handed to Adjust for deep-link
        // attribution; onNewIntent repeats this for links that arrive later.
        Intent intent = getIntent();
        // Extract url information.
        Uri uri = intent.getData();
        if (uri != null) {
            // Get protocol.
            String scheme = uri.getScheme();
            Log.d("Adjust",scheme);
            Adjust.appWillOpenUrl(uri, getApplicationContext());
        }


        //Google Pay
        purchasesUpdatedListener = new PurchasesUpdatedListener()
        {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
            {
                Log.d(AppConst.Tag_GooglePay,"--------- onPurchasesUpdated");
                // Success requires an OK code and a non-null list. Each purchase is handled
                // separately, so one update carrying several purchases produces one
                // GooglePayCallBack message per purchase.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        Log.d(AppConst.Tag_GooglePay,"Success");
                        handlePurchase(purchase);   // 支付成功后操作
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
                {
                    // USER_CANCELED maps to result code 1. Every other outcome, including OK with
                    // a null list, maps to code 2.
                    Log.d(AppConst.Tag_GooglePay,"User cancel");
                    //用户取消支付
                    handleGooglePayResult(1,"");
                } else
                {
                    // 处理错误
                    Log.d(AppConst.Tag_GooglePay,"error");
                    //其他问题
                    handleGooglePayResult(2,"");
                }
            }
        };
        // The builder requires enablePendingPurchases. Pending purchases then arrive in a
        // non-PURCHASED state, and handlePurchase reports them as code 2.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // The connection is asynchronous, so isConnectGoogle stays false until
        // onBillingSetupFinished reports OK.
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // 连接成功，可以执行后续操作
                    isConnectGoogle = true;
                    Log.d(AppConst.Tag_GooglePay,"谷歌支付链接成功");
                } else {
                    isConnectGoogle = false;
                    // 连接失败，处理错误
                    Log.d(AppConst.Tag_GooglePay,"谷歌支付链接失败");
                }
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                // A disconnect clears the flag, so later googlePay calls report code 2 instead of
                // launching the flow.
                isConnectGoogle = false;

                // 在连接断开时处理逻辑
                Log.d(AppConst.Tag_GooglePay,"--------- onBillingServiceDisconnected");
            }
        });

    }

    /**
     * Buying is a two-step process: query the details for the product id, then launch the billing
     * flow with the first SkuDetails returned. The final outcome arrives in
     * purchasesUpdatedListener, not here.
     */
    public void googlePay(String productId) {
        mOrderId = productId;
        // skuList is reused across calls, and clearing it first keeps exactly one id in each
        // query.
        skuList.clear();
        skuList.add(productId);

        //查询该商品id的信息
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Only the first entry is used; because a single id was queried, at
                            // most one detail is expected.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                SkuDetails skuDetail = skuDetailsList.get(0);
                                Log.d(AppConst.Tag_GooglePay,"---skuDetail == " + skuDetail.toString());


                                //开始发起支付
                                if(isConnectGoogle){
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build();
                                    // launchBillingFlow only opens the purchase screen. Its
                                    // response code says whether the flow started, not whether the
                                    // purchase succeeded.
                                    int responseCode = billingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
                                    Log.d(AppConst.Tag_GooglePay,"---responseCode == " + responseCode);

                                    // Any start code other than OK is reported to Unity as failure
                                    // code 2.
                                    if(responseCode == BillingClient.BillingResponseCode.OK){
                                        Log.d(AppConst.Tag_GooglePay,"成功 responseCode = " + responseCode);
                                    }else{
                                        Log.d(AppConst.Tag_GooglePay,"responseCode = " + responseCode+":Current region does not support Google payments");
                                        handleGooglePayResult(2,"");
                                    }
                                }else{
                                    Log.d(AppConst.Tag_GooglePay,"---  未连接google pay 无法拉起支付" );
                                    handleGooglePayResult(2,"");
                                }


                            }
                        }
                    }
                });



    }

    /**
     * Called once for each updated purchase. The PURCHASED state reports code 0 with the order id;
     * any other state reports code 2 with an empty order id.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // 用户已成功支付
            if (!purchase.isAcknowledged()) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.consumeAsync(consumeParams, consumeResponseListener);
            }


            // Success is reported right after the consume request is sent, without waiting for
            // consumeResponseListener.
            String OrderId = purchase.getOrderId();
            Log.d(AppConst.Tag_GooglePay,"--- purchase = " + purchase.toString());

            //支付成功回调
            handleGooglePayResult(0,OrderId);


        } else {
            // 用户未成功支付或支付被取消
            //支付失败回调
            handleGooglePayResult(2,"");

        }
    }

    //支付回调
    void handleGooglePayResult(int resultCode,String orderId){
        // Builds JSON such as {"resultCode":0,"orderId":"abc"}. Codes are 0 for success, 1 for
        // user cancel and 2 for any failure, and orderId is empty except on success.
        JSONObject payResult = new JSONObject();
        try {
            payResult.put("resultCode",resultCode);
            payResult.put("orderId",orderId);
            UnityPlayer.UnitySendMessage("ThirdPlatform", "GooglePayCallBack",payResult.toString() );
        } catch (JSONException e) {
            Log.d(AppConst.Tag_GooglePay,"--- handleGooglePayResult = printStackTrace");
            e.printStackTrace();
        }
    }

    /**
     * A callback function will be triggered after a consume operation is complete.
     */
    private ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        // Consume results are not acted on.
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        }
    };



    /**
     *  Google pay 获取商品信息
     */
    List<String> skuList = new ArrayList<>();


    /**
     * Registers the same one-shot location lookup as onCreate each time a permission request
     * returns, whatever the request code or grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.out("获取权限返回");
        LocationUtils.register(this, 0, 0, new OnLocationChangeListener() {
                    // 获取定位信息
                    public void getLastKnownLocation(Location location) {
                        String City = LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude());
                        String CountryName = LocationUtils.getCountryName(MainActivity.this, location.getLatitude(), location.getLongitude());
                        LogUtil.out("\u56fd\u5bb6\ufffd\ufffd?" + CountryName + "   \u57ce\u5e02\ufffd\ufffd?" + City);
                        LocationUtils.unregister();
                        String result = CountryName+"|"+City;
                        UnityPlayer.UnitySendMessage("ThirdPlatform", "LocationBack", result);
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        String City = LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude());
                        String CountryName = LocationUtils.getCountryName(MainActivity.this, location.getLatitude(), location.getLongitude());
                        LogUtil.out("\u56fd\u5bb6\ufffd\ufffd?" + CountryName + "   \u57ce\u5e02\ufffd\ufffd?" + City);
                        LocationUtils.unregister();
                        String result = CountryName+"|"+City;
                        UnityPlayer.UnitySendMessage("ThirdPlatform", "LocationBack", result);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        // 不需要
                    }
                }
        );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adjust session tracking follows the activity lifecycle, with onResume here paired with
        // onPause below.
        Adjust.onResume();



    }



    @Override
    protected void onPause() {
        super.onPause();

        Adjust.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles intents delivered to the running activity, using the same scheme and link
        // handling as onCreate.
        SchemeUtil.getData(intent);
        // Extract url information.
        Uri uri = intent.getData();
        if (uri != null) {
            // Get protocol.
            String scheme = uri.getScheme();
            Log.d("Adjust",scheme);
            Adjust.appWillOpenUrl(uri, getApplicationContext());
        }
    }

    /**
     * @param token  需要监听的Event token
     * 告诉Adjust完成了（触发）了该Event
     */
    public void adjustTrackEvent(String token){
        // The token names an event configured in Adjust, and each call records one occurrence of
        // it.
        AdjustEvent adjustEvent = new AdjustEvent(token);
        Adjust.trackEvent(adjustEvent);
    }


    /**
     * facebook 链接分享  Option  1 ShareDialog 、2 Messenger
     */
    public void facebookShareLink(int Option,String Url){
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(Url))
                .build();
        // Option 1 shows the share dialog and option 2 shows MessageDialog; any other value shows
        // nothing.
        if(Option == 1){
            shareDialog.show(shareContent);
        }else if(Option == 2){ //Messenger 分享
            MessageDialog.show(this,shareContent);
        }
    }

    public void facebookSharePhoto(String Url){
        // The image is downloaded off the main thread. The share dialog opens on the UI thread
        // only if decoding produced a bitmap, so a failed download shows nothing.
        GetBitMapByUrl(Url, new OnBitMapLoadSuccess()  {
            /**
             * 加载完图片后回调的方法
             */
            @Override
            public void OnBitMapSuccess(Bitmap bitMap) {

                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitMap)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                shareDialog.show(content);

            }
        });



    }

    /**
     * facebook  登录授权
     */
    public void loginFacebook(){
        // An existing token that has not expired skips the login screen and reports success
        // directly.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if(isLoggedIn){
            handleFacebookLoginResult(0,accessToken);
        }else{
            // Opens the login screen asking only for public_profile. The result returns through
            // onActivityResult to the callback registered in onCreate.
            LoginManager
                    .getInstance()
                    .logInWithReadPermissions(
                            this,
                            Arrays.asList("public_profile")
                    );
        }
    }

    /**
     * facebook  登出授权
     */
    public void logOutFacebook(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        // Logs out only when a valid token exists, and nothing is reported to Unity.
        if(isLoggedIn){
            LoginManager
                    .getInstance()
                    .logOut();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Needed so the Facebook login and share dialogs can deliver their results to
        // callbackManager.
        callbackManager.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 0成功 、1取消 、2登录错误
     */
    public void handleFacebookLoginResult(int resultCode,AccessToken accessToken){
        // Code 0 requires a non-null token because getToken is called on it; the cancel and error
        // paths pass null with codes 1 and 2.
        if(resultCode == 0){
            String token = accessToken.getToken();
            // Fetches the user's profile for the token asynchronously. The id becomes accountName
            // and the name becomes nickName.
            Utility.getGraphMeRequestWithCacheAsync(
                    token,
                    new Utility.GraphMeRequestWithCacheCallback()
                    {
                        @Override
                        public void onSuccess(JSONObject userInfo) {
                            // optString returns an empty string when the key is absent.
                            String account = userInfo.optString("id");
                            if(account != null){
                                String nickName = userInfo.optString("name");

                                // resultCode is quoted as a string, so a success gives for example
                                // {"resultCode":"0","accountName":"123","nickName":"Ann"}.
                                String data = "{\"resultCode\":\"%s\",\"accountName\":\"%s\",\"nickName\":\"%s\"}";
                                data = String.format(data,0,account,nickName);
                                UnityPlayer.UnitySendMessage("ThirdPlatform", "FacebookLoginCallBack",data);
                            }
                        }

                        @Override
                        public void onFailure(FacebookException error) {
                            // A failed profile fetch is reported as code 2 with empty fields, even
                            // though the login itself succeeded.
                            String str = "Got unexpected exception: " + error;
                            Log.e("Facebook", str);

                            String account = "";
                            String nickName = "";
                            String data = "{\"resultCode\":\"%s\",\"accountName\":\"%s\",\"nickName\":\"%s\"}";
                            data = String.format(data,2,account,nickName);
                            UnityPlayer.UnitySendMessage("ThirdPlatform", "FacebookLoginCallBack",data);
                        }
                    }
            );
        }else{
            String account = "";
            String nickName = "";
            String data = "{\"resultCode\":\"%s\",\"accountName\":\"%s\",\"nickName\":\"%s\"}";
            // Cancel and error reach this branch; for example, code 1 gives
            // {"resultCode":"1","accountName":"","nickName":""}.
            data = String.format(data,resultCode,account,nickName);

            UnityPlayer.UnitySendMessage("ThirdPlatform", "FacebookLoginCallBack",data);
        }
    }

    /**
     * I. 官方支付（ IOS 、Google 、 Facebook ）
     *
     * @param payType  支付类型（数字字符串）
     * @param payData   json 数据
     *
     */
    public void OfficialPay(String payType,String payData){
        LogUtil.out("\ufffd\ufffd?\u59cb\u652f\ufffd\ufffd? \u652f\u4ed8\u7c7b\u578b = " + payType+",\u652f\u4ed8\u6570\u636e =" +payData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Integer.parseInt(payType);
            }
        })   ;
    }

    /**
     * II. 第三方通道支付
     *
     * @param payType  支付类型（数字字符串）
     * @param payData   json 数据
     */
    public void ThirdPay(String payType,String payData){
        LogUtil.out("\ufffd\ufffd?\u59cb\u7b2c\u4e09\u65b9\u652f\u4ed8 ,\u652f\u4ed8\u7c7b\u578b = " + payType+",\u652f\u4ed8\u6570\u636e =" +payData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Integer.parseInt(payType);
            }
        })   ;
    }


    /**
     * 打开网络设置系统界面
     */
    public void netSet(){
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * 获取app 名字
     */
    public String GetAppName()
    {
        return SystemUtil.getInstance().getAppName(this);
    }

    /**
     * 剪辑数据放到剪切板
     */
    public void
    ClipDataToClipboard(String texts)
    {
        SystemUtil.getInstance().clipDataToClipboard(this,texts);
    }




    /**
     * 安卓安装APK
     */
    public void InstallApk(String pckName,String apkfileName) {

        LogUtil.out("\ufffd\ufffd?\u59cb\u5b89\u88c5apk");
        // Installation is delegated to SystemUtil and run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemUtil.getInstance().installApk(MainActivity.this,pckName,apkfileName);
            }
        });
    }

    /**
     * 获取程序的版本号
     *
     * @return  "versionCode|versionName"
     */
    public String GetVersionInfo(String packagerName) {
        // The default "0|0" is returned when getPackageInfo throws, for example when the package
        // is not installed. Otherwise versionCode 12 with versionName "1.2.0" gives "12|1.2.0".
        String version = "0|0";
        try {
            PackageInfo packageInfo =getPackageManager().getPackageInfo(packagerName, 0);

            if (packageInfo != null) {
                version = packageInfo.versionCode + "|" + packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前的包名
     */
    public String GetPackagerName()
    {
        return this.getPackageName();
    }

    /**
     * 启动app
     */
    public  void StartApk(String pckageName,String entrence)
    {
        SystemUtil.getInstance().startApk(this,pckageName,entrence);
    }

    /**
     * 启动微信
     */
    public  void StartWeiXin()
    {
        // Launches a fixed package and launcher activity through StartApk.
        final String pckageName = "com.tencent.mm" ;
        final String entrence = "com.tencent.mm.ui.LauncherUI" ;
        this.StartApk(pckageName,entrence);
    }




    /**
     * 启动QQ
     */
    public void StartQQ(String numValue){
        // numValue is appended as the uin query parameter. If starting the view intent throws, for
        // example because no app handles the scheme, the error is only logged.
        String qqn = "mqqwpa://im/chat?chat_type=wpa&uin="+numValue;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqn)));
        }catch (Exception e1){
            LogUtil.err("打开QQ失败");
        }
    }

    /**
     * 将文件保存到相册
     */
    public void SavePhoto(String filePath){
        File file = new File(filePath);
        // A missing file is only logged and nothing is inserted.
        if(file.exists()){
            LogUtil.out("\u4fdd\u5b58\u5230\u76f8\ufffd\ufffd?" + filePath);
            try {
                // insertImage copies the image into the system media store under the file's name.
                // A FileNotFoundException is logged, and the scan broadcast below still runs.
                MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (FileNotFoundException e) {
                LogUtil.err("保存文件失败");
                e.printStackTrace();
            }
            // 最后通知图库更新
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        }else{
            LogUtil.err("\u6587\u4ef6\u4e0d\u5b58\ufffd\ufffd?" + filePath);
        }
    }








    /**
     * 获取微信的code
     */
    public void GetWeiXnCode(String appId)
    {
        LogUtil.out("wechatLogin   App_ID:\ufffd\ufffd?" + appId);
    }


    /**
     * SDK 初始化成功后调用 该方法
     */
    public void OnInitSuccess()
    {
        ChannelCodeUtil.HasChannelData(this);
    }

    /**
     * 初始化太极盾
     */
    public  void InitTaiJiDun()
    {
        LogUtil.out("\ufffd\ufffd?\u59cb\u521d\u59cb\u5316\u592a\u6781\ufffd\ufffd?");
    }


    /**
     * 初始化云盾防护Agent
     */
    public void InitCloudShield(String InUserName,String InVersionCode)
    {
    }








    /**
     * 打开支付宝
     */
    public void OpenAlipayDirectly() {

        try{
            // getLaunchIntentForPackage looks up the fixed package. If starting its launch intent
            // throws, the catch opens a web page with ACTION_VIEW instead.
            Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            startActivity(intent);
        }catch (Exception e){
            // 未安装支付宝时打开网页版
            String alipayqr = "https://ds.alipay.com/?from=mobileweb";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(alipayqr));
            startActivity(intent);
        }
    }



    /**
     * 获取加速后的域名和端口号，当前固定返回 "-1|0"
     *
     */
    @SuppressLint("DefaultLocale")
    public String GetCloudShieldIpAndPort(String dest_domain, int dest_port)
    {
            return "-1|0" ;
    }




    /**
     * 获取当前包内的 xmlLoadUrl 的数字
     */
    public String GetWebUrl(){
        // Delegates to GetMateVaueByKey with the fixed key xmlLoadUrl.
        return this.GetMateVaueByKey("xmlLoadUrl");
    }

    /**
     * 获取meta 名字里面的key
     */
    public String GetMateVaueByKey(String key)
    {
        return SystemUtil.getInstance().getMataValue(MainActivity.this,key);
    }



    /**
     * 微信分享链接或者截图
     */
    public void WeiXinShareByPictureURl(final String argument, String key,int type)
    { }

    /**
     *微信分享文本
     */
    public void WeiXinSharByText(String str)
    {}

    /**
     * 将 Bitmap 压缩为 PNG 字节数组，并回收该 Bitmap
     */
    public byte[] getBytesByBitmap(Bitmap bm) {
        // PNG is lossless, so the quality argument of 100 has no effect.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);    //png格式清晰
        // The bitmap is recycled here, so callers must not draw or reuse bm after this method
        // returns.
        bm.recycle();
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * The download runs on a new thread because network I/O is not allowed on the main thread, and
     * the callback is posted back to the UI thread.
     */
    public void GetBitMapByUrl(final String Url, final OnBitMapLoadSuccess loadSuccess){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL imageurl = new URL(Url);
                    conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data that is not a decodable image; in that
                    // case the callback is skipped.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                    if (bitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadSuccess.OnBitMapSuccess(bitmap);
                            }
                        });
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released on every path, including after an exception.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * 自定义 BitMap接口回调
     */
    interface OnBitMapLoadSuccess {
        /*成功获取到数据回调的方法*/
        void OnBitMapSuccess(Bitmap bitMap);
    }



    /**
    获得手机信息参数
      */
    public String GetPhoneModel()
    {
        // Joins three fields from PhoneModelManager as "brand|model|version".
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append(PhoneModelManager.getDeviceBrand()).append("|");
        deviceInfo.append(PhoneModelManager.getSystemModel()).append("|");
        deviceInfo.append(PhoneModelManager.getSystemVersion());
        return deviceInfo.toString();
    }

    /**
     * 浏览APK目录下的 本地文件
     */
    public void OpenLocalHtmlFIle(String  path)
    {
        LogUtil.out("安卓段：" + path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(path);
            intent.setData(content_url);
            // NEW_TASK lets the app that handles the parsed URI start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
    }






}
