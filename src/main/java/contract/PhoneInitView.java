/*
 * View that receives the phone init data once the request succeeds.
 */
package contract;

import com.garnovik.gametool.base.mvp.BaseView;
import com.garnovik.gametool.bean.PhoneCleanInitBean;

public interface PhoneInitView extends BaseView {
    void onPhoneInitLoaded(PhoneCleanInitBean phoneInitBean);
}
