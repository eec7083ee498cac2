/*
 * Turns the cart/order JSON from fastjson into OrderProduct lists and per-group Products entries
 * on a ShoppingCartPrepare. parseCart fills the shared ShoppingCart fields by reflection.
 * parseProducts and parseProductsWithFlag call it per array element and add order-specific fields.
 * parsePrepare walks each delivery group, builds its chosen OTD delivery slot through
 * buildOtdResult, and parses the group's failed and success product arrays with
 * parseProductsWithFlag. Inside a group it must set defaultTime, otd and timeSelect before
 * building the slot, and it counts, on the passed ShoppingCartPrepare, the groups that hold
 * non-empty failed or success arrays.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.parser;

import android.support.annotation.Nullable;

import cn.jaldetor.freshmarket.module.product.bean.JaldeTorProduct;
import cn.jaldetor.freshmarket.module.base.bean.PricePro;
import cn.jaldetor.freshmarket.module.base.bean.ShoppingCart;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.DefaultTime;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.Otd;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.OtdEntity;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.OtdResult;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.Products;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:解析购物车商品数据及OTD配送时间结果
 */
public class OtdResultFactory {

    /**
     * Creates the cart through the class's no-arg constructor and returns null if newInstance
     * throws, after printing the stack trace. Keys that are absent fall back to defaults:
     * cutRemind null, stock 0, tipMsg empty.
     */
    private static <T extends ShoppingCart> T parseCart(Class<T> clazz, JSONObject json) {
        T cart = null;
        try {
            cart = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (cart != null) {
            // vip pricePro
            PricePro vipPPJo = JSONObject.parseObject(json.getString("vipPricePro"), PricePro.class);
            // nonVip pricePro
            PricePro nonVipPPJo = JSONObject.parseObject(json.getString("nonVipPricePro"),
                    PricePro.class);
            cart.setVipPP(vipPPJo);
            cart.setNonVipPP(nonVipPPJo);

            String cutRemind = null;
            if (json.containsKey("cutRemind")) {
                cutRemind = json.getString("cutRemind");
            }
            cart.setCutRemind(cutRemind);

            cart.setSku(json.getString("sku"));
            cart.setName(json.getString("name"));

            int stock = 0;
            if (json.containsKey("stock")) {
                stock = json.getInteger("stock");
            }
            cart.setStock(stock);

            String tipMsg = "";
            if (json.containsKey("tipMsg")) {
                tipMsg = json.getString("tipMsg");
            }
            cart.setTipMsg(tipMsg);

            cart.setErrorCode(json.getString("errorCode"));
            // getIntValue yields 0 when the key is missing, so quantity defaults to 0.
            cart.setQuantity(json.getIntValue("quantity"));
            // Only exactly 1 marks a VIP product; for example, 0 or 2 gives false.
            cart.setVipProduct(json.getIntValue("vipProduct") == 1 ? true : false);
            JSONObject images = json.getJSONObject("images");
            // The image is the "cart" entry of the nested images object and is left unset when
            // that object is missing.
            if (images != null) {
                cart.setImage(images.getString("cart"));
            }

            JSONObject eventObj = json.getJSONObject("event");
            // Both limits are only set when an event object is present; otherwise the cart keeps
            // its own defaults.
            if (eventObj != null) {
                cart.setProductLimit(eventObj.getIntValue("productLimit"));
                cart.setLimit(eventObj.getIntValue("limit"));
            }

            cart.setPromotionTag(json.getString("promotionTag"));

            // These two setters are guarded by containsKey, so an absent key leaves the existing
            // value in place instead of writing null.
            if (json.containsKey("canUseProductVoucher")) {
                cart.setCanUseProductVoucher(json.getInteger("canUseProductVoucher"));
            }
            if (json.containsKey("voucherTag")) {
                cart.setVoucherTag(json.getString("voucherTag"));
            }
            cart.setPromoteTag(json.getString("promoteTag"));

            cart.setPromptImgList(JSONObject.parseArray(json.getString("promptImgList"), String.class));
            cart.setVpPromptImgList(JSONObject.parseArray(json.getString("vpPromptImgList"), String.class));
            JSONObject.parseArray(json.getString("productTags"), JaldeTorProduct.ProductTag.class);
        }

        return cart;
    }

    /**
     * desc:解析订单json数据
     * @param array
     */
    public static List<OrderProduct> parseProducts(JSONArray array) {
        // Returns null for a null array and an empty list for an empty one. Because the list is
        // assigned before the loop, an exception partway through returns the items parsed so far.
        // For example, if element 3 of 5 throws, two items come back.
        List<OrderProduct> productList = null;
        if (array != null) {
            try {
                productList = new ArrayList<>();
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    JSONObject json = array.getJSONObject(i);
                    if (json != null) {
                        // Elements that are null or that parseCart could not instantiate are
                        // skipped rather than added.
                        OrderProduct item = parseCart(OrderProduct.class, json);
                        if (item != null) {
                            item.setUnit(json.getString("unit"));

                            if (json.containsKey("isPresent")) {
                                item.setIsPresent(json.getInteger("isPresent"));
                            }

                            // 随单赠品数
                            if (json.containsKey("present_num")) {
                                item.setPresentNum(json.getInteger("present_num"));
                            }
                            productList.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return productList;
    }

    /**
     * desc:解析products数组
     * @param isActive
     * @param jArray
     */
    public static List<OrderProduct> parseProductsWithFlag(boolean isActive,
                                                           JSONArray jArray) {
        // Like parseProducts, this returns null for a null array and otherwise the items built
        // before any exception. Here exceptions go to LogManager instead of being printed. Each
        // product is stamped with isActive, which parsePrepare sets to false for failed items and
        // true for successful ones.
        List<OrderProduct> list = null;
        if (jArray != null) {
            try {
                list = new ArrayList<>();
                int count = jArray.size();
                for (int i = 0; i < count; i++) {
                    JSONObject json = jArray.getJSONObject(i);
                    if (json != null) {
                        OrderProduct product = parseCart(OrderProduct.class, json);
                        // These setters overwrite what parseCart already filled. In particular,
                        // image now comes from the flat "image" key, replacing the images.cart
                        // value even when "image" is absent.
                        product.setSku(json.getString("sku"));
                        product.setName(json.getString("name"));
                        product.setPrice(json.getIntValue("price"));
                        product.setImage(json.getString("image"));
                        product.setUnit(json.getString("unit"));
                        product.setQuantity(json.getIntValue("quantity"));
                        product.setNationwide(json.getIntValue("nationwide"));
                        product.setIsActiveItem(isActive);
                        product.setPromotionTag(json.getString("promotionTag"));
                        // vip pricePro
                        PricePro vipPPJo = JSONObject.parseObject(json.getString("vipPricePro"),
                                PricePro.class);
                        // nonVip pricePro
                        PricePro nonVipPPJo = JSONObject.parseObject(
                                json.getString("nonVipPricePro"), PricePro.class);
                        product.setVipPP(vipPPJo);
                        product.setNonVipPP(nonVipPPJo);
                        product.setExchangeValue(json.getString("exchange_value"));
                        product.setExchangeValueColor(json.getIntValue("exchangeValueColor"));
                        product.setPromoteTag(json.getString("promoteTag"));

                        product.setPresale_img_url(json.getString("presaleImgUrl"));
                        product.setPresale_text(json.getString("presaleText"));
                        product.setArriveType(json.getString("arriveType"));

                        if (json.containsKey("isPresent")) {
                            product.setIsPresent(json.getInteger("isPresent"));
                        }

                        if (json.containsKey("presentNum")) {
                            product.setPresentNum(json.getInteger("presentNum"));

                        }
                        list.add(product);
                    }
                }
            } catch (Exception e) {
                LogManager.logError("ShoppingCartParser", e);
            }
        }

        return list;
    }


    /**
     * has.products is replaced on every call: with null when the array is null or empty, otherwise
     * with one Products per non-null element. The two counters are only incremented, never reset
     * here, so they accumulate across calls on the same object.
     */
    public static void parsePrepare(JSONArray jArray, ShoppingCartPrepare has) {
        List<ShoppingCartPrepare.Products>  mProducts = null;
        if (jArray != null && jArray.size() > 0) {
            mProducts = new ArrayList<>();
            int length = jArray.size();
            for (int i = 0; i < length; i++) {
                JSONObject json = jArray.getJSONObject(i);
                if (json != null) {
                    Products products = new Products();
                    products.transStep = json.getString("transStep");
                    products.transTitle = json.getString("transTitle");
                    products.nationwide = json.getInteger("nationwide");

                    // OTD配送时间
                    products.arriveTimeText = json.getString("arriveTimeText");
                    products.arriveTimeType = json.getString("arriveTimeType");

                    products.defaultTime = JSONObject.parseObject(json.getString("defaultTime"), ShoppingCartPrepare.DefaultTime.class);
                    products.timeSelect = json.getInteger("timeSelect");

                    // Only overwritten when the key exists, so the Products default stays
                    // otherwise.
                    if (json.containsKey("hasShippingExtraFee")) {
                        products.hasShippingExtraFee = json.getInteger("hasShippingExtraFee");
                    }

                    if (json.containsKey("freight")) {
                        products.freight = JSONObject.parseObject(json.getString("freight"),DisplayList.class);
                    }


                    // OTD时间数据
                    products.otd = JSONObject.parseArray(json.getString("otd"), ShoppingCartPrepare.Otd.class);

                    //处理默认的otd时间
                    products.otdResult = buildOtdResult(products.defaultTime, products.otd, products.timeSelect);

                    products.failedProductJson = json.getString("failed");
                    // The raw JSON string is kept on the group alongside the parsed list.
                    if (!StringUtils.isEmpty(products.failedProductJson)) {
                        JSONArray array = JSONArray.parseArray(products.failedProductJson);
                        if (array.size() > 0) {
                            products.failed = parseProductsWithFlag(false, array);
                            // Counts groups, not products. Two groups with three failed items each
                            // raise the counter by 2, and a group whose array is empty adds
                            // nothing.
                            has.failedProductsCounts++;
                        }
                    }
                    products.successProductJson = json.getString("success");
                    if (!StringUtils.isEmpty(products.successProductJson)) {
                        JSONArray array = JSONArray.parseArray(products.successProductJson);
                        if (array.size() > 0) {
                            products.success = parseProductsWithFlag(true, array);
                            has.suceeedProductsCounts++;
                        }
                    }

                    mProducts.add(products);
                }
            }
        }
        has.products = mProducts;
    }

    /**
     * Returns null when the group has no OTD days. When timeSelect is anything but 1, it takes the
     * first day's first slot via buildDefaultOtdResult. When timeSelect is 1, it needs a
     * defaultTime with a non-empty time and returns the first slot whose key equals that time on a
     * day matching defaultTime.day; with days A and B and a default on B's day, A is skipped and
     * B's slots are scanned in order. If nothing matches, it returns null rather than falling back
     * to the first slot. The matched result copies key and value but not shipping_extra_fee.
     */
    private static OtdResult buildOtdResult(DefaultTime defaultTime,
                                            List<ShoppingCartPrepare.Otd> otdList, int timeSelect) {
        OtdResult otdResult;
        if (CommonUtils.isCollectionEmpty(otdList)) {
            return null;
        }
        //取第一个otd时间
        if (timeSelect != 1) {
            otdResult = buildDefaultOtdResult(otdList);
        } else {
            //按默认时间匹配otd时间段
            if (defaultTime == null || StringUtils.isEmpty(defaultTime.time)) {
                return null;
            }
            for (Otd otd : otdList) {
                if (!CommonUtils.isCollectionEmpty(otd.time) && otd.day == defaultTime.day) {
                    for (OtdEntity otdEntity : otd.time) {
                        if (otdEntity != null && defaultTime.time.equals(otdEntity.key)) {
                            otdResult = new OtdResult();
                            otdResult.day = otd.day;
                            otdResult.label = otd.label;
                            otdResult.type = otd.type;
                            otdResult.time = new OtdEntity();
                            otdResult.time.key = otdEntity.key;
                            otdResult.time.value = otdEntity.value;
                            return otdResult;
                        }
                    }
                }
            }
            return null;
        }
        return otdResult;
    }

    /**
     * Looks only at the first day: if the list is empty or its first entry is null, it returns
     * null without trying later days.
     */
    @Nullable
    public static OtdResult buildDefaultOtdResult(List<Otd> otdList) {
        OtdResult otdResult;
        if (!CommonUtils.isCollectionEmpty(otdList)) {
            Otd otd = otdList.get(0);
            if (otd != null) {
                otdResult = new OtdResult();
                otdResult.day = otd.day;
                otdResult.label = otd.label;
                otdResult.type = otd.type;
                // The time entity is always created. When the first day has no slots or its first
                // slot is null, the result carries an empty OtdEntity instead of a null time.
                otdResult.time = new OtdEntity();
                if (!CommonUtils.isCollectionEmpty(otd.time)) {
                    OtdEntity otdEntity = otd.time.get(0);
                    if (otdEntity != null) {
                        otdResult.time.key = otdEntity.key;
                        otdResult.time.value = otdEntity.value;
                        // Unlike the timeSelect == 1 match in buildOtdResult, this path also
                        // copies the slot's shipping extra fee.
                        otdResult.time.shipping_extra_fee = otdEntity.shipping_extra_fee;
                    }
                }
                return otdResult;
            }
        }
        return null;
    }
}
