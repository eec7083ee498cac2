/*
 * Router-provided startup contract with two hooks for each module. initDebugTools runs on a
 * background thread, so it must not touch views.
 */
package cn.jaldetor.freshmarket.module.base.providers;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * 模块初始化服务: Router 在启动时先调用各模块的 initSdks, 再在后台线程调用 initDebugTools.
 * ignoredClassNames 记录已被初始化过的类, 避免重复初始化.
 */
public interface IModuleInitService extends IProvider {

    void initSdks(Application application, List<String> ignoredClassNames);

    void initDebugTools(Application application, List<String> ignoredClassNames);
}
