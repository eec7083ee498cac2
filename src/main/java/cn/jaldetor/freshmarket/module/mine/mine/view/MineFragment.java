/*
 * Shows the mine screen: avatar, nickname, referrer, invite code with a copy button, order counts
 * and service tiles. On load it requests fresh info through MinePresenter when the network is
 * connected; otherwise it shows the user held by the user data service, and a failed request falls
 * back the same way. A successful request makes the fragment pull user and order info back from
 * the presenter, and an RxBus message of type 100 repeats the request. Most tile clicks and the
 * order menu open other screens by route; the service tile opens a dialog to dial a phone number.
 */
package cn.jaldetor.freshmarket.module.mine.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.event.MessageEvent;
import cn.jaldetor.freshmarket.module.base.providers.IStartConfigService;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.base.support.dialog.DialogHelper;
import cn.jaldetor.freshmarket.module.base.utils.ClipboardUtils;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.NetworkUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widget.RoundedImageView;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MineInfo;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MyService;
import cn.jaldetor.freshmarket.module.mine.mine.contract.MineContract;
import cn.jaldetor.freshmarket.module.mine.mine.presenter.MinePresenter;
import cn.jaldetor.freshmarket.module.mine.mine.widget.MineServer;
import cn.jaldetor.freshmarket.module.mine.performance.widget.MineOrderLayout;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The route annotation lets ARouter build this fragment by its path.
 */
