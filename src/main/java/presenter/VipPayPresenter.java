/*
 * Handles VIP purchases for the stored user. loadVipItems fetches the item list, createOrder
 * places an order for one item with a chosen payment type, and loadUserId fetches a Long passed to
 * onVipExpireTime. Each method builds an org.json body from the "mine_info_id" preference and the
 * constant appId. It posts that body through apiServer with a BaseObserver that forwards the
 * result to the view.
 */
package presenter;

import com.alibaba.fastjson.JSON;
import com.garnovik.gametool.base.mvp.BaseModel;
import com.garnovik.gametool.base.mvp.BaseObserver;
import com.garnovik.gametool.base.mvp.BasePresenter;
import com.garnovik.gametool.bean.VipItemListBean;
import com.garnovik.gametool.bean.WxPayBean;

import contract.VipCenterView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SpUtils;

public class VipPayPresenter extends BasePresenter<VipCenterView> {

    public VipPayPresenter(VipCenterView baseView) {
        super(baseView);
    }

    /**
     * payType goes into the body and, captured by the observer, also decides how the response data
     * is read.
     */
    public void createOrder(String itemId, int payType) {
        long id = SpUtils.getInstance().getLong("mine_info_id", 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemId", itemId);
            jsonObject.put("userId", id);
            jsonObject.put("payType", payType);
            jsonObject.put("appId", "YOUR_APP_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        addDisposable(apiServer.createOrder(jsonBody), new BaseObserver<Object>(baseView) {

            @Override
            public void onSuccess2(BaseModel<Object> baseModel, int n) {
            }

            @Override
            public void onError(String msg) {
                // createOrder is the only request in this class that reports errors to the view.
                baseView.onMessage(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                // Type 1 expects the data to already be a String; the cast throws
                // ClassCastException otherwise. Any other value, such as 2, parses data.toString()
                // as JSON into a WxPayBean, so null data there throws NullPointerException.
                if (payType == 1) {
                    String dataStr = (String) baseModel.getData();
                    baseView.onPayOrder(dataStr);
                } else {
                    WxPayBean dataBean = JSON.parseObject(baseModel.getData().toString(), WxPayBean.class);
                    baseView.onWxPayOrder(dataBean);
                }
            }


        });

    }

    public void loadVipItems() {
        // As in createOrder, userId falls back to 0 when no id is stored.
        long id = SpUtils.getInstance().getLong("mine_info_id", 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", "YOUR_APP_ID");
            jsonObject.put("userId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        addDisposable(apiServer.vipItemList(jsonBody), new BaseObserver<VipItemListBean>(baseView) {
            @Override
            public void onSuccess(BaseModel<VipItemListBean> baseModel) {
                baseView.onItemListLoaded(baseModel.getData());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess2(BaseModel<VipItemListBean> baseModel, int n) {

            }

        });
    }

    public void loadUserId() {
        long id = SpUtils.getInstance().getLong("mine_info_id", 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", id);
            jsonObject.put("appId", "YOUR_APP_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        addDisposable(apiServer.loadUserId(jsonBody), new BaseObserver<Long>(baseView) {
            @Override
            public void onSuccess(BaseModel<Long> baseModel) {
                // The request is the same as in the other loadUserId methods; only this callback
                // differs.
                baseView.onVipExpireTime(baseModel.getData());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess2(BaseModel<Long> baseModel, int n) {

            }

        });
    }
}
