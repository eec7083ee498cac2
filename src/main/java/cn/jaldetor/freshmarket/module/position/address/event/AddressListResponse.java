/*
 * Response that carries either a result code with a list of UserAddress entries, or only the
 * local-cache flag handed to BaseRequest.
 */
package cn.jaldetor.freshmarket.module.position.address.event;

import cn.jaldetor.freshmarket.module.base.event.BaseRequest;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;

import java.util.List;

public class AddressListResponse  extends BaseRequest {


    public int code;
    public List<UserAddress> addresses;


    /**
     * This constructor implicitly calls BaseRequest's no-argument constructor.
     */
    public AddressListResponse(int code,List<UserAddress> addresses){
        this.code = code;
        this.addresses = addresses;
    }

    public AddressListResponse(boolean isUsedLocalCache){
        // With this constructor, code stays 0 and addresses stays null.
        super(isUsedLocalCache);
    }
}
