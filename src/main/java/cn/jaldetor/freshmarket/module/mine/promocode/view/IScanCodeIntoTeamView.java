package cn.jaldetor.freshmarket.module.mine.promocode.view;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

/**
 * View contract for the team code page: preparing the picked picture, its upload, and the saved
 * team code.
 */
public interface IScanCodeIntoTeamView extends IView {

    void onPreparing();

    void onProcessDone();

    void onImageTooLarge();

    void onCodeReset();

    void onPathError();

    void onUploadFailed();

    void onTeamCodeSaved(String teamCode);

    void setTeamCode(String teamCode);

    void onUploadProgress(int progress, boolean isDone);

    void onUploadSuccess();
}
