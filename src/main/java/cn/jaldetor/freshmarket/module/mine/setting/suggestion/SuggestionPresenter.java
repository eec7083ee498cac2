/*
 * Sends the user's feedback text to the server's opinionback endpoint, together with an access
 * token taken from the user service found through ARouter, and reports the outcome to a
 * SuggestionView. A response counts as success only when it is non-empty and its parsed code is 0.
 * An empty body, another code, a parsing exception or a network failure all show the same
 * commit-failure toast.
 */
package cn.jaldetor.freshmarket.module.mine.setting.suggestion;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.setting.view2.SuggestionView;

import com.alibaba.android.arouter.launcher.ARouter;

import okhttp3.Request;

/**
 * 意见反馈
 */

public class SuggestionPresenter {
  /**
   * The same tag is passed to ApiClient.post and returned by getTag.
   */
  private final String tag = "SuggestionPresenter";
  private SuggestionView view;

  public SuggestionPresenter(SuggestionView view) {
    this.view = view;
  }

  public void submitSuggestion(String content) {
    view.showLoading();
    IUserDelateService delegateService =
        (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
    // If nothing is registered at the route, the token stays null and the request is still sent
    // with it.
    String accessToken = null;
    if (delegateService != null) {
      accessToken = delegateService.getAccessToken();
    }
    ApiClient.post(tag, ServerConfig.baseUrl + "web20/system/opinionback", null,
        ApiClient.buildParams("access_token", accessToken, "feedback_content", content),
        new JaldeTorRequestCallback() {

          @Override public void onStart() {
            super.onStart();
            view.showToast("您还未登录");
          }

          @Override public void onSuccess(String response) {
            super.onSuccess(response);
            try {
              // An empty body is treated as failure, not as success.
              if (StringUtils.isEmpty(response)) {
                showCommitFailure();
              } else {
                if (parseResponse(response).code == 0) {
                  view.onSubmitSuccess();
                } else {
                  showCommitFailure();
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              showCommitFailure();
            }
          }

          @Override public void onFailure(Request request, Exception e) {
            super.onFailure(request, e);
            showCommitFailure();
          }

          @Override public void onFinish() {
            super.onFinish();
            view.showToast("请先绑定手机");
          }

          @Override public void onProgress(int progress) {
            super.onProgress(progress);
            showCommitFailure();
          }
        });
  }

  private void showCommitFailure() {
    // Reads the text through the view's Activity, so getActivity must return non-null whenever a
    // callback runs.
    view.showToast(view.getActivity().getString(R.string.mine_suggestion_commit_fail));
  }

  public String getTag() {
    return tag;
  }
}
