/*
 * Base fragment for MVP screens: initListeners has ARouter fill the fragment's @Autowired fields
 * from its arguments, and onStop reports page end to StatisticsManager under the runtime class
 * name.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.module;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPFragment;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class BaseMVPFragment<P extends IPresenter> extends MVPFragment<P> {
    @Override
    protected void initListeners() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsManager.onPageEnd(getActivity(), getClass().getSimpleName());
    }
}
