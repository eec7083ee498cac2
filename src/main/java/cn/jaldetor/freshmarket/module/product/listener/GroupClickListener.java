package cn.jaldetor.freshmarket.module.product.listener;

import android.support.v7.widget.RecyclerView;

import cn.jaldetor.freshmarket.module.product.bean.SecondGroupBean;

/**
* 分组点击接口
*/
public interface GroupClickListener {
  /**
   * 点击事件处理
   */
  void onGroupItemClick(int position, RecyclerView v,
      SecondGroupBean data, int clickType);
}
