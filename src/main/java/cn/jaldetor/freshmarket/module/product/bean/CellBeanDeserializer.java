/*
 * Fastjson deserializer for one list cell. deserialze parses the cell as a JSON object, reads its
 * cellType and converts the object to the BaseCellBean subclass that cellClass picks for that
 * type. getFastMatchToken tells the parser that a cell starts with an opening brace. Three product
 * types share NormalProductBean, and the four search types share HotBean.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.product.search.bean.HotBean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * Reads a list cell as the bean class its cellType stands for, the same pairing ProductAdapter
 * binds by. A cell of a type no screen shows reads as null, which the models skip.
 */
public class CellBeanDeserializer implements ObjectDeserializer {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // The whole object is parsed first, because the target class is known only after cellType
        // is read from it. If the parser yields no object, the cell reads as null.
        JSONObject cell = parser.parseObject();
        if (cell == null) {
            return null;
        }
        // getIntValue gives 0 when cellType is missing, so such a cell falls to the default case
        // and reads as null, unless some TYPE constant equals 0.
        Class<? extends BaseCellBean> cellClass = cellClass(cell.getIntValue("cellType"));
        // The unchecked cast relies on the caller's declared type being BaseCellBean or a
        // supertype of it.
        return cellClass == null ? null : (T) cell.toJavaObject(cellClass);
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACE;
    }

    /**
     * A switch over the TYPE constants. Adding a cell type means adding a case here, or cells of
     * that type keep reading as null.
     */
    private static Class<? extends BaseCellBean> cellClass(int cellType) {
        switch (cellType) {
            case BaseCellBean.TYPE_BANNER:
                return BannerListBean.class;
            case BaseCellBean.TYPE_KINGKONG:
                return BigAtom.class;
            case BaseCellBean.TYPE_CATEGORY:
                return SmallAtom.class;
            case BaseCellBean.TYPE_SECOND_BANNER:
                return SecondBannerBean.class;
            case BaseCellBean.TYPE_SECKILL_TITLE:
                return NationWideSeckillBean.class;
            case BaseCellBean.TYPE_SECKILL_PRODUCT:
            case BaseCellBean.TYPE_GROUP_PRODUCT:
            case BaseCellBean.TYPE_NORMAL_PRODUCT:
                return NormalProductBean.class;
            case BaseCellBean.TYPE_SECOND_GROUP:
                return SecondGroupListBean.class;
            case BaseCellBean.TYPE_ACTIVE:
                return ActiveBean.class;
            case BaseCellBean.TYPE_SEARCH_HOT:
            case BaseCellBean.TYPE_SEARCH_HIS:
            case BaseCellBean.TYPE_SEARCH_TITLE:
            case BaseCellBean.TYPE_SEARCH_NULL:
                return HotBean.class;
            default:
                return null;
        }
    }
}
