/*
 * Connects an AboutusView to BasePresenter, adding no requests or state of its own.
 */
package presenter;

import com.garnovik.gametool.base.mvp.BasePresenter;

import contract.AboutusView;

public class SplashPresenter extends BasePresenter<AboutusView> {

    public SplashPresenter(AboutusView baseView) {
        super(baseView);
    }

}
