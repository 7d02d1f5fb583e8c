/*
 * View that receives the control config once its request succeeds.
 */
package contract;

import com.garnovik.gametool.base.mvp.BaseView;
import com.garnovik.gametool.bean.ControlConfigBean;

public interface ControlConfigView extends BaseView {
    void onConfigLoaded(ControlConfigBean controlConfigBean);
}