@Route(path = "/mine/mine")
@NBSInstrumented
public class MineFragment extends BaseMVPFragment implements View.OnClickListener, MineContract.View, MineServer.ServiceSelectListener
        , MineOrderLayout.OrderMenuClickListener{

    private MineOrderLayout orderLayout;
    private MineServer serverView;

    private RoundedImageView avatar;
    private TextView nicknameView;
    private TextView referrerView;
    private TextView inviteCodeView;
    private TextView copyButton;

    /**
     * Last non-null user info handed over by setUserInfo.
     */
    private MineInfo.UserInfoBean userInfo;
    private LinearLayout copyLayout;

    public MineFragment() {

    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected IPresenter createPresenter() {
        // Delegates to createMinePresenter so a subclass can supply its own MinePresenter; the
        // casts to MinePresenter elsewhere in this class rely on it returning one.
        return createMinePresenter();
    }

    protected MinePresenter createMinePresenter(){
        return new MinePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    protected void bindViews(View view) {
        // Every view is looked up in R.layout.mine_fragment_mine; initViews sets listeners on
        // these fields, so they must be bound first.
        orderLayout = view.findViewById(R.id.mine_order);
        serverView = view.findViewById(R.id.mine_server);
        avatar = view.findViewById(R.id.iv_head_image);
        nicknameView = view.findViewById(R.id.tv_nickname);
        referrerView = view.findViewById(R.id.tv_referrer);
        inviteCodeView = view.findViewById(R.id.tv_invitation_code);
        copyButton = view.findViewById(R.id.tv_copy);
        copyLayout = view.findViewById(R.id.ll_copy);
    }

    @Override
    protected void initViews(View view) {
        serverView.setItemClickListener(this);
        orderLayout.setOnMenuItemClickListener(this);
        copyButton.setOnClickListener(this);
        // The consumer casts every received object to MessageEvent, relying on the subscription
        // being made for that class; the returned disposable is handed to addDisposable.
        addDisposable(RxBus.getInstance().subscribe(MessageEvent.class, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onMessage((MessageEvent) o);
            }

            public void onMessage(MessageEvent event){

                // 100: reload the user's info
                switch (event.type) {
                    case 100:
                        ((MinePresenter)presenter).loadMineInfo();
                        break;
                }

            }
        }));
    }

    /**
     * The services are set on every call whatever the connectivity, because they come from a local
     * list, not from the request.
     */
    @Override
    protected void loadData() {
        // 加载失败, 就使用本地缓存的数据
        if (NetworkUtils.isConnected(getActivity())) {
            ((MinePresenter) presenter).loadMineInfo();
        } else {
            // 加载缓存数据
            showCachedUserInfo();
        }
        ((MinePresenter) presenter).updateServices();
    }

    /**
     * Acts on the type code of a tile built by MineModel.createServices; a type without a matching
     * case does nothing.
     */
    @Override
    public void onServiceSelected(MyService service) {

        switch (service.type) {
            case 1007:
               ARouter.getInstance().build("/position/my_address").withInt("cur_address_id", -1).withInt("from", 1).navigation();
                break;
            case 1010:
                Router.getInstance().route("/mine/coupon");
                break;

            case 1011:
                Router.getInstance().route("/product/my_group");
                break;

            case 1009:
                Router.getInstance().route("/mine/setting");

                break;

            case 1008:
                // The phone stays an empty string unless the start config service exists, its
                // config string is non-empty, parses to an object and has a servicePhone key.
                String phone = "";

                IStartConfigService info = (IStartConfigService) ARouter.getInstance().build("/service/start_config").navigation();

                if (null != info &&
                        !StringUtils.isEmpty(info.getStartConfig())) {
                    JSONObject resp = JSON.parseObject(info.getStartConfig());
                    if (null != resp && resp.containsKey("servicePhone")) {
                         phone = resp.getString("servicePhone");
                    }
                }

                // The anonymous listener needs an effectively final copy, because phone is
                // reassigned above.
                final  String finalPhone = phone;
                View.OnClickListener listener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        CommonUtils.dialPhone(getActivity(), finalPhone);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                };

                // The dialog shows the phone number; only the confirm button has a listener, which
                // dials finalPhone, while the close button gets none.
                DialogHelper.showDialog(getActivity(), "", "" + phone, getActivity().getString(R.string.base_diallog_close),
                        null,
                        getString(R.string.base_diallog_ok), listener2,null, null, true, false);

                break;

        }
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        // The tapped menu position is passed on as key_order_list_pos to the order list screen.
        ARouter.getInstance().build("/order/order_list").withInt("key_order_list_pos", position).navigation();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_copy) {
            // 点击了复制: the code shown, from the loaded info or, when that failed, the cached user
            String inviteCode = inviteCodeView.getText().toString();
            // inviteCodeView is only filled when the copy row is made visible, so an empty text
            // means there is no code to copy.
            if (!StringUtils.isEmptyString(inviteCode)) {
                ClipboardUtils.copyToClipboard(inviteCode);
                showError("");
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Called after the model has stored the response, so the presenter's update calls read the
     * fresh data and push it back through setUserInfo and setOrderInfo.
     */
    @Override
    public void getMineInfoSuccess() {
        ((MinePresenter) presenter).updateUserInfo();
        ((MinePresenter) presenter).updateOrderInfo();

    }

    @Override
    public void getMineInfoFail() {
        showCachedUserInfo();
    }

    /**
     * Reads the user held by the user data service; when the service or its user is missing, the
     * views are left as they are. Unlike setUserInfo, it leaves the referrer view untouched.
     */
    private void showCachedUserInfo() {
        IUserDelateService service = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();

        if (service != null) {
            UserInfo userInfo = service.getUserInfo();
            if (userInfo != null) {
                // 显示数据
                ImageLoader.with(getActivity()).setUrl(userInfo.portrait).setPlaceholderResId(R.drawable.icon_logo).setErrorResId(R.drawable.icon_logo).into(avatar);
                // An empty nickname hides the view instead of showing a blank line; the same rule
                // hides the copy row when there is no invite code.
                if (StringUtils.isEmptyString(userInfo.nick_name)) {
                    nicknameView.setVisibility(View.GONE);
                } else {
                    nicknameView.setVisibility(View.VISIBLE);
                    nicknameView.setText(userInfo.nick_name);
                }

                if (StringUtils.isEmptyString(userInfo.invite_code)) {
                    copyLayout.setVisibility(View.GONE);
                } else {
                    copyLayout.setVisibility(View.VISIBLE);
                    inviteCodeView.setText(userInfo.invite_code);
                }
            }
        }
    }

    @Override
    public void setUserInfo(MineInfo.UserInfoBean info) {
        // A null block is ignored and leaves the current views as they are; each text view is
        // hidden when its value is empty, and the copy row carries the invite code.
        if (info != null) {
            userInfo = info;
            // The logo drawable is shown while the portrait loads and if loading fails.
            ImageLoader.with(getActivity()).setUrl(info.portrait).setPlaceholderResId(R.drawable.icon_logo).setErrorResId(R.drawable.icon_logo).into(avatar);
            if (StringUtils.isEmptyString(info.nickName)) {
                nicknameView.setVisibility(View.GONE);
            } else {
                nicknameView.setVisibility(View.VISIBLE);
                nicknameView.setText(info.nickName);
            }

            if (StringUtils.isEmptyString(info.inviteUserName)) {
                referrerView.setVisibility(View.GONE);
            } else {
                referrerView.setVisibility(View.VISIBLE);
                referrerView.setText(info.inviteUserName + "");
            }
            if (StringUtils.isEmptyString(info.inviteCode)) {
                copyLayout.setVisibility(View.GONE);
            } else {
                copyLayout.setVisibility(View.VISIBLE);
                inviteCodeView.setText(info.inviteCode + "");
            }
        }
    }

    @Override
    public void setOrderInfo(MineInfo.OrderInfoBean info) {
        // setCounts takes the counts in the order pending, paid, shipped, which differs from the
        // field order in OrderInfoBean.
        if (info != null)
            orderLayout.setCounts(info.pendingCount, info.paidCount, info.shippedCount);
    }

    @Override
    public void setMyService(List<MyService> myServices) {
        // Forwards the tiles to the MineServer widget, whose clicks come back through
        // onServiceSelected.
        serverView.setData(myServices);
    }


}
