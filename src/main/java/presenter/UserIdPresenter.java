/*
 * Posts the stored user id with the appId and passes the Long the server returns to the view's
 * onUserIdLoaded.
 */
package presenter;

import com.garnovik.gametool.base.mvp.BaseModel;
import com.garnovik.gametool.base.mvp.BaseObserver;
import com.garnovik.gametool.base.mvp.BasePresenter;

import contract.UserIdView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SpUtils;

public class UserIdPresenter extends BasePresenter<UserIdView> {
    public UserIdPresenter(UserIdView baseView) {
        super(baseView);
    }

    public void loadUserId() {
        // With no stored "mine_info_id", the default 0 is sent as userId.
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
                baseView.onUserIdLoaded(baseModel.getData());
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
