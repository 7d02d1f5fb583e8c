/*
 * View for the about screen; it adds no callbacks to BaseView.
 */
package contract;

import com.garnovik.gametool.base.mvp.BaseView;

public interface AboutusView extends BaseView {
}
