/*
 * Base dialog fragment that builds its dialog from a subclass layout and drives set-up hooks in a
 * fixed order: bindViews, initViews and initData while the dialog is created, then initDialog and
 * loadData once the host activity exists. The dialog window gets a transparent background so that
 * the layout's own shape shows.
 */
package cn.jaldetor.freshmarket.module.mvp.base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import cn.jaldetor.freshmarket.module.mvp.subscription.DisposableManager;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    private DisposableManager disposableManager;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the root view are not applied.
        View root = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        bindViews(root);
        initViews(root);
        initData();
        // Built with getTheme(), so a theme returned by a subclass styles this dialog.
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), getTheme());
        dialog.setContentView(root);
        return dialog;
    }

    @LayoutRes
    protected abstract int getLayoutId();
    protected abstract void bindViews(View view);
    protected abstract void initViews(View view);
    protected abstract void loadData();
    protected abstract void initData();
    protected abstract void initDialog(Dialog dialog);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Colour 0 is fully transparent; it is set before initDialog so that any window changes
        // made by a subclass come after it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initDialog(getDialog());
        loadData();
    }

    @Override
    public void onDestroy() {
        if (disposableManager != null) {
            disposableManager.dispose();
        }
        super.onDestroy();
    }
}
