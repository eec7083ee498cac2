/*
 * Main screen whose bottom tabs come from ARouter. Each tab path is resolved to a fragment, and a
 * tab whose route yields nothing is hidden. The tab to show comes from the tab_name extra, or else
 * from the first available tab. Fragments are added to the container once and then shown or
 * hidden. A fragment not yet added gets the cart tab's window position and width as arguments. A
 * CartUpdateEvent subscription updates the cart badge, and an upgrade check starts with the
 * activity; both are kept with addDisposable.
 */
package cn.jaldetor.freshmarket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.extension.upgrade.UpgradeManager;
import cn.jaldetor.freshmarket.module.base.event.CartUpdateEvent;
import cn.jaldetor.freshmarket.module.base.manager.ActivityStack;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.base.widget.BadgeView;
import cn.jaldetor.freshmarket.module.mvp.base.BaseActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

/**
 * 首页: 底部标签 (首页, 全国送, 购物车, 我的), 各标签页按路由取得; 路由不在的标签不显示.
 * extra tab_name 选择打开的标签. 购物车标签上的角标显示购物车件数; 标签页从参数 locationX/Y/C
 * 得知购物车标签的位置 (加购动画飞向那里).
 */
@Route(path = "/main/")
public class MainActivity extends BaseActivity {

    /**
     * TAB_NAMES, TAB_PATHS and TAB_IDS are parallel arrays: index i gives a tab's name, route path
     * and view id, and tabs[i] holds its fragment.
     */
    private static final String[] TAB_NAMES = {"home", "nationwide", "share", "account", "cart", "mine"};
    private static final String[] TAB_PATHS = {"/product/homepage", "/product/nationwide", "/share/page", "/mine/accountpage", "/order/shoppingcart", "/mine/mine"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_nationwide, R.id.tab_share, R.id.tab_account, R.id.tab_cart, R.id.tab_mine};

    private final Fragment[] tabs = new Fragment[TAB_NAMES.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Index of the first tab with a fragment, or -1 when no route resolved.
        int first = -1;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            // A route that is not found yields null here, and the tab's view is then hidden below.
            tabs[i] = (Fragment) ARouter.getInstance().build(TAB_PATHS[i]).navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                }
            });
            View tab = findViewById(TAB_IDS[i]);
            tab.setVisibility(tabs[i] == null ? View.GONE : View.VISIBLE);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Remembers the first available tab as the fallback when tab_name is absent or names a
            // tab without a fragment.
            if (first < 0 && tabs[i] != null) {
                first = i;
            }
        }
        // Null when no user service is routed, in which case the login check is skipped.
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        // 未登录的用户从桌面打开应用时, 先到用户模块登记的登录页
        if (ActivityStack.isLauncherIntent(savedInstanceState != null, getIntent()) && userService != null && !userService.isLoggedIn()) {
            ActivityStack.peekInstance().startCurrentClass(this);
        }
        int selected = indexOf(getIntent().getStringExtra("tab_name"));
        // For example, tab_name "cart" gives 4. If tabs[4] is null or the name is unknown, first
        // is used instead. With no tabs at all, shown is -1 and selectTab does nothing.
        final int shown = selected >= 0 && tabs[selected] != null ? selected : first;
        // 标签栏布局完成后才知道购物车标签的位置
        findViewById(R.id.main_tab_bar).post(new Runnable() {
            @Override
            public void run() {
                selectTab(shown);
            }
        });
        addDisposable(UpgradeManager.getInstance(getApplicationContext()).checkUpgrade(this));
        addDisposable(RxBus.getInstance().subscribe(CartUpdateEvent.class, new Consumer<CartUpdateEvent>() {
            @Override
            public void accept(CartUpdateEvent event) {
                // The badge text is set to the count every time, and the badge is shown only for a
                // count above zero.
                BadgeView badge = (BadgeView) findViewById(R.id.main_cart_badge);
                badge.setText(String.valueOf(event.getCount()));
                if (event.getCount() > 0) {
                    badge.show();
                } else {
                    badge.hide();
                }
            }
        }));
    }

    /**
     * Linear lookup of a tab name; null or an unknown name gives -1.
     */
    private int indexOf(String tabName) {
        for (int i = 0; i < TAB_NAMES.length; i++) {
            if (TAB_NAMES[i].equals(tabName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks only the chosen tab view as selected and gives a fragment not yet added its arguments.
     * It then hides the other added fragments and shows or adds the chosen one in one transaction.
     * The index must be -1 or point to a non-null fragment.
     */
    private void selectTab(int index) {
        if (index < 0) {
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // Arguments are set only before the fragment is first added, and never over arguments it
        // already has.
        if (!tabs[index].isAdded() && tabs[index].getArguments() == null) {
            View cart = findViewById(R.id.tab_cart);
            int[] location = new int[2];
            cart.getLocationInWindow(location);
            Bundle arguments = new Bundle();
            arguments.putInt("locationX", location[0]);
            arguments.putInt("locationY", location[1]);
            // For example, a cart tab at x=540, y=1800 in the window and 180 px wide gives
            // locationX 540, locationY 1800 and locationC 180.
            arguments.putInt("locationC", cart.getWidth());
            tabs[index].setArguments(arguments);
        }
        // 标签页只加入一次, 切换时隐藏其余的 (标签页在 onHiddenChanged 中重新加载)
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null && tab != tabs[index] && tab.isAdded()) {
                transaction.hide(tab);
            }
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.main_container, tabs[index]);
        }
        // commitAllowingStateLoss lets the switch run even after the activity's state is saved,
        // for example when the posted run fires late; the change may then be missing after a
        // restore.
        transaction.commitAllowingStateLoss();
    }
}
