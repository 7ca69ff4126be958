package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface FaceGuideView extends LoginPresenter {

    /**
     * Takes the other-way link's index: 1 switches to code login, 2 goes back.
     */
    public void onOtherWayClick(int index);

    public void startFaceVerify();
}
