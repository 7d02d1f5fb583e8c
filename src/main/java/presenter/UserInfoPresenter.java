/*
 * Sends two independent requests for the stored user, both reading ids from SpUtils with 0 as the
 * default. reportAdUser posts the user id and the stored "user_mjid" as adMjid, then calls
 * onLoginExpired on success. loadUserId fetches a Long and passes it to showVipStatus.
 */
package presenter;

import com.garnovik.gametool.base.mvp.BaseModel;
import com.garnovik.gametool.base.mvp.BaseObserver;
import com.garnovik.gametool.base.mvp.BasePresenter;

import contract.MineView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SpUtils;

public class UserInfoPresenter extends BasePresenter<MineView> {
    public UserInfoPresenter(MineView baseView) {
        super(baseView);
    }

    public void reportAdUser() {
        // fastjson's JSONObject is written out in full because the imported org.json JSONObject
        // already takes the short name used in loadUserId.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        long userId = SpUtils.getInstance().getLong("mine_info_id", 0);
        long userMjid = SpUtils.getInstance().getLong("user_mjid", 0);
        try {
            jsonObject.put("appId", "YOUR_APP_ID");
            jsonObject.put("userId", userId);
            jsonObject.put("adMjid", userMjid);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        addDisposable(apiServer.reportAdUser(jsonBody), new BaseObserver<Object>(baseView) {

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                // onLoginExpired is called on every successful response, whatever data it holds.
                baseView.onLoginExpired();
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess2(BaseModel<Object> baseModel, int n) {

            }

        });
    }

    public void loadUserId() {
        // Builds the same body as UserIdPresenter.loadUserId; only the view callback differs.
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
                baseView.showVipStatus(baseModel.getData());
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
