/*
 * Callbacks of the VIP center: the expiry time, the item list, an order string for one pay route,
 * a WeChat pay object for the other, and plain messages.
 */
package contract;

import com.garnovik.gametool.base.mvp.BaseView;
import com.garnovik.gametool.bean.VipItemListBean;
import com.garnovik.gametool.bean.WxPayBean;

public interface VipCenterView extends BaseView {
    void onVipExpireTime(Long expire_time);

    void onPayOrder(String order);

    void onMessage(String message);

    void onWxPayOrder(WxPayBean wxPayBean);

    void onItemListLoaded(VipItemListBean body);
}
