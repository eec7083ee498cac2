/*
 * Mediates between MineModel and the mine view: loadMineInfo starts the request and maps the
 * model's success and failure callbacks onto the view's getMineInfoSuccess and getMineInfoFail.
 * The view then pulls the stored data through updateUserInfo and updateOrderInfo, which read the
 * model and push the result back to the view. updateServices needs no request, since the model
 * builds that list locally.
 */
package cn.jaldetor.freshmarket.module.mine.mine.presenter;

import cn.jaldetor.freshmarket.module.mine.mine.bean.MineInfo;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MyService;
import cn.jaldetor.freshmarket.module.mine.mine.contract.MineContract;
import cn.jaldetor.freshmarket.module.mine.mine.model.MineModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

import java.util.List;

public class MinePresenter extends MVPPresenter<MineContract.View> {

    private MineModel model;

    public MinePresenter(MineContract.View view) {
        super(view);
        model = new MineModel();
    }


    public void loadMineInfo() {

       // The model signals a stored result through onBegin, so that is where success is forwarded;
       // onFinish does nothing.
       model.loadMineInfo(new PresenterLifecycle(){
           @Override
           public void onBegin() {
               getView().getMineInfoSuccess();
           }

           @Override
           public void onFailure(int resultCode, String errorMessage) {
               getView().getMineInfoFail();
           }

           @Override
           public void onFinish() {

           }
       });
    }

    public void updateUserInfo() {
        if (null != model) {
            final MineInfo.UserInfoBean data = model.getUserInfo();
            getView().setUserInfo(data);
        }
    }

    public void updateOrderInfo() {
        if (null != model) {
            final MineInfo.OrderInfoBean data = model.getOrderInfo();
            getView().setOrderInfo(data);
        }
    }

    public void updateServices() {
        if (null != model) {
            final List<MyService> data = model.createServices();
            getView().setMyService(data);
        }
    }

}
