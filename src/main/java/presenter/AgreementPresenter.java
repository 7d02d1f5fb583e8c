/*
 * Connects an AgreementView to BasePresenter, adding no requests or state of its own.
 */
package presenter;

import com.garnovik.gametool.base.mvp.BasePresenter;

import contract.AgreementView;

public class AgreementPresenter extends BasePresenter<AgreementView> {

    public AgreementPresenter(AgreementView baseView) {
        super(baseView);
    }

}
