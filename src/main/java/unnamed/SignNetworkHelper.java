/*
 * Static entry points for sign-in server calls. Each builds a URL, sends a GET or POST through
 * NetworkClient and hands the response to the given callback without waiting. Status and flag
 * queries are GETs; the sign result and the dialog reward are POSTs.
 */
package unnamed;

import android.os.Build;

import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.FlagHolder;

public class SignNetworkHelper {

    public static void requestSignStatus(IResponse callback) {
        // Uses the decoded URL as is, without NetworkParams.buildServerUrl.
        NetworkClient.get(StringDecoder.decode(""))
                .execute(callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void requestSignWithFlag(boolean included, IResponse<String> callback) {
        // The boolean is appended as the text true or false.
        NetworkClient.get(NetworkParams.buildServerUrl(StringDecoder.decode("") + included))
                .execute(callback);
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void requestSignResult(IResponse<SignResponseData> callback) {
        NetworkClient.post(NetworkParams.buildServerUrl(StringDecoder.decode("")))
                .execute(callback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void requestSignDialogReward(IResponse<SignDialogRewardResData> callback) {
        // The URL prefix is chosen by FlagHolder.isHostAllowed() and joined with a decoded path,
        // without buildServerUrl.
        NetworkClient.post(StringDecoder.decode(FlagHolder.isHostAllowed()
                ? "" : "") + StringDecoder.decode(""))
                .execute(callback);
        for (int i = 0; i < 10; i++) {
        }
    }

}
