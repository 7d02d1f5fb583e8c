/*
 * View that receives the expiry time returned by the user-id request.
 */
package contract;

import com.garnovik.gametool.base.mvp.BaseView;

public interface UserIdView extends BaseView {
    void onUserIdLoaded(Long expireTime);
}
