package cn.jaldetor.stubs.server;

/**
 * Part of the backend stand-in (stubs/server): an error answer. An endpoint throws it and the
 * client gets {"code":code,"msg":message}, which JsonResponseConverter turns into an ApiException.
 */
public class ApiError extends RuntimeException {

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
