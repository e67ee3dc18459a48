/*
 * Sends the coin service requests: config list, per-event config, user info and detail lookups,
 * coin generation, and coin add and subtract. Each method resolves its path with getUrl, fills a
 * JSON body and posts it. getUserCoinInfo and the add and subtract calls go through
 * SecurityNetRequest; the others use the inherited builder. Add and subtract put their fields in
 * an inner object and stamp it with a nonce from nextNonce. They then AES-encrypt its string form
 * and send only the ciphertext under one key. The nonce seed is instance state, so each add or
 * subtract call on the same controller advances it.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class CoinNetController extends BaseNetController {

    /**
     * Nonce state: set once at construction, and changed afterwards only by nextNonce.
     */
    private long seed ;
    protected CoinNetController(Context context) {
        super(context);
        // The UUID hash may be negative, so the seed can start below the current time; the sum
        // wraps on long overflow.
        seed = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    /**
     * Takes no parameters: the body is an empty JSON object.
     */
    public void getCoinConfigList(Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder().Url(url).Json(json).Success(response).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void getCoinConfig(String eventKey, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            // Asks for the config of a single event, keyed by eventKey.
            json.put(StringDecoder.decode(""), eventKey);
            requestBuilder().Url(url).Json(json).Success(response).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void getUserCoinInfo(String userId, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            // Unlike getUserCoinDetailInfo, this lookup goes through SecurityNetRequest with
            // mContext rather than the inherited requestBuilder.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void getUserCoinDetailInfo(String userId, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            requestBuilder().Url(url).Json(json).Success(response).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void generateCoin(String event, int eventType, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            // eventType and event go in plain JSON, with no nonce or encryption, unlike addCoin.
            json.put(StringDecoder.decode(""), eventType);
            json.put(StringDecoder.decode(""), event);
            requestBuilder().Url(url).Json(json).Success(response).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 加减金币都会传这么多参数
     */
    public void addCoin(String event, int num, Double amount, String externalReqId, Double times, String coinType,
                        String gestureId, String itemType, String payStatus, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            JSONObject encryptJson = new JSONObject();
            // Every field goes into encryptJson, which is encrypted as a whole; the outer json
            // carries only the ciphertext.
            encryptJson.put(StringDecoder.decode(""), num);
            // A null amount is left out instead of being sent. Otherwise it is sent as a
            // three-decimal string, e.g. 1.2345 becomes "1.235".
            if (amount != null) {
                encryptJson.put(StringDecoder.decode(""), roundHalfUpCoin(amount).toString());
            }
            encryptJson.put(StringDecoder.decode(""), externalReqId);
            // A null times is also left out; a non-null value is sent as a plain double, not
            // rounded like amount.
            if (times != null) {
                encryptJson.put(StringDecoder.decode(""), times.doubleValue());
            }
            encryptJson.put(StringDecoder.decode(""), itemType);
            encryptJson.put(StringDecoder.decode(""), coinType);
            encryptJson.put(StringDecoder.decode(""), payStatus);
            encryptJson.put(StringDecoder.decode(""), gestureId);
            encryptJson.put(StringDecoder.decode(""), event);
            // The nonce sits inside the encrypted part, so two calls with identical arguments
            // normally encrypt different plaintexts.
            encryptJson.put(StringDecoder.decode(""), nextNonce());
            StringDecoder.decode("");
            String log = StringDecoder.decode("")+encryptJson.toString();
            // If encryption throws, the catch below prints it and no request is sent.
            String enc = AESUtils.encrypt(encryptJson.toString());
            json.put(StringDecoder.decode(""), enc);

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Short form of addCoin that sends only num, the rounded amount, event and the nonce, but
     * still encrypts and goes through SecurityNetRequest.
     */
    public void addCoin(String event, int num, Double amount, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            JSONObject encryptJson = new JSONObject();
            encryptJson.put(StringDecoder.decode(""), num);
            if (amount != null) {
                encryptJson.put(StringDecoder.decode(""), roundHalfUpCoin(amount).toString());
            }
            encryptJson.put(StringDecoder.decode(""), event);
            encryptJson.put(StringDecoder.decode(""), nextNonce());
            StringDecoder.decode("");
            String log = StringDecoder.decode("") + encryptJson.toString();
            String enc = AESUtils.encrypt(encryptJson.toString());
            json.put(StringDecoder.decode(""), enc);

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    public BigDecimal roundHalfUpCoin(double amount){
        // BigDecimal.valueOf works from the double's shortest decimal string, so 2.0005 rounds
        // half up to 2.001. Ties round away from zero, so -1.2345 becomes -1.235.
        BigDecimal decimal = BigDecimal.valueOf(amount).setScale(3, BigDecimal.ROUND_HALF_UP);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return decimal;
    }

    /**
     * Builds the same encrypted payload as the short addCoin form but sends it to its own path.
     * num and amount are sent as given; no sign change happens here.
     */
    public void subtractCoin(String event, int num, Double amount, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            JSONObject encryptJson = new JSONObject();
            encryptJson.put(StringDecoder.decode(""), num);
            if (amount != null) {
                encryptJson.put(StringDecoder.decode(""), roundHalfUpCoin(amount).toString());
            }
            encryptJson.put(StringDecoder.decode(""), event);
            encryptJson.put(StringDecoder.decode(""), nextNonce());
            String enc = AESUtils.encrypt(encryptJson.toString());
            json.put(StringDecoder.decode(""), enc);
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }


    /**
     * 每次请求获取自增K值seed
     */
    private long nextNonce() {
        // Adds System.nanoTime() to seed, stores the total and returns it. E.g. seed 1000 and
        // nanoTime 50 give nonce 1050, and the next call starts from 1050.
        long nonce = seed += System.nanoTime();
        for (int i = 0; i < 10; i++) {}
        return nonce;
    }

}
