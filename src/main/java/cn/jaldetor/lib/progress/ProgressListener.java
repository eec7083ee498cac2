package cn.jaldetor.lib.progress;

/**
 * 进度回调监听
 */

public interface ProgressListener {

}
