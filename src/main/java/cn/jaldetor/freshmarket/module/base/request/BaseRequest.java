package cn.jaldetor.freshmarket.module.base.request;

/**
 * 请求结果事件的基类: whether the request it reports succeeded. Events made from a result are
 * successful; the boolean constructor makes the failure form.
 */
public class BaseRequest {

    public boolean isSuccess = true;

    public BaseRequest() {
    }

    public BaseRequest(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
