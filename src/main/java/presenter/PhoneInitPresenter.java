/*
 * Reports device identifiers to the server in one JSON request. On success it records when that
 * happened and passes the PhoneCleanInitBean to the view. The identifiers come from DeviceInfo,
 * the stored "oaid" preference and the imei passed by the caller.
 */
package presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garnovik.gametool.base.mvp.BaseModel;
import com.garnovik.gametool.base.mvp.BaseObserver;
import com.garnovik.gametool.base.mvp.BasePresenter;
import com.garnovik.gametool.bean.PhoneCleanInitBean;

import contract.PhoneInitView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.DeviceInfo;
import app.util.SpUtils;

public class PhoneInitPresenter extends BasePresenter<PhoneInitView> {

    public PhoneInitPresenter(PhoneInitView baseView) {
        super(baseView);
    }

    /**
     * imei is placed in the body as given, without checks.
     */
    public void uploadPhoneInfo(String imei) {
        String androidId = DeviceInfo.getAndroidId();
        String systemVersion = DeviceInfo.getSystemVersion();
        String mac = DeviceInfo.getMac();
        String oaid = SpUtils.getInstance().getString("oaid");
        Log.e("aaaaaa------", oaid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("androidid", androidId);
            jsonObject.put("appId", "YOUR_APP_ID");
            jsonObject.put("channal", "miui");
            jsonObject.put("imei", imei);
            jsonObject.put("mac", mac);
            jsonObject.put("oaid", oaid);
            jsonObject.put("osPlatform", 1);
            jsonObject.put("system", systemVersion);
            jsonObject.put("version", "1.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        addDisposable(apiServer.phoneInit(jsonBody), new BaseObserver<PhoneCleanInitBean>(baseView) {
            @Override
            public void onSuccess(BaseModel<PhoneCleanInitBean> baseModel) {
                // The "main_init_time" timestamp is saved only on success, and it is saved before
                // the view callback runs.
                SpUtils.getInstance().putLong("main_init_time", System.currentTimeMillis());
                baseView.onPhoneInitLoaded(baseModel.getData());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess2(BaseModel<PhoneCleanInitBean> baseModel, int n) {

            }


        });
    }
}
