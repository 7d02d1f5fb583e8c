/*
 * Asks the server for control configuration and hands the returned ControlConfigBean to the view.
 * The request marks the user as new when the stored first-use timestamp falls on today.
 */
package presenter;

import android.text.format.DateUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garnovik.gametool.base.mvp.BaseModel;
import com.garnovik.gametool.base.mvp.BaseObserver;
import com.garnovik.gametool.base.mvp.BasePresenter;
import com.garnovik.gametool.bean.ControlConfigBean;

import contract.ControlConfigView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import logging.LogUtil;

import app.util.SpUtils;

public class ControlConfigPresenter extends BasePresenter<ControlConfigView> {

    public ControlConfigPresenter(ControlConfigView baseView) {
        super(baseView);
    }

    public void loadControlConfig() {
        long newUserTime = SpUtils.getInstance().getLong("new_user_time", 0);
        // A missing timestamp defaults to 0, which is never today, so it gives type 2. Only a
        // timestamp from the current day gives 1.
        int type = DateUtils.isToday(newUserTime) ? 1 : 2;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", "YOUR_APP_ID");
            jsonObject.put("appV", "1.0.0");
            jsonObject.put("channel", "android");
            jsonObject.put("newUser", type);
            jsonObject.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("encrypt", jsonObject.toJSONString());
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        addDisposable(apiServer.controlConfig(jsonBody), new BaseObserver<ControlConfigBean>(baseView) {
            @Override
            public void onSuccess(BaseModel<ControlConfigBean> baseModel) {
                baseView.onConfigLoaded(baseModel.getData());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess2(BaseModel<ControlConfigBean> baseModel, int n) {

            }

        });
    }
}
