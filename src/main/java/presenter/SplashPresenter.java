package presenter;

import com.garnovik.gametool.base.mvp.BasePresenter;

public class SplashPresenter extends BasePresenter<contract.AboutusView> {

    public SplashPresenter(contract.AboutusView baseView) {
        super(baseView);
    }

}
