package presenter;

import com.garnovik.gametool.base.mvp.BasePresenter;

public class AgreementPresenter extends BasePresenter<contract.AgreementView> {

    public AgreementPresenter(contract.AgreementView baseView) {
        super(baseView);
    }

}
