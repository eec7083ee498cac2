package cn.jaldetor.freshmarket.module.base.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the module fragments that inflate their own view in onCreateView; keeps the context it
 * is attached to.
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
