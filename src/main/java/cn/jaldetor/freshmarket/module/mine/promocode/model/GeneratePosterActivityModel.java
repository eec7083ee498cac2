/*
 * Fetches invite poster data for a QR code and type, then keeps the returned string list so a
 * presenter can read it once the request succeeds. The network callbacks are mapped onto the model
 * callback: request start goes to onFinish, success goes to onBegin, and error results go to
 * onFailure with their code and message.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class GeneratePosterActivityModel extends MVPModel {

    private ArrayList<String> inviteCodes;

    /**
     * The subscription is bound to the lifecycle supplied by the callback.
     */
    public void requestInviteCodes(String qrcode, int type, final IModel.ModelCallback callback) {
        Observable<ArrayList<String>> observable = PromoCodeApiManager.getPromoCodeApi().inviteCode(buildInviteParams(qrcode, type));

        subscribeWithLifecycle(observable, new BaseResponseCallback<ArrayList<String>>() {
            @Override
            public void onStart() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(ArrayList<String> data) {
                // Stored before onBegin fires, so the presenter can read it through
                // getInviteCodes inside that callback. A null data is stored as is.
                inviteCodes = data;
                callback.onBegin();
            }

            @Override
            public void onResult(int code, String msg) {
                callback.onFailure(code, msg);
            }
        }, callback.getLifecycle());
    }

    /**
     * The body carries the QR code under "qrCode" and the type as an integer under "type"; a null
     * qrcode is put in as is.
     */
    private HashMap<String, Object> buildInviteParams(String qrcode, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("qrCode", qrcode);
        params.put("type", type);
        return params;
    }

    public ArrayList<String> getInviteCodes() {
        return inviteCodes;
    }
}
