/*
 * View that shows the VIP expiry time or reacts to an expired login.
 */
package contract;

import com.garnovik.gametool.base.mvp.BaseView;

public interface MineView extends BaseView {
    void showVipStatus(Long vipTime);

    void onLoginExpired();
}
