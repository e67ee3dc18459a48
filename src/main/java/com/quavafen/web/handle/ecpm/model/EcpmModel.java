package com.quavafen.web.handle.ecpm.model;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

/**
 * Server data of the eCPM pages: the server's timestamp that signed lottery answers carry.
 */
public class EcpmModel {

    private final Context context;

    public EcpmModel(Context context) {
        this.context = context;
    }

    public void fetchTimestamp(IResponse<Long> callback) {
        NetworkClient.get(NetworkParams.buildServerUrl(StringDecoder.decode(""))).enqueue(callback);
    }
}
