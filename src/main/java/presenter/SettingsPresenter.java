package presenter;

import com.garnovik.gametool.base.mvp.BasePresenter;

public class SettingsPresenter extends BasePresenter<contract.DiyDisposeView> {

    public SettingsPresenter(contract.DiyDisposeView baseView) {
        super(baseView);
    }

}
