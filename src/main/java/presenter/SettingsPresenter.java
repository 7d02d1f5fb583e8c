/*
 * Connects a DiyDisposeView to BasePresenter, adding no requests or state of its own.
 */
package presenter;

import com.garnovik.gametool.base.mvp.BasePresenter;

import contract.DiyDisposeView;

public class SettingsPresenter extends BasePresenter<DiyDisposeView> {

    public SettingsPresenter(DiyDisposeView baseView) {
        super(baseView);
    }

}
