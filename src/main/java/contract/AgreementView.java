/*
 * View for the agreement screen; it adds no callbacks to BaseView.
 */
package contract;

import com.garnovik.gametool.base.mvp.BaseView;

public interface AgreementView extends BaseView {
}
