package cn.jaldetor.freshmarket.module.base.providers;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 启动配置服务, Router 初始化时加载.
 */
public interface IStartConfigService extends IProvider {

    void loadConfig();

    /**
     * 启动配置的 JSON 文本; 尚未加载成功时为 null
     */
    String getStartConfig();
}
